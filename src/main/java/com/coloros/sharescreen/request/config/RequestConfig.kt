package com.coloros.sharescreen.request.config

import android.os.Build
import com.coloros.sharescreen.request.RequestApplication
import com.coloros.sharescreen.request.RequestPrefs
import java.util.concurrent.ConcurrentHashMap

/**
 * The headers every share-screen request carries: the device, the app and its version, and this
 * device's id. load() fills them once the request module has its context.
 */
object RequestConfig {

    private val headers = ConcurrentHashMap<String, String>()

    fun load() {
        val context = RequestApplication.getAppContext()
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
        headers["model"] = Build.MODEL ?: ""
        headers["osVersion"] = Build.VERSION.SDK_INT.toString()
        headers["packageName"] = context.packageName
        headers["appVersion"] = versionName
        headers["duid"] = RequestPrefs.spDuid
    }

    fun getHeaders(): Map<String, String> = HashMap(headers)
}
