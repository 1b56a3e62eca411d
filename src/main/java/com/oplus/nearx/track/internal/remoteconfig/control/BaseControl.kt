/*
 * Builds and owns one cloud config controller per subclass and limits how often it is asked for
 * updates. The controller is created lazily on first use of control. By then subclass property
 * initializers have run, so the keys read by configParser and configClasses are set. checkUpdate
 * asks the controller at most once per two-minute window, and notifyProductUpdated forwards only
 * updates meant for this product id.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import android.content.Context
import android.os.SystemClock
import com.heytap.common.LogLevel
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.DynamicAreaHost
import com.heytap.nearx.cloudconfig.Env
import com.heytap.nearx.cloudconfig.api.ConfigParser
import com.heytap.nearx.cloudconfig.device.ApkBuildInfo
import com.heytap.nearx.cloudconfig.retry.CustomRetryPolicy
import com.oplus.nearx.track.internal.common.RunMode
import com.oplus.nearx.track.internal.common.content.TrackEnvironment
import com.oplus.nearx.track.internal.remoteconfig.CloudConfigLogHook
import com.oplus.nearx.track.internal.remoteconfig.TrackHttpClient
import com.oplus.nearx.track.internal.utils.DeviceInfo
import com.oplus.nearx.track.internal.utils.TrackLogProvider
import kotlin.math.abs

abstract class BaseControl(
    appId: Long,
    private val productId: String,
    private val enableRandomTimeRequest: Boolean = false
) {
    /**
     * This holds the elapsedRealtime of the last allowed check in milliseconds. It starts at 0, so
     * the first check passes only once uptime exceeds two minutes.
     */
    private var lastCheckTime: Long = 0L

    protected val control: CloudConfigCtrl by lazy {
        newCloudConfigCtrl(
            TrackEnvironment.getContext(),
            productId,
            TrackHttpClient(appId),
            configParser(),
            *configClasses().toTypedArray()
        )
    }

    abstract fun configParser(): ConfigParser

    abstract fun configClasses(): List<Class<*>>

    /**
     * Only RunMode.TEST selects the test environment; every other mode uses release.
     */
    private fun apiEnv(): Env =
        when (TrackEnvironment.getRunMode()) {
            RunMode.TEST -> Env.TEST
            else -> Env.RELEASE
        }

    private fun newCloudConfigCtrl(
        context: Context,
        productId: String,
        httpClient: TrackHttpClient,
        parser: ConfigParser,
        vararg cs: Class<*>
    ): CloudConfigCtrl {
        // The OS version header falls back to an empty string when the device reports none. The
        // gateway update is added only when TrackEnvironment enables it.
        return CloudConfigCtrl.Builder()
            .apiEnv(apiEnv())
            .logLevel(LogLevel.LEVEL_VERBOSE)
            .logHook(CloudConfigLogHook())
            .productId(productId)
            .areaHost(DynamicAreaHost())
            .defaultConfigs(parser, *cs)
            .setBuildInfo(
                ApkBuildInfo(
                    apkVersion = TrackEnvironment.getApkVersion(),
                    versionCode = DeviceInfo.getVersionCode(),
                    customHeader = mapOf("C_OS_VERSION" to (DeviceInfo.getOsVersion()
                        ?: ""))
                )
            )
            .setRetryPolicy(CustomRetryPolicy(3, 30L))
            .networkCallback(BaseControlNetworkCallback())
            .enableRandomTimeRequest(enableRandomTimeRequest)
            .setVersion(30419)
            .apply {
                if (TrackEnvironment.isGatewayUpdateEnabled()) {
                    setGatewayUpdate()
                }
            }
            .setHttpClient(httpClient)
            .build(context)
    }

    /**
     * This returns true only when the window has passed and the controller reports success.
     * lastCheckTime is set before the network call, so a failed check still uses up the window.
     * For example, with last=200000 and t=260000, the interval of 60000 is not above 120000, so it
     * returns false without a request.
     */
    fun checkUpdate(): Boolean {
        val t = SystemClock.elapsedRealtime()
        // at most one update check every two minutes
        val isTimeToUpdate = abs(t - lastCheckTime) > 2 * 60 * 1000
        TrackLogProvider.logger().i(
            "BaseControl",
            "[$productId] [${this.javaClass.simpleName}] checkUpdate lastCheckTime=$lastCheckTime, interval =${abs(t - lastCheckTime)}, isTimeToUpdate=$isTimeToUpdate"
        )
        if (isTimeToUpdate) {
            lastCheckTime = t
            return if (control.checkUpdate()) {
                TrackLogProvider.logger().i(
                    "BaseControl",
                    "[$productId] [${this.javaClass.simpleName}] checkUpdate productId of [$productId], checkUpdate success!"
                )

                true
            } else {
                TrackLogProvider.logger().i(
                    "BaseControl",
                    "[$productId] [${this.javaClass.simpleName}] checkUpdate productId of [$productId], checkUpdate fail!"
                )

                false
            }
        }

        return false
    }

    /**
     * Notifications for any other product id are ignored.
     */
    fun notifyProductUpdated(productId: String, version: Int) {
        if (this.productId == productId) control.notifyProductUpdated(version)
    }

    fun productVersion(): Pair<String, Int> = control.productVersion()

    companion object {

    }
}
