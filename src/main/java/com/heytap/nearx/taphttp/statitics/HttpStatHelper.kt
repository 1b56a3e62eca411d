/*
 * Reports HTTP DNS results as tracking events when sampling lets them through. Each report checks
 * sampling first. It then builds a TrackAdapter from the context, the configured caller and the
 * logger, adds the fields, and sends them under the fixed app code, category and event id.
 */
package com.heytap.nearx.taphttp.statitics

import android.content.SharedPreferences
import com.heytap.nearx.net.track.TrackAdapter
import com.heytap.nearx.taphttp.core.HeyCenter
import kotlin.random.Random

/**
 * Reports the network libraries' events through a TrackAdapter, for the share of events that
 * [statConfig] samples (sampleRatio percent, clamped to 1..100).
 */
class HttpStatHelper(
    private val heyCenter: HeyCenter,
    private val statConfig: HttpStatConfig,
    private val spConfig: SharedPreferences
) {
    private val logger = heyCenter.logger

    /**
     * Random.nextInt(100) gives 0..99, and the ratio is clamped to 1..100. A ratio of 1 passes
     * about one call in a hundred and 100 passes every call. A configured 0 acts as 1, and 250
     * acts as 100.
     */
    private fun sampled(): Boolean =
        statConfig.enable && Random.nextInt(100) < statConfig.sampleRatio.coerceIn(1, 100)

    /** One request to an HTTP DNS server: its path, address, region, device, app and result. */
    fun reportHttpDns(
        success: Boolean,
        path: String?,
        ip: String?,
        region: String,
        deviceId: String?,
        appId: String,
        msg: String?
    ) {
        if (!sampled()) return
        try {
            TrackAdapter.create(heyCenter.context, statConfig.statisticCaller, logger)
                .add(KEY_SUCCESS, success.toString())
                .add(KEY_PATH, path)
                .add(KEY_IP, ip)
                .add(KEY_REGION, region)
                .add(KEY_DEVICE, deviceId)
                .add(KEY_APP_ID, appId)
                .add(KEY_MSG, msg)
                .track(APP_CODE, CATEGORY_ID, EVENT_HTTP_DNS)
        } catch (t: Throwable) {
            // A failure while building or sending the event is logged here, so it does not reach
            // the caller.
            logger.w(TAG, "reportHttpDns failed", t)
        }
    }

    companion object {
        private const val TAG = "Statistics-Helper"
        const val APP_CODE = 20214
        const val CATEGORY_ID = "10000"
        const val EVENT_HTTP_DNS = "10007"
        private const val KEY_SUCCESS = "success"
        private const val KEY_PATH = "path"
        private const val KEY_IP = "ip"
        private const val KEY_REGION = "region"
        private const val KEY_DEVICE = "device_id"
        private const val KEY_APP_ID = "app_id"
        private const val KEY_MSG = "msg"
    }
}
