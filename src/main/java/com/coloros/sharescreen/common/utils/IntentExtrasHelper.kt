package com.coloros.sharescreen.common.utils

import android.content.Context
import android.content.Intent

object IntentExtrasHelper {

    /** The intent's string extra, "" when absent or when the extras cannot be read. */
    fun getString(intent: Intent?, key: String): String = try {
        intent?.getStringExtra(key) ?: ""
    } catch (e: Exception) {
        LogUtils.e("IntentExtrasHelper", "getString($key) e=$e")
        ""
    }

    fun hasActivityForAction(context: Context, packageName: String, action: String): Boolean =
        IntentUtils.canHandle(context, packageName, action)
}
