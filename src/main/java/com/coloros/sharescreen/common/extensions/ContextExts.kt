/*
 * Starts an activity, logging any exception's message under the given tag instead of throwing.
 */
package com.coloros.sharescreen.common.extensions

import android.content.Context
import android.content.Intent
import com.coloros.sharescreen.common.utils.LogUtils

fun Context.startActivitySafely(tag: String, intent: Intent) {
    try {
        this.startActivity(intent)
    } catch (e: Exception) {
        LogUtils.e(tag, "error: ${e.message}")
    }
}
