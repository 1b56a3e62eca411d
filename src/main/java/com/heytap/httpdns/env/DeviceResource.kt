/*
 * Plain holder that bundles an Android context, a logger, a SharedPreferences store, device
 * details and an IO executor, with no behaviour of its own.
 */
package com.heytap.httpdns.env

import android.content.Context
import android.content.SharedPreferences
import com.heytap.common.Logger
import com.heytap.common.iinterface.IDevice
import java.util.concurrent.ExecutorService

/**
 * Every property is a val fixed at construction, so none can be swapped afterwards.
 */
class DeviceResource(
        /**
         * Android Context
         */
        val context: Context,
        /**
         * logger
         */
        val logger: Logger,
        /**
         * Android SharedPreferences
         */
        val spConfig: SharedPreferences,
        /**
         * device info
         */
        val deviceInfo: IDevice,
        /**
         * io thread executor
         */
        val ioExecutor: ExecutorService
)
