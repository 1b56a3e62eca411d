/*
 * Registers handlers for six guardian instruction codes at app startup and turns each incoming
 * instruction into stored app-limit settings, status broadcasts and notifications. create
 * registers the listeners with InstructionManager. Each listener parses the sender's JSON payload
 * and may write settings to WellBeingProvider through buildParams. It can compare the previous
 * setting returned by the provider with the new one to pick a message through getChangeType and
 * getMessageResId, then posts a notification from a background coroutine. Every listener ends by
 * reporting status 6 and returning ProcessResult(false, 6); the listeners that catch errors do
 * this after a logged failure too.
 */
package com.coloros.timemanagement.disabledtime.init

import android.app.Notification
import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import androidx.startup.Initializer
import com.coloros.timemanagement.data.WellBeingProviderClient
import com.coloros.timemanagement.util.InstructionIdTracker
import com.coloros.timemanagement.util.NotificationUtil
import com.coloros.timemanagement.util.TimeNotificationUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.utils.BitmapUtils
import com.heytap.familyguard.common.utils.ConfigUtil
import com.heytap.familyguard.instruction.InstructionListener
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.module.appusage.entity.DelayDisabledTime
import com.heytap.familyguard.module.appusage.entity.DisabledTimeParams
import com.heytap.familyguard.module.appusage.entity.DisabledTimeParams.DisabledApp
import com.heytap.usercenter.accountsdk.utils.GsonUtil
import com.coloros.timemanagement.model.WhiteListApp as DisabledAppInfo
import model.DisabledTimeResponseData as DisabledTimeInfo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import com.coloros.timemanagement.R.string as Strings
import response.DisabledTimeResponse

/**
 * 看护指令处理器， 应用限额（应用设置时间）
 */
class DisabledTimeInitializer : Initializer<Unit> {

    companion object {
        private const val TAG = "DisabledTimeInitializer"

        // 修改类型； 0 新增，1 方式修改，2 设置不同的修改，3 设置相同的修改, 4 原来没有设置。
        private const val EDIT_TYPE_ADD = 0
        /**
         * Values 0 to 4 are returned by getChangeType; getMessageResId matches them as the literal
         * numbers 0 to 3 and sends 4 to its else branch.
         */
        private const val EDIT_TYPE_CHANGE_MODE = 1
        private const val EDIT_TYPE_DIFF = 2
        private const val EDIT_TYPE_SAME = 3
        private const val EDIT_TYPE_NONE = 4
    }

    /**
     * Used only by the two parse helpers, which need a TypeToken to read the generic
     * DisabledTimeResponse wrapper; the other parsing goes through GsonUtil.
     */
    private val gson = Gson()

    /**
     * Classifies how an incoming command relates to the setting that was stored before it, so a
     * matching notification text can be chosen.
     */
    private fun getChangeType(
        commandData: DisabledTimeInfo,
        currentSetting: DisabledTimeParams.DisabledTimeSettings?
    ): Int {
        var type = EDIT_TYPE_ADD
        // A command method of 0 is always treated as an add, whatever the old setting was.
        if (commandData.method == 0) {
            type = EDIT_TYPE_ADD
        } else if (currentSetting != null) {
            // The stored daysOfWeek is halved with integer division before the comparison, for
            // example 10 becomes 5 and 7 becomes 3. This changes the caller's object in place.
            if (currentSetting.daysOfWeek != 0) {
                currentSetting.daysOfWeek = currentSetting.daysOfWeek / 2
            }
            // An old setting with method 0 means the mode changed; otherwise start time, end time
            // and days are compared field by field.
            if (currentSetting.method == 0) {
                type = EDIT_TYPE_CHANGE_MODE
            } else if (currentSetting.timeStartOfDay != commandData.timeStartOfDay ||
                currentSetting.timeEndOfDay != commandData.timeEndOfDay ||
                currentSetting.daysOfWeek != commandData.daysOfWeek
            ) {
                type = EDIT_TYPE_DIFF
            } else {
                type = EDIT_TYPE_SAME
            }
        } else {
            // Reached only when the command method is non-zero and the provider returned no old
            // setting.
            type = EDIT_TYPE_NONE
        }

        return type
    }

