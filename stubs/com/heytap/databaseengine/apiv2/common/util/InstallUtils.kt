// Stand-in for the health SDK's install helper: there is no health app to install here, so the
// request is only logged.
package com.heytap.databaseengine.apiv2.common.util

import android.app.Activity
import android.util.Log

object InstallUtils {
    @JvmStatic
    fun DownloadApp(activity: Activity) {
        Log.i("InstallUtils", "health app download requested from ${activity.javaClass.simpleName}")
    }
}
