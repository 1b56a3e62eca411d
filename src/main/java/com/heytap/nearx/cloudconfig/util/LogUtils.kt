/*
 * Sends debug messages straight to Android's Log under the tag.
 */
package com.heytap.nearx.cloudconfig.util

import android.util.Log

object LogUtils {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
