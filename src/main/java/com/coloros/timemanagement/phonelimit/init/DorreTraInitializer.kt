/*
 * Registers one InstructionListener for seven instruction type codes at app startup through
 * androidx.startup, and routes each incoming instruction by its type. Three codes go to
 * handleInstruction here. It parses senderData as a DisabledTimeResponse wrapper, applies the
 * content through WellBeingProviderClient only when status is 1, broadcasts the outcome and posts
 * a notification. Two codes go to ClientInstructionDorreTraPresenter, one goes to
 * TimeNotificationUtils, and one is handled inline with the same broadcast-and-notify steps. After
 * whichever branch runs, the listener reports status 6 for the instruction to InstructionManager.
 */
package com.coloros.timemanagement.phonelimit.init

import android.app.Notification
import android.content.Context
import android.content.Intent

import androidx.startup.Initializer

import com.coloros.timemanagement.data.WellBeingProviderClient
import com.coloros.timemanagement.guareded.AppStatusChangeManager
import com.coloros.timemanagement.guareded.init.AppStatusChangeInitializer
import com.coloros.timemanagement.phonelimit.bean.InstructionUpdatePhoneLimit
import com.coloros.timemanagement.phonelimit.core.client.ClientInstructionDorreTraPresenter
import com.coloros.timemanagement.util.NotificationUtil
import com.coloros.timemanagement.util.TimeNotificationUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.utils.BitmapUtils
import com.heytap.familyguard.instruction.InstructionListener
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.usercenter.accountsdk.utils.GsonUtil

import request.ExtendTimeData

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import com.coloros.timemanagement.R.string as StringRes

import response.DisabledTimeResponse

class DorreTraInitializer : Initializer<Unit> {
    lateinit var appStatusManager: AppStatusChangeManager
    /**
     * Assigned in setUpInstructionListeners before any listener is registered, because the
     * listener reads it for two of the type codes.
     */
    lateinit var presenter: ClientInstructionDorreTraPresenter
    /**
     * Holds the single listener object that is registered for every handled type code.
     */
    private var instructionListener: InstructionListener? = null
    private val gson: Gson = Gson()
    /**
     * Decodes the outer wrapper whose content is itself a JSON string and is parsed again by the
     * caller; a parse failure is logged and yields null, so callers skip the instruction.
     */
    private fun parseStatusData(data: String?): DisabledTimeResponse<String>? {
        return try {
            // The anonymous TypeToken subclass keeps the generic String argument, which a plain
            // class literal would lose.
            val dataType = object : TypeToken<DisabledTimeResponse<String>>() {}.type
            gson.fromJson<DisabledTimeResponse<String>>(data, dataType)
        } catch (e: java.lang.Exception) {
            OppoLog.e(TAG, "convertAppLimitEditRawData: ${e.message}")
            null
        }
    }

