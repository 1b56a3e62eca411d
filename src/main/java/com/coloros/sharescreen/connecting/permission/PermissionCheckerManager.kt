/*
 * Runs runtime permission requests and fans the outcome out to callers. requestPermissions
 * registers a weakly held listener and attaches a PermissionsCheckFragment, which later calls
 * onPermissionResult or handleInterrupt on the shared instance. Both paths notify every live
 * listener with a copy of the stored permission list and then empty the map, so a listener hears
 * one outcome per round.
 */
package com.coloros.sharescreen.connecting.permission

import androidx.appcompat.app.AppCompatActivity
import com.coloros.sharescreen.common.utils.LogUtils
import activity.ActivityHelper
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class PermissionCheckerManager {

    companion object {
        private const val TAG = "PermissionCheckerManager"

        /**
         * SYNCHRONIZED lazy initialization creates one manager even under concurrent first access,
         * and the fragment reaches that same object through instance.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PermissionCheckerManager()
        }

        val instance: PermissionCheckerManager
            get() = lazyInstance.value
    }


    /**
     * Stored so the report paths can copy it; it is kept after a result until the next request
     * replaces it.
     */
    private var permissions: MutableList<String>? = null

    interface Listener {

        fun onPermissionGranted()
        fun onPermissionDenied(permissions: MutableList<String>)
        /**
         * Unless a listener overrides this, an interruption is handled as a denial of the same
         * list.
         */
        fun onPermissionInterrupted(permissions: MutableList<String>) {
            LogUtils.debug(TAG, "Permission interrupt")
            onPermissionDenied(permissions)
        }

    }

    /**
     * Keyed by hashCode, so a listener with an equal hash replaces the earlier entry. Weak
     * references let listeners be collected without unregistering, and cleared entries are skipped
     * when notifying.
     */
    private val listeners = ConcurrentHashMap<Int, WeakReference<Listener>>()

    private fun addPermissionCheckListener(listener: Listener) {
        val key = listener.hashCode()
        val value = WeakReference(listener)
        listeners[key] = value
    }

    private fun notifyPermissionGranted() {
        LogUtils.debug(TAG, "map size = ${listeners.size}")
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            val mutableEntry = iterator.next()
            val value = mutableEntry.value
            value.get()?.onPermissionGranted()
            LogUtils.debug(TAG, "onPermissionGranted ${value.get()}")
        }
    }

    private fun notifyPermissionDenied(permissions: MutableList<String>) {
        listeners.forEach { listener ->
            listener.value.get()?.onPermissionDenied(permissions)
        }
    }

    private fun notifyPermissionInterrupted(permissions: MutableList<String>) {
        listeners.forEach { listener ->
            listener.value.get()?.onPermissionInterrupted(permissions)
        }
    }

    fun onPermissionResult(granted: Boolean) {
        LogUtils.debug(TAG, "onGranted $granted")
        if (granted) {
            notifyPermissionGranted()
        } else {
            LogUtils.debug(TAG, "mPermissions $permissions")
            // A fresh copy per round keeps listeners off the stored list, and with nothing stored
            // they get an empty one.
            val permissionList = permissions?.let { permissions1 ->
                ArrayList(permissions1)
            } ?: ArrayList()
            notifyPermissionDenied(permissionList)
        }
        // Ends the round, so the next requestPermissions call must register its listener again.
        clearListeners()
    }

    fun handleInterrupt() {
        LogUtils.debug(TAG, "onInterrupt")
        val permissionList = permissions?.let { permissionList ->
            ArrayList(permissionList)
        } ?: ArrayList()
        notifyPermissionInterrupted(permissionList)
        clearListeners()
    }

    fun requestPermissions(
        activity: AppCompatActivity,
        permissions: MutableList<String>,
        listener: Listener
    ) {
        LogUtils.debug(TAG, "RequestPermission: permissions = " + permissions + " ")
        val permissionArray = permissions.toTypedArray()
        if (permissionArray.isEmpty()) {
            // no permission request, return
            listener.onPermissionGranted()
            return
        }

        /** add PermissionCheckListener means you has a request of permission */
        addPermissionCheckListener(listener)

        // The system permission dialog is already in front
        if (ActivityHelper.topAppName == "com.android.permissioncontroller") {
            LogUtils.warn(
                TAG,
                "Permission has requested, but not receive the result. " +
                        "No need request again."
            )
            return
        }

        PermissionsCheckFragment().attachTo(activity, permissionArray)
        this.permissions = permissions
    }

    private fun clearListeners() {
        listeners.clear()
    }
}
