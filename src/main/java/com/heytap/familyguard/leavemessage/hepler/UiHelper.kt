/*
 * Shows a toast from either a string resource id or a literal message, both passing the context
 * and text to CancelPrevToast. A null context is not an error: each overload writes a debug log
 * line and returns without showing anything.
 */
package com.heytap.familyguard.leavemessage.hepler

import android.content.Context
import androidx.annotation.StringRes
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.widget.CancelPrevToast

/**
 * Description : 提供一些ui处理方法
 */
object UiHelper {
    private const val TAG = "UiHelper"

    fun showToast(context: Context?, @StringRes resId: Int) {
        if (context == null) {
            OppoLog.d(TAG, "[G]statics: showToast ctx == null")
            return
        }
        CancelPrevToast.toast(context, resId)
    }

    fun showToast(context: Context?, msg: String) {
        if (context == null) {
            OppoLog.d(TAG, "[G]statics: showToast ctx == null")
            return
        }
        CancelPrevToast.toast(context, msg)
    }
}
