/*
 * Turns a `WellBeingInstructionStatus` into user feedback and follow-up work, then reports it
 * onward. `sendInstructionStatus` first picks one outcome: a toast, an error mapped by
 * `handleOperationFailure`, or a `WellBeingProviderClient` call for an applied instruction. After
 * that it always broadcasts the full status to `com.coloros.digitalwellbeing`. Toasts are posted
 * to the main thread through `runOnUiThread`, so they appear after `sendInstructionStatus` has
 * already returned and the broadcast has gone out.
 */
package com.heytap.familyguard.module.instruction.send

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.heytap.familyguard.notification.R.string as StringRes
import com.coloros.timemanagement.data.WellBeingProviderClient
import com.coloros.timemanagement.util.InstructionIdTracker
import com.coloros.timemanagement.util.TimeNotificationUtils
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.instruction.data.WellBeingInstructionStatus
import com.heytap.familyguard.util.GuardUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object BroadcastSendUtil {
    private const val TAG = "BroadcastSendUtil"
    private const val NOT_LOGIN_CODE_PREFIX = "6006"

    /**
     * The coroutine is launched on `GlobalScope` with the Main dispatcher, so the block runs later
     * and is tied to no lifecycle. `crossinline` is required because the block is called inside
     * another lambda.
     */
    private inline fun runOnUiThread(crossinline block: () -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            block.invoke()
        }
    }

    /**
     * The string is resolved inside the posted block, so the lookup also happens on the main
     * thread.
     */
    private fun showToast(context: Context, resId: Int) {
        runOnUiThread {
            Toast.makeText(
                context, context.resources.getString(resId), Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Shows toasts directly and so must run on the main thread; `sendInstructionStatus` wraps the
     * call in `runOnUiThread`. Cases are tested in order.
     */
    @JvmStatic
    private fun handleOperationFailure(context: Context, code: Int, data: String? = null) {
        when {
            code == 599 -> Toast.makeText(
                context, context.resources.getString(R.string.common_tip_net_error), Toast.LENGTH_SHORT
            ).show()
            code == -1009 || code == -1021 -> Toast.makeText(
                context, context.resources.getString(R.string.error_code_msg_1009), Toast.LENGTH_SHORT
            ).show()
            // Matching is on the decimal text. For example, 6006001 becomes "6006001", which
            // starts with "6006", while 6000001 does not and falls through to the next case.
            code.toString().startsWith(NOT_LOGIN_CODE_PREFIX) -> Toast.makeText(
                context, context.resources.getString(StringRes.common_account_net_error_logged),
                Toast.LENGTH_SHORT
            ).show()
            // These codes show no toast at all. 2004002 is the same code that
            // `ApplyDorreTraService` sends when privacy consent is missing.
            code == 2004002 || code == 6000001 -> {}
            // For these two codes the caller's `data` string is passed on to build a specialised
            // toast.
            code == 6101001 || code == 6102001 -> {
                TimeNotificationUtils.showMaxAppToast(context, data)
            }
            else -> Toast.makeText(
                context, context.resources.getString(R.string.common_operation_fail),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Branches are checked in order, so `networkError` wins over `serverError` when both are set.
     * Only the first matching case produces feedback.
     */
    @JvmStatic
    fun sendInstructionStatus(context: Context, status: WellBeingInstructionStatus, data: String? = null) {
        OppoLog.d(TAG, "sendInstructionStatus: status $status")
        when {
            status.networkError -> {
                showToast(context, R.string.common_tip_net_error)
            }
            status.serverError -> {
                runOnUiThread {
                    handleOperationFailure(context, status.errorCode, data)
                }
            }
            // Status 2 (sent, awaiting the guarder's approval) only logs, with no toast.
            status.instructionStatus == 2 -> {
                OppoLog.d(TAG, "send success, waiting for guarder to agree")
            }
            status.instructionStatus == 3 -> {
                showToast(context, R.string.common_operation_fail)
            }
            // Status 6 triggers a provider call chosen by instruction type. Types without a branch
            // here, such as 13 or 17, make no call.
            status.instructionStatus == 6 -> {
                when (status.instructionType) {
                    11 -> {
                        // `runBlocking` blocks the calling thread until the tracker finishes. A
                        // null id is passed on as an empty string.
                        runBlocking {
                            val id = status.instructionId ?: ""
                            InstructionIdTracker.handleInstructionId(id) {
                                WellBeingProviderClient.callWellBeingProvider(
                                    context,
                                    "call_delay_app_limit_setting",
                                    status.selfControl,
                                    status.switch
                                )
                            }
                        }
                    }
                    // Unlike types 11 and 14, this type calls the provider directly without going
                    // through `InstructionIdTracker`.
                    12 -> {
                        WellBeingProviderClient.callWellBeingProvider(
                            context,
                            "call_update_app_limit_setting",
                            status.selfControl,
                            status.switch
                        )
                    }
                    14 -> {
                        runBlocking {
                            val id = status.instructionId ?: ""
                            InstructionIdTracker.handleInstructionId(id) {
                                WellBeingProviderClient.callWellBeingProvider(
                                    context,
                                    "call_disabled_time_setting_delay",
                                    status.selfControl,
                                    status.switch
                                )
                            }
                        }
                    }
                    15 -> {
                        WellBeingProviderClient.callWellBeingProvider(
                            context,
                            "call_add_app_limit_setting",
                            status.selfControl,
                            status.switch
                        )
                    }
                    16 -> {
                        WellBeingProviderClient.callWellBeingProvider(
                            context,
                            "call_delete_app_limit_setting",
                            status.selfControl,
                            status.switch
                        )
                    }
                    18 -> {
                        WellBeingProviderClient.callWellBeingProvider(
                            context,
                            "call_switch_app_limit_setting",
                            status.selfControl,
                            status.switch
                        )
                    }
                }
            }
            status.instructionStatus == 7 -> {
                showToast(context, R.string.common_operation_fail)
            }
        }
        // send status update broadcast
        val intent = Intent()
        intent.putExtra("topActivity", GuardUtil.getTopActivity(context))
        intent.putExtra("id", status.instructionId)
        intent.putExtra("status", status.instructionStatus)
        intent.putExtra("alive", status.success)
        intent.putExtra("waitting", status.timeout)
        intent.putExtra("type", status.instructionType)
        intent.putExtra("requestFailure", status.networkError)
        intent.putExtra("operationFailure", status.serverError)
        intent.putExtra("operationFailureCode", status.errorCode)

        // The data extra is added only when it is non-empty, so receivers see no extra for both
        // null and "".
        status.selfControl?.let {
            if (it.isNotEmpty()) intent.putExtra("request_data", status.selfControl)
        }
        status.switch?.let {
            if (it.isNotEmpty()) intent.putExtra("request_meta_data", status.switch)
        }
        // Setting the package limits delivery to that one application.
        intent.setPackage("com.coloros.digitalwellbeing")
        intent.action = "coloros.intent.action.FAMILY_GUARD_INSTRUCTION_STATUS"
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.sendBroadcast(intent)
    }
}
