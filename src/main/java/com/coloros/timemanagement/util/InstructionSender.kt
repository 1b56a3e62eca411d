/*
 * Tracks instructions already sent under an id: it polls their status and turns the outcome into a
 * WellBeingInstructionStatus broadcast. Each public sender first stores its instruction id in
 * latestInstructions under a fixed type key, then calls pollInstructionStatus. That method queries
 * InstructionManager, and while the response says it is waiting, it sleeps and queries again. A
 * poll ends in one of four ways: a success lambda that clears a stored setting status and
 * broadcasts the result, a server-failure broadcast, a network-error broadcast, or a silent stop
 * once a newer id has taken its key. The sleeps block whichever thread called the sender.
 */
package com.coloros.timemanagement.util

import android.content.Context
import android.util.SparseArray
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.data.WellBeingInstructionStatus
import com.heytap.familyguard.instruction.net.response.InstructionStatusResponse
import com.heytap.familyguard.module.instruction.exception.ExceptionInstructionUtil
import com.heytap.familyguard.module.instruction.send.BroadcastSendUtil

/**
 * latestInstructions is the only state: every sender writes to it before polling, and every poll
 * reads it after each sleep.
 */
@Suppress("UNCHECKED_CAST")
object InstructionSender {
    // Latest instruction id per instruction type; a poll stops once a newer id replaced its own
    private val latestInstructions = SparseArray<String>()

    /**
     * Queries the status of instructionId once, and while the server reports waiting, sleeps for
     * delayMillis and calls itself again with the same arguments. selfControl and switch are not
     * read here; they are copied into every broadcast this method sends. The caller must store
     * instructionId under type in latestInstructions first, or the check after the first sleep
     * compares against whatever was stored before. errorCallback and failureCallback default to
     * null, and none of the senders in this object pass them.
     */
    @JvmStatic
    fun pollInstructionStatus(
        context: Context, type: Int, instructionId: String?, selfControl: String?, switch: String?,
        errorCallback: (() -> Unit)? = null,
        failureCallback: ((Int) -> Unit)? = null,
        successCallback: (Int, Boolean) -> Unit
    ) {

        // A null result from queryInstructionStatus goes to the run block below as a network
        // error. A non-null result is either successful or a server failure.
        InstructionManager.queryInstructionStatus(instructionId.toString())?.apply {
            if (isSuccessful) {
                // The payload's waiting and delayMillis drive the loop, and its status is what a
                // finished poll reports.
                val data = data as InstructionStatusResponse

                OppoLog.d(
                    "LoopInstructionUtil",
                    "loopCommonSettingResult $instructionId, "
                            + " ${(this.data as InstructionStatusResponse).waiting}, "
                            + "${(this.data as InstructionStatusResponse).delayMillis}"
                )
                // Example: a response with waiting = true and delayMillis = 2000 blocks this
                // thread for about two seconds and then queries again. A later response with
                // waiting = false ends the loop through successCallback.
                if (data.waiting) {
                    // A failed or interrupted sleep is only logged, so the poll moves on to the id
                    // check and the next query sooner than delayMillis.
                    try {
                        Thread.sleep(data.delayMillis)
                    } catch (e: Exception) {
                        OppoLog.e("LoopInstructionUtil", e)
                    }
                    // Example: deleteDorreTra stores id A under key 25 and starts polling, then
                    // addDorreTra stores id B under 25. When A's poll wakes, B differs from A, so
                    // A returns here with no callback and no broadcast, and only B's poll reports
                    // an outcome.
                    if (latestInstructions.get(type) != instructionId) {
                        OppoLog.d(
                            "LoopInstructionUtil",
                            "loopCommonSettingResult remove previous $type $instructionId"
                        )
                        return
                    }
                    // Each waiting round adds one nested call, so stack depth grows with the
                    // number of rounds until the poll ends.
                    pollInstructionStatus(
                        context, type, instructionId, selfControl, switch, errorCallback, failureCallback, successCallback
                    )
                } else {
                    // The second argument is always true on this path.
                    successCallback.invoke(data.status, true)
                }
            } else {
                // Server-side failure: a response came back but isSuccessful is false, so its code
                // goes to failureCallback and into errorCode.
                OppoLog.d(
                    "LoopInstructionUtil",
                    "loopCommonSettingResult failure $instructionId $code $message"
                )
                failureCallback?.invoke(code)
                // Broadcasts serverError true, success false, status 0 and no instruction id,
                // along with the caller's selfControl and switch strings.
                BroadcastSendUtil.sendInstructionStatus(
                    context,
                    WellBeingInstructionStatus(
                        instructionStatus = 0,
                        success = false,
                        timeout = false,
                        instructionType = type,
                        networkError = false,
                        serverError = true,
                        errorCode = code,
                        selfControl = selfControl,
                        switch = switch,
                        null
                    )
                )
            }
        } ?: run {
            // No result at all is reported as a network error with errorCode 0, after
            // errorCallback runs if one was given.
            OppoLog.d(
                "LoopInstructionUtil",
                "loopCommonSettingResult error $instructionId"
            )
            errorCallback?.invoke()
            BroadcastSendUtil.sendInstructionStatus(
                context,
                WellBeingInstructionStatus(
                    instructionStatus = 0,
                    success = false,
                    timeout = false,
                    instructionType = type,
                    networkError = true,
                    serverError = false,
                    errorCode = 0,
                    selfControl = selfControl,
                    switch = switch,
                    null
                )
            )
        }

    }