    /**
     * Builds the provider payload: one time setting copied from the command, with 0 for every
     * missing field, plus an app list. A null command yields an all-zero setting and only the
     * white-list apps.
     */
    private fun buildParams(commandData: DisabledTimeInfo?): DisabledTimeParams {
        val disabledTimeParams = DisabledTimeParams()
        val setting = DisabledTimeParams.DisabledTimeSettings()
        setting.method = commandData?.method ?: 0
        setting.daysOfWeek = commandData?.daysOfWeek ?: 0
        setting.timeStartOfDay = commandData?.timeStartOfDay ?: 0
        setting.timeEndOfDay = commandData?.timeEndOfDay ?: 0
        disabledTimeParams.disableTimeSetting = setting
        // A null white list from ConfigUtil is treated as empty, so nothing is filtered and
        // nothing is appended.
        val whiteAppsList = ConfigUtil.getDisableTimeWhiteList(BaseApplication.context) ?: mutableListOf()
        val appList: MutableList<DisabledApp> = mutableListOf()
        // Commanded apps whose package is in the white list are dropped here. Each white-list
        // package is added back below as its own entry, so it appears once and not twice.
        commandData?.appList?.filter { it.appPackage !in whiteAppsList }?.map {
            val disabledApp = DisabledApp()
            disabledApp.appPackage = it.appPackage
            disabledApp.setAppName(it.appName)
            // Every entry, commanded or white-listed, gets disableTimeType 1.
            disabledApp.disableTimeType = 1
            return@map disabledApp
        }?.let {
            appList.addAll(it)
        }
        val whiteAppList: MutableList<DisabledApp> = mutableListOf()

        whiteAppsList.map {
            val disabledApp = DisabledApp()
            disabledApp.appPackage = it
            // White-list entries have no display name, so the package name is used as the app
            // name.
            disabledApp.setAppName(it)
            disabledApp.disableTimeType = 1
            return@map disabledApp
        }.let {
            whiteAppList.addAll(it)
        }
        // White-list entries always come after the commanded apps in the final list.
        appList.addAll(whiteAppList)
        disabledTimeParams.appLimitSettingList = appList
        return disabledTimeParams
    }

    /**
     * Maps a result method and a change type to a string resource. Method 0 picks the rejected
     * texts, 1 the accepted texts, and any other value the applied texts. Any type outside 0 to 3,
     * including EDIT_TYPE_NONE, gets the change-mode text of its group.
     */
    @StringRes
    private fun getMessageResId(method: Int, type: Int): Int {
        return if (method == 0) {
            when (type) {
                0 -> Strings.disabled_time_rejected_add
                1 -> Strings.disabled_time_rejected_change_mode
                2 -> Strings.disabled_time_rejected_diff
                3 -> Strings.disabled_time_rejected_same
                else -> Strings.disabled_time_rejected_change_mode
            }
        } else if (method == 1) {
            when (type) {
                0 -> Strings.disabled_time_accepted_add
                1 -> Strings.disabled_time_accepted_change_mode
                2 -> Strings.disabled_time_accepted_diff
                3 -> Strings.disabled_time_accepted_same
                else -> Strings.disabled_time_accepted_change_mode
            }
        } else{
            when (type) {
                0 -> Strings.disabled_time_applied_add
                1 -> Strings.disabled_time_applied_change_mode
                2 -> Strings.disabled_time_applied_diff
                3 -> Strings.disabled_time_applied_same
                else -> Strings.disabled_time_applied_change_mode
            }
        }
    }

    /**
     * Writes the guardian's disabled-time command into WellBeingProvider and then notifies the
     * user. Exceptions are not caught here; the calling listeners catch and log them.
     */
    private fun applyDisabledTime(
        instruction: Instruction,
        context: Context,
        jumpNotificationDetail: Boolean
    ) {
        // A null senderData ends the method before anything is written or shown.
        val disabledTimeInfo = GsonUtil.fromJson(
            instruction.senderData ?: return,
            DisabledTimeInfo::class.java
        )

        // 将指令存入 WellBeingProvider
        val result = WellBeingProviderClient.callWellBeingProvider(
            context,
            "call_disabled_time_setting",
            GsonUtil.toJson(buildParams(disabledTimeInfo)),
            ""
        )
        // The provider returns a bundle whose "oldSetting" string holds the setting in place
        // before this write. If the bundle is null, nothing is shown.
        result?.let {
            val currentSetting = it.getString("oldSetting")?.let { result ->
                GsonUtil.fromJson(result, DisabledTimeParams.DisabledTimeSettings::class.java)
            }
            val type = getChangeType(disabledTimeInfo, currentSetting)
            // Method 2 always selects the applied texts, for example type 2 gives
            // disabled_time_applied_diff, formatted with the sender's name.
            val messageId = getMessageResId(2, type)
            val message = context.getString(messageId, instruction.senderUsername)
            showNotification(
                context,
                message,
                instruction,
                jumpNotificationDetail
            )
        }
    }

