/*
 * Shows short or long toasts from a resource id or from text, always through the application
 * context, and logs a warning instead when the context is null.
 */
package com.coloros.sharescreen.common.utils

import android.content.Context
import android.widget.Toast

object ToastUtil {

    fun showShortResId(context: Context?, resId: Int) {
        if (context != null) {
            // A resId of -1 is skipped silently, with no toast and no log.
            if (resId != -1) {
                Toast.makeText(context.applicationContext, resId, Toast.LENGTH_SHORT).show()
            }
        } else {
            LogUtil.warn("ToastUtils", "context is null")
        }
    }

    fun showShort(context: Context?, text: CharSequence) {
        if (context != null) {
            // Text has no sentinel check, so an empty string still shows a toast.
            Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).show()
        } else {
            LogUtil.warn("ToastUtils", "context is null")
        }
    }

    fun showLongResId(context: Context?, resId: Int) {
        if (context != null) {
            if (resId != -1) {
                Toast.makeText(context.applicationContext, resId, Toast.LENGTH_LONG).show()
            }
        } else {
            LogUtil.warn("ToastUtils", "context is null")
        }
    }
}
