/*
 * Holds one BaseApplication for the process. On init it disables LogUtils logging, logs the fixed
 * AAR version, then initializes that BaseApplication with the given Application and registers its
 * config callback.
 */
package com.oplus.sharescreen.aar

import android.app.Application
import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.utils.LogUtils

object ShareScreenAarAgent {
    private const val TAG = "ShareScreenAarAgent"
    private const val SDK_VERSION_AAR = "2.0.2"

    private val baseApplication = BaseApplication()
    val aarVersion: String
        get() = SDK_VERSION_AAR

    fun init(app: Application) {
        LogUtils.logger.setEnabled(false)
        LogUtils.info(TAG, "init() SDK_VERSION_AAR=$aarVersion")

        baseApplication.initialize(app)
        baseApplication.registerConfigCallback(app)
    }
}
