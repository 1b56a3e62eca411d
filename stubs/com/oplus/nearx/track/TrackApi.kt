// Stand-in for the vendor tracking SDK's per-app entry point: set up once with the region and
// debug flag, then each app id gets an instance that takes the events and writes them to the log.
package com.oplus.nearx.track

import android.content.Context
import android.util.Log
import com.oplus.nearx.track.internal.common.content.ContextHolder
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class TrackApi private constructor(val appId: Long) {

    /** The SDK's settings. */
    class SdkConfig private constructor(val region: String, val debug: Boolean) {
        class Builder(private val region: String) {
            private var debug = false

            fun debug(debug: Boolean): Builder = apply { this.debug = debug }

            fun build(): SdkConfig = SdkConfig(region, debug)
        }
    }

    /** An app's key and secret. */
    class AppConfig private constructor(val appKey: String, val appSecret: String) {
        class Builder(private val appKey: String, private val appSecret: String) {
            fun build(): AppConfig = AppConfig(appKey, appSecret)
        }
    }

    @Volatile
    private var appConfig: AppConfig? = null

    @Volatile
    private var vaid: String? = null

    fun setAppConfig(config: AppConfig) {
        appConfig = config
    }

    fun setVaid(vaid: String?) {
        this.vaid = vaid
    }

    /** Reports one event with its fields. */
    fun track(logTag: String, eventId: String, properties: Map<String, *>) {
        Log.i(TAG, "appId=$appId tag=$logTag event=$eventId properties=$properties")
    }

    fun track(logTag: String, eventId: String, properties: JSONObject) {
        Log.i(TAG, "appId=$appId tag=$logTag event=$eventId properties=$properties")
    }

    /** The size the event database may grow to before old events are dropped. */
    fun getMaxDatabaseSize(): Long = MAX_DATABASE_SIZE

    /** This app's crash filter, if one is set. */
    fun getCrashFilter(): CrashFilter? = CrashCollector.find(appId)?.filter

    fun setCrashFilter(filter: CrashFilter) {
        CrashCollector.getInstance(ContextHolder.getContext(), appId).setCrashFilter(filter)
    }

    companion object {
        private const val TAG = "Track"
        private const val MAX_DATABASE_SIZE = 10L * 1024 * 1024
        private val instances = ConcurrentHashMap<Long, TrackApi>()

        @Volatile
        private var config: SdkConfig? = null

        @Volatile
        private var first: TrackApi? = null

        @JvmStatic
        fun init(context: Context, config: SdkConfig) {
            ContextHolder.set(context)
            this.config = config
            Log.i(TAG, "init region=${config.region} debug=${config.debug}")
        }

        /** The instance of an app id. */
        @JvmStatic
        fun getInstance(appId: Long): TrackApi = instances.getOrPut(appId) { TrackApi(appId) }.also { if (first == null) first = it }

        /** Whether the SDK was set up in debug mode. */
        @JvmStatic
        fun isDebug(): Boolean = config?.debug ?: false

        /** The first app's instance, if any. */
        fun getDefaultInstance(): TrackApi? = first
    }
}
