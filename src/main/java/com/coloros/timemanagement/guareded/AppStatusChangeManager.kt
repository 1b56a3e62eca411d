/*
 * Sends an app's usage-limit settings, or the limit settings of every launcher app, to the parent
 * side when an app is installed or removed, when the user binds, or when a full upload is
 * requested. The intent's action decides which rows are read from the well-being content provider.
 * It also decides which packages are reported and whether usage is uploaded as well. The provider
 * rows and the package list are merged into one map keyed by package name, which is then uploaded
 * in a single blocking call. Other entry points wipe the local limit and disabled-time tables and
 * sync the disabled-time settings.
 */
package com.coloros.timemanagement.guareded

import android.annotation.SuppressLint
import android.content.ContentProviderClient
import android.content.Intent
import android.database.Cursor
import android.text.TextUtils
import android.util.ArrayMap
import com.coloros.timemanagement.applimit.presenter.AppLimitPresenter
import com.coloros.timemanagement.disabledtime.presenter.DisableTimePresenter
import com.coloros.timemanagement.dorretra.core.client.ClientApplyDorreTraPresenter
import com.coloros.timemanagement.util.WellBeingSettingsUtil
import com.coloros.timemanagement.util.PackageUtil
import com.coloros.timemanagement.util.WellBeingUris
import com.coloros.timemanagement.util.toBooleanOrFalse
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.ConfigUtil
import kotlinx.coroutines.runBlocking
import retrofitapi.ServiceFactory

