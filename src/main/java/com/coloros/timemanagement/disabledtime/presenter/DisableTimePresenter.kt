/*
 * Sends disabled-time settings and single-app lifts from a JSON instruction to the restriction
 * API, and reports each outcome as a broadcast WellBeingInstructionStatus. setDisabledTime and
 * disChargeDisabledTime check their input and the privacy policy, then build a request on an IO
 * coroutine. They call the API and pass the result to a success handler or to one of two failure
 * broadcasters. uploadDisabledTimeSetting reads the setting stored in a content provider and
 * reports it through AppUsageUploader. syncDisableTimeSetting goes the other way: it fetches the
 * server setting and writes it into the local provider. Both JSON entry points need the gson field
 * assigned first.
 */
package com.coloros.timemanagement.disabledtime.presenter

import android.annotation.SuppressLint
import android.content.ContentProviderClient
import android.content.Context
import app.restriction.api.RestrictionPeriodApi
import com.coloros.timemanagement.data.WellBeingProviderClient
import com.coloros.timemanagement.guareded.AppUsageUploader
import com.coloros.timemanagement.util.InstructionSender
import com.coloros.timemanagement.util.WellBeingUris
import com.google.gson.Gson
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.extension.request
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.AbnormalSceneManager
import com.heytap.familyguard.common.utils.ConfigUtil
import com.heytap.familyguard.instruction.data.WellBeingInstructionStatus
import com.heytap.familyguard.module.appusage.entity.DelayDisabledTime
import com.heytap.familyguard.module.appusage.entity.DisabledTimeParams
import com.heytap.familyguard.module.instruction.exception.ExceptionInstructionUtil
import com.heytap.familyguard.module.instruction.send.BroadcastSendUtil
import com.heytap.usercenter.accountsdk.utils.GsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import model.DisableTimeSettingBody
import model.DisabledTimeResponseData
import model.DisabledTimeWhiteListBody
import model.SetDisabledTimeRequest
import retrofit2.Response

class DisableTimePresenter(private val apiService: RestrictionPeriodApi) {

    /**
     * Shared by both JSON entry points and never assigned here, so it must be set before either
     * runs. In setDisabledTime it is first used inside the try, so the error is caught and
     * reported as CODE_ERROR. In disChargeDisabledTime it is used before the coroutine and the
     * exception reaches the caller.
     */
    lateinit var gson: Gson

    /**
     * Null parameters are only logged, with no broadcast. A privacy-policy failure is reported on
     * the calling thread before any coroutine starts.
     */
    fun setDisabledTime(context: Context, parameters: String?) {
        if (parameters == null) {
            OppoLog.e(TAG, "setDisabledTime error to json null")
            return
        }
        if (!AbnormalSceneManager.checkPrivacyPolicy()) {
            sendInstructionFailure(context, 2004002,
                parameters, DISABLED_TIME, null)
            return
        }
        // Parsing, whitelist merging and fetching the family id share one try. A malformed JSON or
        // a missing family id therefore ends with a CODE_ERROR failure and no network call.
        GlobalScope.launch(Dispatchers.IO) {
            val request: SetDisabledTimeRequest
            try {
                val params = gson.fromJson(parameters, DisabledTimeParams::class.java)
                val disableTimeSetting = params.disableTimeSetting
                val allowedApps = params.appLimitSettingList
                    .filter { it.disableTimeType == 1 }
                val whiteList = mutableListOf<String>()
                whiteList.addAll(allowedApps.map { it.appPackage })
                val disableWhiteList = ConfigUtil.getDisableTimeWhiteList(context)
                disableWhiteList?.forEach {
                    if (!whiteList.contains(it)) {
                        whiteList.add(it)
                    }
                }
                OppoLog.d(TAG, "disableTimeSetting: $disableTimeSetting whitelist:$whiteList")
                val setting = DisableTimeSettingBody(
                    disableTimeSetting.method,
                    disableTimeSetting.timeStartOfDay,
                    disableTimeSetting.timeEndOfDay,
                    disableTimeSetting.daysOfWeek,
                    whiteList)
                request = SetDisabledTimeRequest(fetchFamilyId(), null, setting)
            } catch (e: Exception) {
                sendInstructionFailure(context, CODE_ERROR, parameters, DISABLED_TIME)
                OppoLog.e(TAG, "setDisabledTime parseJson", e)
                return@launch
            }
            val response = apiService.saveClientSetting(request)
            // The five lambdas receive, in order: the success data; a business code, message and
            // id; nothing; a response code and message; an exception. Only the business branch
            // forwards its code and id. The other three send the same generic failure status.
            response.request({
                onSetDisabledTimeSuccess(context, it, parameters)
            }, { code, msg, vidaId ->
                OppoLog.d(TAG, "setDisabledTime businessFailure $code $msg")
                sendInstructionFailure(context, code, parameters, DISABLED_TIME, vidaId)
            }, {
                OppoLog.d(TAG, "setDisabledTime response is null")
                sendFailureStatus(context, parameters, DISABLED_TIME)
            }, { code, msg ->
                OppoLog.d(TAG, "setDisabledTime failure responseCode $code $msg")
                sendFailureStatus(context, parameters, DISABLED_TIME)
            }, { e ->
                OppoLog.d(TAG, "setDisabledTime: ${e.message}")
                sendFailureStatus(context, parameters, DISABLED_TIME)
            })
        }
    }

