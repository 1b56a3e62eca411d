/*
 * Wraps the security DAO so callers can read or clear the stored Security record without passing a
 * Context; getSecurityInfo may return null.
 */
package com.heytap.familyguard.common.member

import android.content.Context

import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.database.entity.Security

object SecurityManager {
    private const val TAG = "SecurityManager"
    /**
     * Resolved on first access, so BaseApplication.context must be set before either method runs.
     */
    private val context: Context by lazy {
        BaseApplication.context
    }

    fun clearSecurityInfo(){
        AppDatabase.getInstance(context).securityDao().clearSecurityInfo()
    }
    
    fun getSecurityInfo(): Security? {
        return AppDatabase.getInstance(context).securityDao().getSecurityInfo()
    }
}
