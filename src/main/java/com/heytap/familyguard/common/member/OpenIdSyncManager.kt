/*
 * Pushes this device's bind status and vaid to RemoteGuardServiceBridge. The bind status is 1 when
 * FollowPermissionManager reports the permission followed, otherwise 0. Pushes happen
 * automatically on every vaidLiveData emission once the object is initialized, and on demand
 * through updateOpenId. Each push computes the status and writes on the IO dispatcher.
 */
package com.heytap.familyguard.common.member

import android.content.Context
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.openid.OpenIdManager
import com.heytap.familyguard.remoteguardservice.RemoteGuardServiceBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 *  Description : 设备绑定同步
 */
object OpenIdSyncManager {

    private const val BIND_STATUS_BINDING = 1
    private const val BIND_STATUS_UNBIND = 0

    val context: Context by lazy {
        BaseApplication.context
    }

    init {
        // observeForever must be called on the main thread, hence Dispatchers.Main. The observer
        // is never removed, so it stays active for the life of the process.
        GlobalScope.launch(Dispatchers.Main) {
            OpenIdManager.vaidLiveData.observeForever {
                GlobalScope.launch(Dispatchers.IO) {
                    val bindStatus = if (FollowPermissionManager.permissionFollowed()) {
                        BIND_STATUS_BINDING
                    } else {
                        BIND_STATUS_UNBIND
                    }
                    // The emitted value is passed as is, so a null vaid is also written.
                    updateOpenIdToServer(bindStatus, it)
                }
            }
        }
    }

    private fun updateOpenIdToServer(bindStatus: Int, vaid: String?) {
        RemoteGuardServiceBridge.writeBindStatus(context, bindStatus, vaid)
    }

    /**
     * Reads the vaid directly through getVaidString(true) instead of waiting for a LiveData
     * emission.
     */
    fun updateOpenId() {
        GlobalScope.launch(Dispatchers.IO) {
            val bindStatus = if (FollowPermissionManager.permissionFollowed()) {
                BIND_STATUS_BINDING
            } else {
                BIND_STATUS_UNBIND
            }
            updateOpenIdToServer(bindStatus, OpenIdManager.getVaidString(true))
        }
    }

}