    /**
     * Gson returns null for null input, so a null parameters string ends here without any status
     * broadcast.
     */
    fun disChargeDisabledTime(context: Context, parameters: String?) {
        val delayDisableTime = gson.fromJson(parameters, DelayDisabledTime::class.java) ?: return
        OppoLog.d(TAG, "disChargeDisabledTime $delayDisableTime")
        GlobalScope.launch(Dispatchers.IO) {
            val whiteRequest: DisabledTimeWhiteListBody
            try {
                whiteRequest = DisabledTimeWhiteListBody(fetchFamilyId(), null,
                    delayDisableTime.appPackage)
            } catch (e: Exception) {
                // fetchFamilyId throws when no family id is set. That failure is reported with the
                // code 14 origin used throughout this method, instead of DISABLED_TIME.
                sendInstructionFailure(context, CODE_ERROR, parameters, 14)
                OppoLog.e(TAG, "disChargeDisabledTime fetchFamilyId", e)
                return@launch
            }
            // Packages in the config whitelist are answered with a locally built status stamped
            // with the current time. This check comes before the privacy check and the API call,
            // so such packages succeed even when the privacy policy is not accepted.
            if (ConfigUtil.getDisableTimeWhiteList(context).any { it == whiteRequest.packageName }) {
                OppoLog.i(TAG, "disChargeDisabledTime white list success")
                val timestamp = System.currentTimeMillis().toString()
                val status = WellBeingInstructionStatus(6, true, false, 14, false, false, 0,
                    parameters, null, timestamp)
                BroadcastSendUtil.sendInstructionStatus(context, status)
                return@launch
            }
            if (!AbnormalSceneManager.checkPrivacyPolicy()) {
                sendInstructionFailure(context, 2004002, parameters, 14)
                return@launch
            }
            val response = apiService.liftTodayRestriction(whiteRequest)
            response.request({
                onDisChargeDisabledTimeSuccess(context, it, parameters)
            }, { code, msg, _ ->
                OppoLog.d(TAG, "disChargeDisabledTime businessFailure $code $msg")
                sendInstructionFailure(context, code, parameters, 14)
            }, {
                OppoLog.d(TAG, "disChargeDisabledTime response is null")
                sendFailureStatus(context, parameters, 14)
            }, { code, msg ->
                OppoLog.d(TAG, "disChargeDisabledTime failure responseCode $code $msg")
                sendFailureStatus(context, parameters, 14)
            }, { e ->
                OppoLog.d(TAG, "disChargeDisabledTime: ${e.message}")
                sendFailureStatus(context, parameters, 14)
            })
        }
    }

