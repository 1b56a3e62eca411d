/*
 * On older OS versions, removes every guardian record from the security-center content provider's
 * guard_info table, but only if that table has any rows. checkRemoteGuardDb is the only entry
 * point and returns at once. The check and the delete run on a background coroutine in
 * GlobalScope, so they are tied to no lifecycle and their result is never reported back.
 */
package com.heytap.familyguard.utils

import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.heytap.familyguard.common.extension.closeSafely
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.common.utils.SafeCenterProviderUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object RemoteGuardDbUtils {
    private const val TAG = "RemoteGuardDbUtils"
    private const val TABLE_APP_GUARD_INFO = "guard_info"
    /**
     * The authority comes from SafeCenterProviderUtils and is resolved once, when the object is
     * first used.
     */
    private val SAFE_CENTER_AUTHORITY = SafeCenterProviderUtils.getSafeProviderPath()
    private val SAFE_CENTER_AUTHORITY_URI = Uri.parse("content://$SAFE_CENTER_AUTHORITY")
    private val URI_APP_GUARD_INFO =
        Uri.withAppendedPath(SAFE_CENTER_AUTHORITY_URI, TABLE_APP_GUARD_INFO)
    private const val COLUMN_GUARD_ID = "guard_id"


    fun checkRemoteGuardDb(context: Context) {
        OppoLog.i(TAG, "checkRemoteGuardDb")

        // When OsUtils.isAboveOS132() is true, the check is skipped entirely.
        if(OsUtils.isAboveOS132()) {
            return
        }

        GlobalScope.launch(Dispatchers.Default) {
            if (isBind(context)) {
                clearAllGuarder(context)
            }
        }
    }

    private fun clearAllGuarder(context: Context) {
        try {
            OppoLog.i(TAG, "clearAllGuarder")
            // Null selection and arguments select every row, so all guard_info records are
            // deleted. A failure is logged and swallowed.
            context.contentResolver.delete(
                URI_APP_GUARD_INFO,
                null,
                null
            )
        } catch (e: Exception) {
            OppoLog.e(TAG, "clearAllGuarder exception:$e")
        }
    }

    /**
     * Returns true only for a non-null cursor with at least one row. A null cursor, an empty table
     * and any exception all give false, and the cursor is closed in every case.
     */
    private fun isBind(context: Context): Boolean {
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(
                URI_APP_GUARD_INFO,
                arrayOf(COLUMN_GUARD_ID), null, null, null
            )
            if (cursor != null && cursor.count > 0) {
                OppoLog.i(TAG, "isBind return true")
                return true
            }
        } catch (e: Exception) {
            OppoLog.e(TAG, "isBind exception:$e")
        } finally {
            try {
                cursor?.closeSafely()
            } catch (e: Exception) {
                OppoLog.e(TAG, "error: $e")
            }

        }
        OppoLog.i(TAG, "isBind return false")
        return false
    }
}
