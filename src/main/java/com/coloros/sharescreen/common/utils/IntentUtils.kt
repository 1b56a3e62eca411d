/*
 * Asks the package manager whether the given package has an activity for an action; setPackage
 * limits the match to that package, and a failed query counts as no.
 */
package com.coloros.sharescreen.common.utils

import android.content.Context
import android.content.Intent

object IntentUtils {

    /** True when an activity of [packageName] answers [action]. */
    fun canHandle(context: Context, packageName: String, action: String): Boolean {
        val intent = Intent(action).setPackage(packageName)
        return try {
            context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
        } catch (e: Exception) {
            LogUtils.e("IntentUtils", "canHandle() $action e=$e")
            false
        }
    }
}