    /**
     * Parses a delay reply whose data is a single app. A null input yields null from Gson;
     * malformed JSON is logged and also yields null.
     */
    private fun parseDelayData(data: String?): DisabledTimeResponse<DisabledAppInfo>? {
        return try {
            val typeToken = object : TypeToken<DisabledTimeResponse<DisabledAppInfo>>() {}.type
            gson.fromJson(data, typeToken)
        } catch (e: Exception) {
            OppoLog.e(TAG, "parseDelayDisableTimeData: ${e.message}")
            return null
        }
    }

    /**
     * Same as parseDelayData, but the data is a full disabled-time command.
     */
    private fun parseData(data: String?): DisabledTimeResponse<DisabledTimeInfo>? {
        return try {
            val typeToken = object : TypeToken<DisabledTimeResponse<DisabledTimeInfo>>() {}.type
            gson.fromJson(data, typeToken)
        } catch (e: Exception) {
            OppoLog.e(TAG, "parseDisableTimeData: ${e.message}")
            return null
        }
    }

    /**
     * Sends an explicit broadcast to the digital wellbeing package carrying type 20, the
     * instruction id and the status. The listeners pass the reply's type value as the status.
     */
    private fun sendStatusBroadcast(instructionId: String?, status: Int, context: Context) {
        OppoLog.d(TAG, "sendInstructionHandleStatus: " + instructionId + ", " + status)
        val intent = Intent()
        intent.putExtra("type", 20)
        intent.putExtra("id", instructionId)
        intent.putExtra("status", status)
        intent.setPackage("com.coloros.digitalwellbeing")
        intent.action = "coloros.intent.action.FAMILY_GUARD_INSTRUCTION_STATUS"
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.sendBroadcast(intent)
    }