    /**
     * Stores instructionId under key 25, then polls. When the poll completes, it clears the
     * "send_delete_phone_limit" setting status and broadcasts type 25 with the returned status,
     * success true, timeout false and this instructionId. appSettings and metaJson are sent as
     * selfControl and switch.
     */
    @JvmStatic
    fun deleteDorreTra(
        context: Context,
        instructionId: String?,
        appSettings: String?,
        metaJson: String?
    ) {
        // Registering the id before polling makes any older poll under key 25 stop at its next
        // wake-up. addDorreTra and updateDorreTra share this key, so an add, a delete and an
        // update replace each other.
        latestInstructions.put(25, instructionId)
        // The success lambda runs on the polling thread once the server stops reporting waiting.
        // Failure and network-error outcomes are broadcast by pollInstructionStatus itself and do
        // not clear the setting status.
        pollInstructionStatus(
            context,
            25,
            instructionId,
            appSettings,
            metaJson,
            successCallback = { instructionStatus, timeout ->
                ExceptionInstructionUtil.clearCommonSettingStatus(
                    context,
                    "send_delete_phone_limit"
                )
                BroadcastSendUtil.sendInstructionStatus(
                    context,
                    WellBeingInstructionStatus(
                        instructionStatus = instructionStatus,
                        success = timeout,
                        timeout = false,
                        instructionType = 25,
                        networkError = false,
                        serverError = false,
                        errorCode = 0,
                        selfControl = appSettings,
                        switch = metaJson,
                        instructionId
                    )
                )
            })
    }

    /**
     * Same flow as deleteDorreTra, but success clears the "send_update_phone_limit" status.
     */
    @JvmStatic
    fun updateDorreTra(
        context: Context,
        instructionId: String?,
        appSettings: String?,
        metaJson: String?
    ) {
        // Key 25 is shared with deleteDorreTra and addDorreTra, so whichever of the three was sent
        // last keeps polling.
        latestInstructions.put(25, instructionId)
        // The broadcast carries the same selfControl and switch strings that the failure paths of
        // this poll would send.
        pollInstructionStatus(
            context,
            25,
            instructionId,
            appSettings,
            metaJson,
            successCallback = { instructionStatus, timeout ->
                ExceptionInstructionUtil.clearCommonSettingStatus(
                    context,
                    "send_update_phone_limit"
                )
                BroadcastSendUtil.sendInstructionStatus(
                    context,
                    WellBeingInstructionStatus(
                        instructionStatus = instructionStatus,
                        success = timeout,
                        timeout = false,
                        instructionType = 25,
                        networkError = false,
                        serverError = false,
                        errorCode = 0,
                        selfControl = appSettings,
                        switch = metaJson,
                        instructionId
                    )
                )
            })
    }