    private fun handleInstruction(instruction: Instruction, context: Context) {
        val statusData = parseStatusData(instruction.senderData)
        statusData?.let {
            // A missing status counts as 0, so it takes the "not agreed" path below, the same as
            // any value other than 1.
            val status = it.status ?: 0
            val content = it.content
            // This return leaves handleInstruction itself, because let is inline, so a null
            // content means no broadcast and no notification.
            if (content == null) return
            OppoLog.d(
                TAG, "instructionType:${instruction.instructionId}  " +
                    "${instruction.type}  status:$status content:$content"
            )
            var title = ""
            var message = ""
            // If the type matched no branch, title and message stay empty strings.
            when (instruction.type) {
                292004,
                292006 -> {
                    val limit = GsonUtil.fromJson(content, InstructionUpdatePhoneLimit::class.java)
                    // The provider is only called when status is 1; otherwise the settings are
                    // parsed but only used to pick the refusal text.
                    if (status == 1) {
                        val formatJson = GsonUtil.toJson(limit.settings)
                        WellBeingProviderClient.callWellBeingProvider(
                            context, "call_phone_limit_setting", formatJson, formatJson, 3
                        )
                        title = context.getString(R.string.notification_update_phone_limit_single_agreed)
                        message = context.getString(
                            R.string.notification_update_phone_limit_single_agreed_content,
                            instruction.senderUsername
                        )
                    } else {
                        title = context.getString(R.string.notification_update_phone_limit_single_disagreed)
                        message = if (limit?.isEmpty() == true) {
                            context.getString(
                                R.string.notification_update_phone_limit_single_disagreed_content,
                                instruction.senderUsername
                            )
                        } else {
                            context.getString(
                                R.string.notification_update_phone_limit_single_disagreed_content,
                                instruction.senderUsername
                            )
                        }
                    }
                }
                292008 -> {
                    // The if expression both sets message as a side effect and yields the title
                    // resource id, which is then formatted with the sender's username.
                    title = context.getString(
                        if (status == 1) {
                            val extendTimeData =
                                GsonUtil.fromJson(content, ExtendTimeData::class.java)
                            val formatJson = GsonUtil.toJson(extendTimeData)
                            WellBeingProviderClient.callWellBeingProvider(
                                context, "call_phone_limit_setting",
                                formatJson, formatJson, 4
                            )
                            // Integer division turns milliseconds into whole minutes, for example
                            // 1,800,000 gives 30 and 90,000 gives 1.
                            val delayTime = (extendTimeData.delayMillis / 60000).toInt()
                            message = context.getString(R.string.notification_usage_req_delay_time_title) +
                                if (extendTimeData.delayMillis == -1L)
                                    context.getString(R.string.today_not_limit) else context.getString(
                                    StringRes.delayMinutesFormat,
                                    delayTime
                                )
                            R.string.notification_update_phone_limit_extend_time_agreed
                        } else {
                            R.string.notification_update_phone_limit_extend_time_disagreed
                        },
                        instruction.senderUsername
                    )
                }
            }
            // The broadcast goes out whether the request was agreed or not, and the id taken from
            // the wrapper may be null.
            sendHandleStatusBroadcast(context, it.id, status)
            showNotification(context, message, title, instruction.senderAvatar, instruction.instructionId)
        }
    }

    private fun reportInstructionStatus(instructionId: String) {
        OppoLog.d(TAG, "reportInstructionStatus: $instructionId, 6")
        InstructionManager.reportInstructionStatus(instructionId, 6)
    }