// 用于应用安装和卸载后提交家长端
class AppStatusChangeManager(
    val appLimitPresenter: AppLimitPresenter,
    private val disableTimePresenter: DisableTimePresenter
) {

    /**
     * Acquires a fresh provider client on every call, so each caller owns the client it gets back;
     * it yields null when none can be acquired.
     */
    private fun getProviderClient(): ContentProviderClient? {
        val context = BaseApplication.getContext()
        val contentUri = WellBeingUris.BASE_URI
        return GuardedUsageUploadUtils.acquireContentProviderClient(context, contentUri)
    }

    /**
     * Install and remove read only the rows of the package named in the extras, while bind and
     * full upload read every row. An unknown action, a null client or a thrown query all give a
     * null cursor.
     */
    private fun queryAppCursor(intent: Intent): Cursor? {
        var cursor: Cursor? = null
        when (intent.action) {
            // 安装和卸载是一个接口
            "coloros.familyguard.action.APP_STATUS_CHANG_INSTALLED",
            "coloros.familyguard.action.APP_STATUS_CHANG_REMOVE" -> {
                val packageName = intent.extras?.getString("packageName")
                try {
                    val providerClient = getProviderClient()
                    if (providerClient != null) {
                        cursor = providerClient.query(
                            WellBeingUris.APP_USE_LIMIT_SETTINGS_URI, null,
                            "app_package=?", arrayOf(packageName), null
                        )
                    }
                } catch (e: Exception) {
                    OppoLog.e(TAG, "exception $e")
                }
            }
            "coloros.familyguard.action.APP_USER_BIND", "coloros.familyguard.action.UPLOAD_APP_INFO" -> {
                try {
                    val providerClient = getProviderClient()
                    if (providerClient != null) {
                        cursor = providerClient.query(
                            WellBeingUris.APP_USE_LIMIT_SETTINGS_URI,
                            null,
                            null,
                            null,
                            null
                        )
                    }
                } catch (e: Exception) {
                    OppoLog.e(TAG, "exception $e")
                }
            }
            else -> return null
        }
        return cursor
    }


    /**
     * Each delete takes its own client, which use closes afterwards; both run in one try, so an
     * exception in the first delete skips the second.
     */
    fun clearSettings() {
        OppoLog.i(TAG, "clearAppLimitAndDisableTimeSetting")
        try {
            getProviderClient()?.use { it.delete(WellBeingUris.APP_USE_LIMIT_SETTINGS_URI, null, null) }
            getProviderClient()?.use { it.delete(WellBeingUris.DISABLED_TIME_URI, null, null) }
        } catch (e: Exception) {
            OppoLog.e(TAG, "clearAppLimitAndDisableTimeSetting: ${e.message}")
        }
    }

    // 重置上传的时间戳
    fun resetUploadStamps() {
        WellBeingSettingsUtil.setSettingsValue(
            BaseApplication.getContext(),
            "upload_day_stamp",
            "0"
        )
        WellBeingSettingsUtil.setSettingsValue(
            BaseApplication.getContext(),
            "upload_hour_stamp",
            "0"
        )
    }

    /**
     * Callers must run this off the main thread, since runBlocking blocks the calling thread
     * through both syncs and both uploads.
     */
    @SuppressLint("Range")
    fun uploadAppInfo(intent: Intent?) {
        if (intent != null) {
            OppoLog.d(TAG, "uploadAppInfo onStartCommand action : ${intent.action}")
            // On bind the server-side limit and DorreTra data are synced before the local provider
            // is read, so the upload reflects the synced state.
            if ("coloros.familyguard.action.APP_USER_BIND" == intent.action) {
                runBlocking {
                    appLimitPresenter.syncAppLimitSetting(context = BaseApplication.getContext())
                    dorreTraClient.syncServerData(context = BaseApplication.getContext())
                }
            }

            val appLimitInfoMap = ArrayMap<String, AppLimitInfo>()
            var appLimitInfo: AppLimitInfo?
            val whiteList = ConfigUtil.getAppLimitWhiteList(BaseApplication.getContext())
            val cursor: Cursor? = queryAppCursor(intent)
            cursor.use {
                // A null cursor makes the safe call give null, which toBooleanOrFalse turns into
                // false, so the loop is skipped and only the package list below fills the map.
                while (it?.moveToNext().toBooleanOrFalse()) {
                    val packageName =
                        cursor!!.getString(cursor.getColumnIndex("app_package"))
                    appLimitInfo = appLimitInfoMap[packageName]
                    // Only the first row seen for a package sets its fields; later rows for the
                    // same package only add their days to the mask.
                    if (appLimitInfo == null) {
                        appLimitInfo = AppLimitInfo(packageName)
                        appLimitInfoMap[packageName] = appLimitInfo!!
                        appLimitInfo!!.setActionType(
                            when (intent.action) {
                                "coloros.familyguard.action.APP_STATUS_CHANG_REMOVE" -> 2
                                else -> 1
                            }
                        )
                        appLimitInfo!!.setDaysInWeek(cursor.getInt(cursor.getColumnIndex("days_in_week")))
                        appLimitInfo!!.setLimitMode(cursor.getInt(cursor.getColumnIndex("limit_mode")))
                        // Active time is stored in milliseconds, for example 1 hour 30 minutes
                        // gives 3,600,000 + 1,800,000 = 5,400,000. It is read only when limitMode
                        // is above 1.
                        if (appLimitInfo!!.limitMode > 1) {
                            val activeHours =
                                cursor.getInt(cursor.getColumnIndex("active_hours"))
                            val activeMinutes =
                                cursor.getInt(cursor.getColumnIndex("active_minutes"))
                            appLimitInfo!!.activeTime =
                                (activeHours * 60 * 60 * 1000L + activeMinutes * 60 * 1000L).toInt()
                        }

                        // Mode 1 reads only the round count, mode 2 only the active time, and mode
                        // 3 reads both.
                        if (appLimitInfo!!.limitMode == 1 || appLimitInfo!!.limitMode == 3) {
                            appLimitInfo!!.setRoundNumber(cursor.getInt(cursor.getColumnIndex("round_number")))
                        }

                        appLimitInfo!!.setInWhiteList(whiteList.contains(appLimitInfo!!.packageName))
                        val method =
                            cursor.getColumnIndex("method")
                        // getColumnIndex returns -1 when the provider has no method column, so the
                        // flag is left unset on such providers.
                        if (method > -1) {
                            appLimitInfo!!.setMethodEnabled(cursor.getInt(method) == 1)
                        } else {
                            OppoLog.w(TAG, "method is not exist.")
                        }

                        OppoLog.d(TAG, "install add $appLimitInfo")
                    }

                    // Each row ORs its own days into the running mask.
                    // For example, a first row of 3 and a later row of 4 give 7.
                    val temp = appLimitInfo!!.daysInWeekMask or
                            cursor.getInt(cursor.getColumnIndex("days_in_week"))
                    appLimitInfo!!.daysInWeekMask = temp
                }
            }

            // For install and remove the single package comes from the extras, and the !! throws
            // if that extra is missing; otherwise every launcher app is listed.
            val packageList = when (intent.action) {
                "coloros.familyguard.action.APP_STATUS_CHANG_INSTALLED",
                "coloros.familyguard.action.APP_STATUS_CHANG_REMOVE" -> listOf(
                    intent.extras?.getString("packageName")!!
                )
                else -> PackageUtil.getLauncherAppList(BaseApplication.getContext())
            }
            if (packageList != null) {
                // Packages with no provider rows still get an entry here, so each listed app is
                // reported even when it has no limit.
                for (packageName in packageList) {
                    // 过滤掉 com.coloros.digitalwellbeing
                    if (TextUtils.equals(packageName, "com.coloros.digitalwellbeing")) {
                        continue
                    }
                    // An entry created from cursor rows is reused here, so its limit fields
                    // survive and only the label, action type, white-list flag and mask are
                    // updated.
                    appLimitInfo = appLimitInfoMap[packageName]
                    if (appLimitInfo == null) {
                        appLimitInfo = AppLimitInfo(packageName)
                        appLimitInfoMap[packageName] = appLimitInfo!!
                    }

                    // The action type is 2 for a removal and 1 for every other action, and it is
                    // set again for entries already built from the cursor.
                    appLimitInfo!!.setActionType(
                        when (intent.action) {
                            "coloros.familyguard.action.APP_STATUS_CHANG_REMOVE" -> 2
                            else -> 1
                        }
                    )
                    appLimitInfo!!.appLabel =
                        GuardedUsageUploadUtils.getAppLabel(BaseApplication.getContext(), packageName)
                    appLimitInfo!!.setInWhiteList(whiteList.contains(packageName))
                    // The mask from the cursor rows is halved for the upload: the provider numbers
                    // weekdays from bit 1 to 7, the server from bit 0 to 6.
                    appLimitInfo!!.daysInWeekMask =
                        appLimitInfo!!.daysInWeekMask / 2
                }
            }

            // The limit list is uploaded before usage, and usage is sent only for bind and full
            // upload, not for single install or remove events.
            runBlocking {
                AppUsageUploader.uploadAppLimitInfo(appLimitInfoMap.values.toList(), intent)
                // on bind and on the whole list's upload the usage since the last upload follows
                if (intent.action == "coloros.familyguard.action.APP_USER_BIND" ||
                    intent.action == "coloros.familyguard.action.UPLOAD_APP_INFO") {
                    AppUsageUploader.uploadUsage()
                }
            }
        } else {
            OppoLog.w(TAG, "intent is null")
        }
        OppoLog.d(TAG, "uploadAppInfo end")
    }

    /**
     * The client is built only on first use, which in this class happens on the first bind.
     */
    val dorreTraClient by lazy {
        ClientApplyDorreTraPresenter(ServiceFactory.getPolicyApi())
    }

    /**
     * The local disabled-time data is synced from the server first and then uploaded through a
     * client that use closes afterwards. If no client can be acquired, the upload is skipped while
     * the sync still runs.
     */
    fun handleDisableTimeSetting(intent: Intent) {
        runBlocking {
            disableTimePresenter.syncDisableTimeSetting(context = BaseApplication.getContext())
            getProviderClient()?.use {
                disableTimePresenter.uploadDisabledTimeSetting(
                    context = BaseApplication.getContext(),
                    providerClient = it
                )
            }
        }
    }

    companion object {
        private const val TAG = "AppStatusChangeManager"
    }
}