    /**
     * Called from create with the startup context, which every listener keeps for provider calls,
     * strings and notifications.
     */
    fun registerListeners(context: Context) {
        OppoLog.i(TAG, "create")
        // 设置应用限额
        InstructionManager.registerInstructionListener(132016, object : InstructionListener() {
            override fun onInstructionProcess(
                instruction: Instruction,
                prevResult: ProcessResult
            ): ProcessResult {
                OppoLog.i(
                    TAG,
                    "modifyDisableTime " + SensitiveLog.encryptDataSynchronized(instruction.senderData)
                )
                try {
                    // Code 132016 applies the setting with a notification that opens the home
                    // screen; 132116 below does the same but opens the instruction detail.
                    applyDisabledTime(instruction, context, false)
                } catch (e: Exception) {
                    OppoLog.e(TAG, e.message.toString())
                }
                // Placed after the try block so the instruction is reported as handled even when
                // applying it failed.
                reportHandled(instruction.instructionId)
                return ProcessResult(false, 6)
            }
        })
        // 设置应用限额，通知点击跳转详情
        InstructionManager.registerInstructionListener(132116, object : InstructionListener() {
            override fun onInstructionProcess(
                instruction: Instruction,
                prevResult: ProcessResult
            ): ProcessResult {
                OppoLog.i(
                    TAG,
                    "modifyDisableTime " + SensitiveLog.encryptDataSynchronized(instruction.senderData)
                )

                try {
                    applyDisabledTime(instruction, context, true)
                } catch (e: Exception) {
                    OppoLog.e(TAG, e.message.toString())
                }
                reportHandled(instruction.instructionId)
                return ProcessResult(false, 6)
            }
        })
        // 未成年应用限额设置提醒
        InstructionManager.registerInstructionListener(132034, object : InstructionListener() {
            override fun onInstructionProcess(
                instruction: Instruction,
                prevResult: ProcessResult
            ): ProcessResult {
                OppoLog.i(
                    TAG,
                    "modifyDisableTime " + SensitiveLog.encryptDataSynchronized(instruction.senderData)
                )

                // Handles the reply about an underage user's limit setting. A type of 1 shows the
                // accepted text and any other type, including a missing one, shows the rejected
                // text. Both texts name the sender and the underage user.
                runCatching {
                    // An unparsable payload ends the block quietly, but the instruction is still
                    // reported below.
                    val disabledTimeInfo = parseData(instruction.senderData) ?: return@runCatching
                    val method = disabledTimeInfo.type ?: 0
                    val message = if (method == 1) {
                        context.getString(
                            Strings.disabled_time_underage_accepted,
                            instruction.senderUsername,
                            disabledTimeInfo.underageUsername
                        )
                    } else {
                        context.getString(Strings.disabled_time_underage_rejected,
                            instruction.senderUsername,
                            disabledTimeInfo.underageUsername)
                    }
                    showNotification(
                        context,
                        message,
                        instruction,
                        false
                    )
                }.onFailure {
                    OppoLog.e(TAG, it.message.toString())
                }

                reportHandled(instruction.instructionId)
                return ProcessResult(false, 6)
            }
        })
        // 获取应用使用时间限额（上网时限）设置回复
        InstructionManager.registerInstructionListener(132032, object : InstructionListener() {
            override fun onInstructionProcess(
                instruction: Instruction,
                prevResult: ProcessResult
            ): ProcessResult {
                OppoLog.i(
                    TAG,
                    "disabledTimeEditReply: " + SensitiveLog.encryptDataSynchronized(instruction.senderData)
                )
                // Handles a reply to an edit request. The reply type drives both the stored data
                // and the message, for example type 1 gives an accepted text and type 0 a rejected
                // one.
                val result = parseData(instruction.senderData)
                result?.let {
                    val type = it.type ?: 0
                    // type 为 0 时不下发限额时间设置
                    val params = buildParams(it.data)
                    // With type 0 the time setting is removed from the payload, so only the app
                    // list is sent to the provider.
                    if (type == 0) {
                        params.disableTimeSetting = null
                    }
                    // 获取点上一次设置情况
                    val resultOld = WellBeingProviderClient.callWellBeingProvider(
                        context,
                        "call_disabled_time_setting",
                        GsonUtil.toJson(params),
                        ""
                    )
                    // The status broadcast and the notification both depend on the provider
                    // returning a bundle. Without one, only the handled report below happens.
                    resultOld?.let { bundle ->
                        val currentSetting = bundle.getString("oldSetting")?.let { s ->
                            GsonUtil.fromJson(s, DisabledTimeParams.DisabledTimeSettings::class.java)
                        }
                        // The change type is computed against the old setting the provider
                        // returned, with the same halving of daysOfWeek as in getChangeType.
                        sendStatusBroadcast(it.instructionId, type, context)
                        it.data?.let { result ->
                            showAvatarNotification(
                                context,
                                context.getString(
                                    getMessageResId(type,
                                        getChangeType(result, currentSetting)),
                                    instruction.senderUsername
                                ),
                                instruction.senderAvatar,
                                instruction.instructionId
                            )
                        }
                    }
                }
                reportHandled(instruction.instructionId)
                return ProcessResult(false, 6)
            }
        })
        // 延期之后返回结果
        InstructionManager.registerInstructionListener(132031, object : InstructionListener() {
            override fun onInstructionProcess(
                instruction: Instruction,
                prevResult: ProcessResult
            ): ProcessResult {
                OppoLog.i(
                    TAG,
                    "applyDelayDisabledTimeReply: " + SensitiveLog.encryptDataSynchronized(instruction.senderData)
                )
                // Handles the answer to a delay request for one app. Only type 1 writes the delay
                // to the provider; any other type just shows the rejected text.
                parseDelayData(instruction.senderData)?.run {
                    val type = this.type ?: 0
                    val stringId: Int
                    if (type == 1) {
                        stringId = Strings.delay_disabled_time_accepted
                        // An accepted reply with no app package leaves the run block here. No
                        // broadcast or notification is sent, but the instruction is still reported
                        // as handled.
                        val disabledApp = this.data?.appPackage ?: return@run
                        val delayDisabledTime = DelayDisabledTime()
                        delayDisabledTime.appPackage = disabledApp
                        // runBlocking makes this listener wait until the tracker has run the
                        // provider call, so the status broadcast follows the write. A missing
                        // instruction id is passed as an empty string.
                        runBlocking {
                            InstructionIdTracker.handleInstructionId(this@run.instructionId ?: "") {
                                WellBeingProviderClient.callWellBeingProvider(
                                    context,
                                    "call_disabled_time_setting_delay",
                                    GsonUtil.toJson(delayDisabledTime),
                                    ""
                                )
                            }
                        }
                    } else {
                        stringId = Strings.delay_disabled_time_rejected
                    }
                    sendStatusBroadcast(this.instructionId, type, context)
                    // A missing app name is formatted as an empty string in the message.
                    val appName = this.data?.appName ?: ""
                    val message = context.getString(stringId, instruction.senderUsername, appName)
                    showAvatarNotification(
                        context,
                        message,
                        instruction.senderAvatar,
                        instruction.instructionId
                    )
                }
                reportHandled(instruction.instructionId)
                return ProcessResult(false, 6)
            }
        })

        // 设置成功通知
        InstructionManager.registerInstructionListener(133227, object : InstructionListener() {
            override fun onInstructionProcess(
                instruction: Instruction,
                prevResult: ProcessResult
            ): ProcessResult {
                OppoLog.d(TAG, "setting success: ${SensitiveLog.encryptDataSynchronized(instruction.senderData)}")

                try {
                    // All display work for 133227 is delegated; errors are logged so the handled
                    // report still runs.
                    TimeNotificationUtils.showTakeEffectNotification(instruction, context)
                } catch (e: Exception) {
                    OppoLog.e(TAG, "setting success,handle error: " + e.message)
                }

                reportHandled(instruction.instructionId)
                return ProcessResult(false, 6)
            }
        })
    }