    /**
     * Sends an explicit broadcast, limited to the package set below, that carries the wrapper id
     * and status under fixed extra keys with a type of 20.
     */
    private fun sendHandleStatusBroadcast(context: Context, id: String?, status: Int) {
        OppoLog.d(TAG, "sendInstructionHandleStatus: $id, $status")
        val intent = Intent().apply {
            putExtra("type", 20)
            putExtra("id", id)
            putExtra("status", status)
            setPackage("com.coloros.digitalwellbeing")
            action = "coloros.intent.action.FAMILY_GUARD_INSTRUCTION_STATUS"
            // Adds FLAG_ACTIVITY_NEW_TASK to a broadcast intent.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.sendBroadcast(intent)
    }

    fun setUpInstructionListeners(context: Context) {
        OppoLog.i(TAG, "DorreTraInitializer create")
        // Fills both lateinit fields before the listener object exists, so the listener never
        // reads an uninitialised presenter.
        AppStatusChangeInitializer.EntryPoint.getEntryPoint(context).injectAppStatusChangeManager().also { appStatusManager = it }
        ClientInstructionDorreTraPresenter(context).also { presenter = it }

        object : InstructionListener() {
            override fun onInstructionProcess(
                instruction: Instruction,
                prevResult: ProcessResult
            ): ProcessResult {
                // The sender data is logged only after passing through
                // SensitiveLog.encryptDataSynchronized.
                val type = instruction.type
                OppoLog.d(
                    TAG,
                    "onInstructionProcess ,instruction: type= $type " +
                        "senderData = ${SensitiveLog.encryptDataSynchronized(instruction.senderData)}"
                )

                // Each branch covers codes that are registered below; a code with no branch here
                // would still reach the status report at the end.
                when (type) {
                    292004,
                    292006,
                    292008 -> {
                        // Errors thrown inside handleInstruction are not caught here, so a bad
                        // inner content would also skip the status report below.
                        handleInstruction(instruction, context)
                    }

                    292101,
                    292102 -> {
                        presenter.handleInstruction(instruction)
                    }

                    293209 -> {
                        TimeNotificationUtils.showTakeEffectNotification(instruction, context)
                    }

                    // Uses the same wrapper parse as handleInstruction but ignores content; status
                    // 1 picks the agreed message, and any other value, or a null status, picks the
                    // refused one.
                    292012 -> {
                        val statusData = parseStatusData(instruction.senderData)
                        statusData?.let {
                            val status = it.status ?: 0
                            val notificationTitle =
                                context.resources.getString(com.heytap.familyguard.common.R.string.notification_guard_title)
                            val notificationMessage = context.getString(
                                if (status == 1)
                                    StringRes.underageAgreedMessage else StringRes.underageDisagreedMessage,
                                instruction.senderUsername, it.underageUsername
                            )
                            sendHandleStatusBroadcast(context, it.id, status)
                            showNotification(
                                context, notificationMessage,
                                notificationTitle, instruction.senderAvatar, instruction.instructionId
                            )
                        } ?: OppoLog.w(
                            TAG,
                            "type:${instruction.type} instructionId:${instruction.instructionId} senderData " +
                                instruction.senderData
                        )

                    }

                }
                // Runs after every branch, including those handled by the presenter or
                // TimeNotificationUtils.
                reportInstructionStatus(instruction.instructionId)
                return ProcessResult(false, 6)
            }
        }.also {
            // The same listener instance is registered once per type code, and dispatch inside it
            // depends on instruction.type.
            InstructionManager.registerInstructionListener(
                292101,
                it
            )
            InstructionManager.registerInstructionListener(
                292102,
                it
            )
            InstructionManager.registerInstructionListener(
                292004,
                it
            )
            InstructionManager.registerInstructionListener(
                292006,
                it
            )
            InstructionManager.registerInstructionListener(
                292008, it
            )
            InstructionManager.registerInstructionListener(
                293209,
                it
            )
            InstructionManager.registerInstructionListener(292012, it)

            instructionListener = it
        }
    }

    /**
     * Unlike the presenter's version, this one always opens the home screen and takes the title
     * from its caller.
     */
    private fun showNotification(
        context: Context, message: String,
        title: String, avatarUrl: String?,
        instructionId: String
    ) {
        // The notification work runs in a GlobalScope coroutine, so the listener returns before
        // the avatar bitmap is loaded.
        GlobalScope.launch {
            val senderAvatarBitmap = BitmapUtils.loadBitmap(context, avatarUrl)
            OppoLog.d(TAG, "showNotification: $instructionId")
            val pendingIntent = NotificationUtil.createHomePendingIntent(context)
            val action = Notification.Action.Builder(
                null,
                context.getString(com.heytap.familyguard.common.R.string.common_tip_get_it),
                NotificationUtil.createCancelPendingIntent(context, instructionId.hashCode())
            ).build()
            NotificationUtil.showNotification(
                context,
                title,
                message,
                pendingIntent,
                senderAvatarBitmap,
                instructionId,
                listOf(action)
            )
        }
    }


    /**
     * Called by androidx.startup; it sets up the listeners and produces nothing, matching
     * Initializer of Unit.
     */
    override fun create(context: Context) {
        setUpInstructionListeners(context)
    }

    /**
     * An empty list means this initializer declares no other initializer that must run first.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> = ArrayList()

    private companion object {
        const val TAG = "DorreTraInitializer"
    }
}