    /**
     * Same flow as deleteDorreTra, but success clears the "send_add_phone_limit" status.
     */
    @JvmStatic
    fun addDorreTra(
        context: Context,
        instructionId: String?,
        appSettings: String?,
        metaJson: String?
    ) {
        // Key 25 is shared with deleteDorreTra and updateDorreTra, so whichever of the three was
        // sent last keeps polling.
        latestInstructions.put(25, instructionId)
        pollInstructionStatus(
            context,
            25,
            instructionId,
            appSettings,
            metaJson,
            successCallback = { instructionStatus, timeout ->
                ExceptionInstructionUtil.clearCommonSettingStatus(
                    context,
                    "send_add_phone_limit"
                )
                BroadcastSendUtil.sendInstructionStatus(
                    context,
                    WellBeingInstructionStatus(
                        instructionStatus = instructionStatus,
                        success = timeout,
                        timeout = false,
                        instructionType = 25,
                        networkError = false,
                        serverError = false,
                        errorCode = 0,
                        selfControl = appSettings,
                        switch = metaJson,
                        instructionId
                    )
                )
            })
    }

    /**
     * Uses its own key 26, so only a later delayDorreTra call stops this poll, not the three
     * key-25 senders. Success clears "send_delay_phone_limit" and broadcasts type 26.
     */
    @JvmStatic
    fun delayDorreTra(
        context: Context,
        instructionId: String?,
        appSettings: String?,
        metaJson: String?
    ) {
        // Must come before the poll so the id check after each sleep matches this request.
        latestInstructions.put(26, instructionId)
        pollInstructionStatus(
            context,
            26,
            instructionId,
            appSettings,
            metaJson,
            successCallback = { instructionStatus, timeout ->
                ExceptionInstructionUtil.clearCommonSettingStatus(
                    context,
                    "send_delay_phone_limit"
                )
                BroadcastSendUtil.sendInstructionStatus(
                    context,
                    WellBeingInstructionStatus(
                        instructionStatus = instructionStatus,
                        success = timeout,
                        timeout = false,
                        instructionType = 26,
                        networkError = false,
                        serverError = false,
                        errorCode = 0,
                        selfControl = appSettings,
                        switch = metaJson,
                        instructionId
                    )
                )
            })
    }

    /**
     * Key 18 is used by no other sender here, so only a later switchAppLimit call stops this poll.
     * Success clears "send_switch_app_limit" and broadcasts type 18.
     */
    fun switchAppLimit(
        context: Context,
        instructionId: String?,
        appSettings: String?,
        metaJson: String?
    ) {
        latestInstructions.put(18, instructionId)
        pollInstructionStatus(
            context,
            18,
            instructionId,
            appSettings,
            metaJson,
            successCallback = { instructionStatus, timeout ->
                ExceptionInstructionUtil.clearCommonSettingStatus(
                    context, "send_switch_app_limit"
                )
                BroadcastSendUtil.sendInstructionStatus(
                    context,
                    WellBeingInstructionStatus(
                        instructionStatus = instructionStatus,
                        success = timeout,
                        timeout = false,
                        instructionType = 18,
                        networkError = false,
                        serverError = false,
                        errorCode = 0,
                        selfControl = appSettings,
                        switch = metaJson,
                        instructionId
                    )
                )
            })
    }

    /**
     * Key 16 belongs to this sender alone. Unlike the key-25 senders, it is not replaced by
     * addAppLimit or updateAppLimit, which use 15 and 12. Success clears "send_delete_app_limit".
     */
    fun deleteAppLimit(
        context: Context,
        instructionId: String?,
        appSettings: String?,
        metaJson: String?
    ) {
        latestInstructions.put(16, instructionId)
        pollInstructionStatus(context, 16, instructionId, appSettings, metaJson,
            successCallback = { instructionStatus, timeout ->
                ExceptionInstructionUtil.clearCommonSettingStatus(
                    context, "send_delete_app_limit"
                )
                BroadcastSendUtil.sendInstructionStatus(
                    context,
                    WellBeingInstructionStatus(
                        instructionStatus = instructionStatus,
                        success = timeout,
                        timeout = false,
                        instructionType = 16,
                        networkError = false,
                        serverError = false,
                        errorCode = 0,
                        selfControl = appSettings,
                        switch = metaJson,
                        instructionId
                    )
                )
            })
    }

