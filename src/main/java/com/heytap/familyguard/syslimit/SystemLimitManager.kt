/*
 * Decides whether the device supports system limits and keeps the stored limit status in step with
 * the server, resetting it for some scenes and after repeated crashes. Callers enter through
 * sendCheckSystemLimit, which checks support and then launches checkSystemLimit on a dispatcher.
 * checkSystemLimit either syncs from the server through the repository or clears the stored
 * status. enterCrash counts crashes per version and clears the status once the count reaches its
 * limit. Every change is saved through SystemLimitSettingUtils and reported to
 * SystemLimitStatistic with a scene code.
 */
package com.heytap.familyguard.syslimit

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.utils.ApkInfoHelper
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.common.utils.SingleThreadDispatcherUtils
import com.heytap.familyguard.syslimit.bean.SystemLimitBean
import com.heytap.familyguard.syslimit.bean.SystemLimitCrashBean
import com.heytap.familyguard.syslimit.net.ISystemLimitService
import com.heytap.familyguard.syslimit.repo.SystemLimitRepository
import com.heytap.familyguard.syslimit.statistic.SystemLimitStatistic
import com.heytap.familyguard.syslimit.utils.SystemLimitSettingUtils
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object SystemLimitManager {

    const val TAG = "SystemLimitManager"

    const val DELAY_MILLS = 1000L

    const val PACKAGE_SETTINGS = "com.android.settings"
    const val PACKAGE_LAUNCHER = "com.android.launcher"
    const val REMOTE_GUARD_SERVICE_PACKAGE = "com.coloros.remoteguardservice"

    const val SUPPORT_DEFEND_KEY = "support_family_defend"

    /**
     * Crash count at which the stored status is cleared; the fifth enterCrash call for the same
     * versionCode triggers it.
     */
    const val CRASH_CLEAR_LIMIT_COUNT = 5

    /**
     * Built on first access, so the API service is only created once a sync actually runs.
     */
    val systemLimitRepository by lazy { SystemLimitRepository(ApiService.create(ISystemLimitService::class.java)) }

    @JvmStatic
    val context: Context
        get() {
            return BaseApplication.context
        }

    /**
     * 根据场景同步授权状态或清空系统限制状态
     */

    @JvmStatic
    private suspend fun checkSystemLimit(scene: Int) {
        // Scenes 0–3 and 6 sync from the server, and scenes 4, 5 and 8 reset locally; any other
        // scene does nothing.
        when (scene) {
            0,
            1,
            2,
            3,
            6 -> requestSyncLimitStatus(scene)
            4,
            5,
            8 -> {
                SystemLimitStatistic.reportSystemLimitSet(scene, 0)
                // Resets the crash counter as well, so later crashes start counting from zero.
                SystemLimitSettingUtils.setSystemLimitStatus(context, SystemLimitBean())
                SystemLimitSettingUtils.setLimitCrashCount(context, SystemLimitCrashBean())
            }
        }
    }

    /**
     * Counts crashes per versionCode. With a stored version of 10 and a count of 3, a call with 10
     * gives 4, while a call with 11 restarts at 1. The counter is saved even after clearing, so it
     * keeps rising past 5 and each further crash clears the status again.
     */
    @JvmStatic
    fun enterCrash(context: Context, versionCode: Int) {
        val support = supportSystemLimitFun()
        OppoLog.i(TAG, "enterCrash support:$support")
        if (!support) return
        val crash = SystemLimitSettingUtils.getLimitCrashCount(context)
        if (crash.versionCode != versionCode) {
            crash.versionCode = versionCode
            crash.crashCount = 1
        } else {
            crash.crashCount = crash.crashCount + 1
        }
        if (crash.crashCount >= CRASH_CLEAR_LIMIT_COUNT) {
            // 崩溃次数达到上限，清空系统限制状态
            SystemLimitSettingUtils.setSystemLimitStatus(context, SystemLimitBean(0))
            SystemLimitStatistic.reportSystemLimitSet(7, 0)
        }
        SystemLimitSettingUtils.setLimitCrashCount(context, crash)
    }

    /**
     * 同步授权状态
     */
    @JvmStatic
    private suspend fun requestSyncLimitStatus(scene: Int) {
        // An IOException leaves response null, so nothing is stored or reported; other exceptions
        // propagate to the caller.
        val response = try {
            systemLimitRepository.getSystemLimit().toBaseResponse()
        } catch (e: IOException) {
            OppoLog.i(TAG, "requestSyncLimitStatus error: ${e.message}")
            null
        }
        if (response != null && response.isSuccessful()) {
            // The value returned by setSystemLimitStatus becomes the statistic's second argument.
            val limitBean = response.data as SystemLimitBean
            OppoLog.i(TAG, "requestSyncLimitStatus server: $limitBean")
            SystemLimitStatistic.reportSystemLimitSet(scene,
                SystemLimitSettingUtils.setSystemLimitStatus(context, limitBean))
        }
    }

    /**
     * Unsupported devices on OS 13.1 or later report scene 9 and store a default bean with the
     * extra true flag; supported devices check asynchronously on the dispatcher, after DELAY_MILLS
     * when delay is set.
     */
    @JvmStatic
    fun sendCheckSystemLimit(scene: Int, dispatcher: CoroutineDispatcher = SingleThreadDispatcherUtils.singleThreadDispatcher, delay: Boolean = false) {
        val support = supportSystemLimitFun()
        OppoLog.i(TAG, "sendCheckSystemLimit support:$support scene:$scene")
        if (!support) {
            if (OsUtils.isAboveOS131()) {
                //上报系统不支持报点
                SystemLimitStatistic.reportSystemLimitSet(9, 0)
                //系统不支持，更新授权
                SystemLimitSettingUtils.setSystemLimitStatus(context, SystemLimitBean(), true)
            }
            return
        }
        GlobalScope.launch(dispatcher) {
            if (delay) {
                delay(DELAY_MILLS)
            }
            // runBlocking holds the dispatcher's thread until checkSystemLimit finishes, so on the
            // default single-thread dispatcher the checks run one after another.
            runBlocking {
                async {
                    checkSystemLimit(scene)
                }.await()
            }
        }
    }

    @JvmStatic
    fun supportByOtherApp(): Boolean {
        // A missing package or missing metadata counts as false for that package.
        val openSupport = ApkInfoHelper.getApplicationInfo(context, PACKAGE_SETTINGS)?.metaData?.getBoolean(SUPPORT_DEFEND_KEY) ?: false
        val launcherSupport = ApkInfoHelper.getApplicationInfo(context, PACKAGE_LAUNCHER)?.metaData?.getBoolean(SUPPORT_DEFEND_KEY) ?: false
        val remoteGuardServiceSupport = ApkInfoHelper.getApplicationInfo(context, REMOTE_GUARD_SERVICE_PACKAGE)?.metaData?.getBoolean(SUPPORT_DEFEND_KEY) ?: false
        OppoLog.i(TAG, "supportByOtherApp $openSupport $launcherSupport $remoteGuardServiceSupport")
        return openSupport && launcherSupport && remoteGuardServiceSupport
    }

    @TargetApi(android.os.Build.VERSION_CODES.TIRAMISU)
    @JvmStatic
    fun supportSystemLimitFun(): Boolean {
        // Requires API 33 or higher, OS 13.1 or later, and the metadata flag in all three
        // packages.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && OsUtils.isAboveOS131() && supportByOtherApp()
    }
}