    /**
     * Broadcasts success first, then saves the status under "send_disabled_time" and forwards the
     * response via InstructionSender. An exception in any of these steps is reported as a
     * CODE_ERROR failure.
     */
    private fun onSetDisabledTimeSuccess(context: Context, response: String?, parameters: String?) {
        try {
            OppoLog.d(TAG, "onSetDisabledTimeSuccess data: $response")
            val status = WellBeingInstructionStatus(2, true, true, DISABLED_TIME, false, false, 0,
                parameters, null, response)
            BroadcastSendUtil.sendInstructionStatus(context, status)
            ExceptionInstructionUtil.saveCommonSettingStatus(context, "send_disabled_time", response, parameters)
            InstructionSender.disabledTime(context, response, parameters)
        } catch (e: Exception) {
            OppoLog.d(TAG, "setDisabledTime onSuccess ex: ${e.message}")
            sendInstructionFailure(context, CODE_ERROR, parameters, DISABLED_TIME)
        }
    }

    /**
     * Follows the same order as onSetDisabledTimeSuccess, but stores the status under
     * "send_delay_disabled_time" and uses the code 14 origin.
     */
    private fun onDisChargeDisabledTimeSuccess(context: Context, response: String?, parameters: String?) {
        try {
            OppoLog.d(TAG, "onDisChargeDisabledTimeSuccess data: $response")
            val status = WellBeingInstructionStatus(2, true, true, 14, false, false, 0,
                parameters, null, response)
            BroadcastSendUtil.sendInstructionStatus(context, status)
            ExceptionInstructionUtil.saveCommonSettingStatus(context, "send_delay_disabled_time",
                response, parameters)
            InstructionSender.delayDisabledTime(context, response, parameters)
        } catch (e: Exception) {
            OppoLog.d(TAG, "disChargeDisabledTime onSuccess ex: ${e.message}")
            sendInstructionFailure(context, CODE_ERROR, parameters, 14)
        }
    }

    /**
     * Reads only the first row of the disabled-time table; any further rows are ignored. A null
     * client, a null cursor or an empty table means nothing is uploaded. The use block closes the
     * cursor on every path.
     */
    @SuppressLint("Range")
    suspend fun uploadDisabledTimeSetting(context: Context, providerClient: ContentProviderClient?) {
        providerClient ?: return
        val cursor = providerClient.query(WellBeingUris.DISABLED_TIME_URI, null, null,
            null, null)
        cursor?.use {
            if (cursor.moveToNext()) {
                val days = cursor.getInt(cursor.getColumnIndex("days_of_week"))
                val start = cursor.getLong(cursor.getColumnIndex("time_start_of_day"))
                val end = cursor.getLong(cursor.getColumnIndex("time_end_of_day"))
                val type = cursor.getInt(cursor.getColumnIndex("method"))

                val whiteList = mutableListOf<String>()
                // Whitelist rows from the provider come first, and config packages not already
                // present are appended. A null result from queryPackageNames simply leaves the
                // provider part empty.
                val packageNames = queryPackageNames(providerClient)
                if (packageNames != null) {
                    whiteList.addAll(packageNames)
                }
                val disableWhiteList = ConfigUtil.getDisableTimeWhiteList(context)
                disableWhiteList?.forEach {
                    if (!whiteList.contains(it)) {
                        whiteList.add(it)
                    }
                }

                // The start and end Longs are narrowed to Int. days_of_week is halved with integer
                // division, so 254 and 255 both become 127.
                val setting = DisableTimeSettingBody(type, start.toInt(), end.toInt(), days / 2, whiteList)
                OppoLog.d(TAG, "uploadDisabledTimeSetting: $setting")
                AppUsageUploader.reportUsage(setting)
            } else {
                OppoLog.d(TAG, "uploadDisabledTimeSetting: setting is null")
            }
        }
    }