    /**
     * Takes one JSON string instead of two. delayDataJson is sent as selfControl, and switch is
     * null in every broadcast for key 14, including the failure ones built inside
     * pollInstructionStatus.
     */
    fun delayDisabledTime(context: Context, instructionId: String?, delayDataJson: String?) {
        latestInstructions.put(14, instructionId)
        pollInstructionStatus(
            context, 14, instructionId, delayDataJson, null,
            successCallback = { instructionStatus, timeout ->
                ExceptionInstructionUtil.clearCommonSettingStatus(
                    context, "send_delay_disabled_time"
                )
                BroadcastSendUtil.sendInstructionStatus(
                    context,
                    WellBeingInstructionStatus(
                        instructionStatus = instructionStatus,
                        success = timeout,
                        timeout = false,
                        instructionType = 14,
                        networkError = false,
                        serverError = false,
                        errorCode = 0,
                        selfControl = delayDataJson,
                        switch = null,
                        instructionId
                    )
                )
            })
    }

    /**
     * Same single-string shape as delayDisabledTime under key 13: requestJson becomes selfControl,
     * and success clears "send_disabled_time".
     */
    fun disabledTime(context: Context, instructionId: String?, requestJson: String?) {
        latestInstructions.put(13, instructionId)
        pollInstructionStatus(
            context, 13, instructionId, requestJson, null,
            successCallback = { instructionStatus, timeout ->
                ExceptionInstructionUtil.clearCommonSettingStatus(context, "send_disabled_time")
                BroadcastSendUtil.sendInstructionStatus(
                    context,
                    WellBeingInstructionStatus(
                        instructionStatus = instructionStatus,
                        success = timeout,
                        timeout = false,
                        instructionType = 13,
                        networkError = false,
                        serverError = false,
                        errorCode = 0,
                        selfControl = requestJson,
                        switch = null,
                        instructionId
                    )
                )
            })
    }

    /**
     * Key 12 belongs to this sender alone, so a later updateAppLimit call stops this poll but an
     * add or delete does not. Success clears "send_update_app_limit".
     */
    fun updateAppLimit(
        context: Context, instructionId: String?, appSettings: String?, metaJson: String?
    ) {
        latestInstructions.put(12, instructionId)
        pollInstructionStatus(
            context, 12, instructionId, appSettings, metaJson,
            successCallback = { instructionStatus, timeout ->
                ExceptionInstructionUtil.clearCommonSettingStatus(context, "send_update_app_limit")
                BroadcastSendUtil.sendInstructionStatus(
                    context,
                    WellBeingInstructionStatus(
                        instructionStatus = instructionStatus,
                        success = timeout,
                        timeout = false,
                        instructionType = 12,
                        networkError = false,
                        serverError = false,
                        errorCode = 0,
                        selfControl = appSettings,
                        switch = metaJson,
                        instructionId
                    )
                )
            })
    }

    /**
     * Key 15 belongs to this sender alone. Success clears "send_add_app_limit" and broadcasts type
     * 15 with this instructionId.
     */
    fun addAppLimit(
        context: Context, instructionId: String?, appSettings: String?, metaJson: String?
    ) {
        latestInstructions.put(15, instructionId)
        pollInstructionStatus(
            context,
            15,
            instructionId,
            appSettings,
            metaJson,
            successCallback = { instructionStatus, timeout ->
                ExceptionInstructionUtil.clearCommonSettingStatus(context, "send_add_app_limit")
                BroadcastSendUtil.sendInstructionStatus(
                    context,
                    WellBeingInstructionStatus(
                        instructionStatus = instructionStatus,
                        success = timeout,
                        timeout = false,
                        instructionType = 15,
                        networkError = false,
                        serverError = false,
                        errorCode = 0,
                        selfControl = appSettings,
                        switch = metaJson,
                        instructionId
                    )
                )
            })
    }

    /**
     * Key 11 belongs to this sender alone. Success clears "send_delay_app_limit" and broadcasts
     * type 11.
     */
    fun delayAppLimit(context: Context, instructionId: String?, appSettings: String?, metaJson: String?) {
        latestInstructions.put(11, instructionId)
        pollInstructionStatus(
            context,
            11,
            instructionId,
            appSettings,
            metaJson,
            successCallback = { instructionStatus, timeout ->
                ExceptionInstructionUtil.clearCommonSettingStatus(context, "send_delay_app_limit")
                BroadcastSendUtil.sendInstructionStatus(
                    context,
                    WellBeingInstructionStatus(
                        instructionStatus = instructionStatus,
                        success = timeout,
                        timeout = false,
                        instructionType = 11,
                        networkError = false,
                        serverError = false,
                        errorCode = 0,
                        selfControl = appSettings,
                        switch = metaJson,
                        instructionId
                    )
                )
            })
    }
}
