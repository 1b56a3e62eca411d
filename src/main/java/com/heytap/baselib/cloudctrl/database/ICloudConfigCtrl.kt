/*
 * Declares what a cloud-config host must provide: a storage root, an HTTP client, shared
 * preferences, an optional logger and a debug flag. It also declares callbacks for initialization,
 * for the result of each loaded config item and for recording custom events. Exception handling is
 * inherited from ExceptionHandler.
 */
package com.heytap.baselib.cloudctrl.database

import android.content.Context
import android.content.SharedPreferences
import com.heytap.baselib.cloudctrl.api.ExceptionHandler
import com.heytap.baselib.cloudctrl.bean.UpdateConfigItem
import com.heytap.baselib.net.ICloudHttpClient
import com.heytap.common.Logger
import java.io.File

interface ICloudConfigCtrl : ExceptionHandler {
    /**
     * IO 路径
     */
    fun rootDir(): File

    fun httpClient(): ICloudHttpClient

    fun spConfig(): SharedPreferences

    fun logger(): Logger?

    fun onInitialized()

    fun onConfigItemLoaded(item: UpdateConfigItem, count: Long, errorCode: Int, errorMsg: String)

    fun recordCustomEvent(
        context: Context,
        eventId: String,
        eventName: String,
        paramMap: Map<String, String?>
    )

    fun debuggable(): Boolean
}