    /**
     * Returns without changes unless both the HTTP response and the body report success. A setting
     * missing any of method, start, end or days is only logged and nothing is written.
     */
    suspend fun syncDisableTimeSetting(context: Context) {
        OppoLog.d(TAG, "syncDisableTimeSetting")
        val response: Response<BaseResponse<DisabledTimeResponseData>> =
            apiService.getClientSetting()
        if (!response.isSuccessful || response.body()?.isSuccessful != true) {
            OppoLog.d(TAG, "syncDisableTimeSetting fail ${response.code()}, ${response.body()?.code}" +
                ", ${response.body()?.message}")
            return
        }

        response.body()?.data?.let {
            val disabledTimeSetting = it
            if (disabledTimeSetting.method == null || disabledTimeSetting.timeStartOfDay == null ||
                    disabledTimeSetting.timeEndOfDay == null || disabledTimeSetting.daysOfWeek == null) {
                OppoLog.d(TAG, "DisableTimeSetting is null")
            } else {
                val params = DisabledTimeParams()
                val settings = DisabledTimeParams.DisabledTimeSettings()
                settings.method = disabledTimeSetting.method ?: 0
                settings.daysOfWeek = disabledTimeSetting.daysOfWeek ?: 0
                settings.timeStartOfDay = disabledTimeSetting.timeStartOfDay ?: 0
                settings.timeEndOfDay = disabledTimeSetting.timeEndOfDay ?: 0
                params.disableTimeSetting = settings
                OppoLog.d(TAG, "disableSetting: ${params.disableTimeSetting}")
                val manageWhitePackages = ConfigUtil.getDisableTimeWhiteList(context) ?: listOf()
                val disabledApp = ArrayList<DisabledTimeParams.DisabledApp>()
                val appList = disabledTimeSetting.appList ?: listOf()
                // Server apps are kept only if marked white and absent from the config list.
                // Config packages are then appended with their package name as app name. Server [a
                // white, b white, c not white] and config [b, d] give [a, b, d], so each config
                // package appears once.
                val apps = appList.filter { it.isWhiteApp &&
                    !manageWhitePackages.contains(it.appPackage) }.map {
                    OppoLog.d(TAG, "appInfo: ${it.appPackage}, ${it.appName}")
                    val app = DisabledTimeParams.DisabledApp()
                    app.appPackage = it.appPackage
                    app.setAppName(it.appName)
                    app.disableTimeType = 1
                    app
                }
                val whiteApps = manageWhitePackages.map {
                    val app = DisabledTimeParams.DisabledApp()
                    app.appPackage = it
                    app.setAppName(it)
                    app.disableTimeType = 1
                    return@map app
                }

                disabledApp.addAll(apps)
                disabledApp.addAll(whiteApps)
                params.appLimitSettingList = disabledApp
                // Hands the rebuilt DisabledTimeParams to the provider as JSON under
                // "call_disabled_time_setting", the same shape setDisabledTime parses.
                WellBeingProviderClient.callWellBeingProvider(context, "call_disabled_time_setting", GsonUtil.toJson(params), "")
            }
            return
        }
    }

    /**
     * Used when no server code is available. It passes errorCode 0 with the fifth flag set,
     * whereas sendInstructionFailure sets the sixth flag and carries the error code.
     */
    private fun sendFailureStatus(context: Context, parameters: String?, from: Int) {
        val status = WellBeingInstructionStatus(3, false, false, from, true, false, 0,
                parameters, null, null)
        BroadcastSendUtil.sendInstructionStatus(context, status)
    }

    /**
     * vidaId is passed through to the broadcast and is only non-null on the business-failure path
     * of setDisabledTime.
     */
    private fun sendInstructionFailure(context: Context, errorCode: Int, parameters: String?, from: Int, vidaId: String? = null) {
        val status = WellBeingInstructionStatus(3, false, false, from, false, true, errorCode,
                parameters, null, null)
        BroadcastSendUtil.sendInstructionStatus(context, status, vidaId)
    }

    /**
     * Throws NullPointerException when the repository holds no family id. Both callers invoke it
     * inside a try and turn that into a CODE_ERROR failure.
     */
    private fun fetchFamilyId(): Long {
        return SingletonRepository.getInstance().familyId.value!!
    }

    @SuppressLint("Range")
    private fun queryPackageNames(providerClient: ContentProviderClient?): List<String>? {
        providerClient ?: return null
        providerClient.query(WellBeingUris.DISABLED_TIME_WHITE_LIST_URI, null, null,
            null, null)?.use {
            val packages = mutableListOf<String>()
            while (it.moveToNext()) {
                val packageName = it.getString(it.getColumnIndex("package_name"))
                packages.add(packageName)
            }
            return packages
        }
        return null
    }

    companion object {
        private const val TAG = "DisableTimePresenter"
        /**
         * Public failure code that this presenter sends for local errors: parse failures, a
         * missing family id and exceptions in the success handlers.
         */
        const val CODE_ERROR = -1
        /**
         * Origin value passed as from by the set-disabled-time path. The lift path passes the
         * literal 14 instead.
         */
        private const val DISABLED_TIME = 13
    }
}