    /**
     * Reports status 6, the same code every listener returns in its ProcessResult.
     */
    private fun reportHandled(id: String) {
        InstructionManager.reportInstructionStatus(id, 6)
    }

    /**
     * Returns at once; the notification is built and posted later on a GlobalScope coroutine, so
     * the avatar bitmap load does not block the listener. The posted notification is keyed by the
     * instruction id.
     */
    private fun showNotification(
        context: Context,
        message: String,
        instruction: Instruction,
        jumpNotificationDetail: Boolean
    ) {
        GlobalScope.launch {
            // true opens the instruction's detail screen, false opens the home screen.
            val pendingIntent = if (jumpNotificationDetail) {
                NotificationUtil.createNotificationDetailIntent(context, instruction)
            } else {
                NotificationUtil.createHomePendingIntent(context)
            }

            val avatar = BitmapUtils.loadBitmap(context, instruction.senderAvatar)
            val tittle = context.resources.getString(R.string.notification_guard_title)
            // The action button's cancel intent uses the instruction id's hash code as its request
            // code, so different instructions get separate intents.
            val cancelDeleteAction =
                Notification.Action.Builder(null, context.getString(R.string.common_tip_get_it),
                        NotificationUtil.createCancelPendingIntent(context, instruction.instructionId.hashCode())
                    )
                    .build()
            NotificationUtil.showNotification(
                context = context,
                title = tittle,
                message = message,
                contentPendingIntent = pendingIntent,
                imageBitmap = avatar,
                notificationId = instruction.instructionId,
                actions = listOf(cancelDeleteAction)
            )
        }
    }

    /**
     * Same as showNotification, except it always opens the home screen and takes the avatar URL
     * and id directly rather than from an Instruction.
     */
    private fun showAvatarNotification(
        context: Context,
        message: String,
        icon: String,
        instructionId: String
    ) {
        GlobalScope.launch {
            val avatar = BitmapUtils.loadBitmap(context, icon)
            val tittle = context.resources.getString(R.string.notification_guard_title)
            val pendingIntent = NotificationUtil.createHomePendingIntent(context)
            val cancelDeleteAction =
                Notification.Action.Builder(null, context.getString(R.string.common_tip_get_it),
                        NotificationUtil.createCancelPendingIntent(context, instructionId.hashCode())
                    )
                    .build()
            NotificationUtil.showNotification(
                context = context,
                title = tittle,
                message = message,
                contentPendingIntent = pendingIntent,
                imageBitmap = avatar,
                notificationId = instructionId,
                actions = listOf(cancelDeleteAction)
            )
        }
    }


    /**
     * androidx.startup calls this with a context; all listener registration happens here.
     */
    override fun create(context: Context) {
        registerListeners(context)
    }

    /**
     * An empty list means this initializer does not wait for any other initializer.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
