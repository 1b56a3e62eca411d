package com.coloros.sharescreen.common.statistics

import android.content.Context
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.statistics.dcs.NearMeStatistics

/**
 * Events are dropped silently until init has run.
 */
object StatisticsManager {
    /**
     * Enum to indicate viewing or viewed.
     *
     * @see reportConnectSuccess
     */
    enum class SendType(value: Int) {
        TYPE_NONE(0),
        TYPE_TO_BE_WATCHED(1),
        TYPE_WATCH_OTHER(2)
    }

    /**
     * Read only in sendEvent after the enabled check, so it is never touched before init assigns
     * it.
     */
    private lateinit var appContext: Context
    private var enabled = false

    /**
     * Builds and sends the specified event to the statistics subsystem. The specified
     * closure will be executed to populate the event's parameters. The event is only
     * emitted if the feature itself is enabled.
     *
     * @param eventName the name of the event to send.
     * @param infoDataAction an optional (possibly `null`) closure that will be
     * executed to populate the event's properties.
     */
    private fun buildAndSendEvent(eventName: String, infoDataAction: ((MutableMap<String, Any>) -> Unit)? = null) {
        // Get the built event's parameters
        val logMap = mutableMapOf<String, Any>()
        // With no closure, the event is sent with an empty parameter map.
        infoDataAction?.invoke(logMap)

        // Convert all parameter values to strings
        val strLogInfo = logMap.mapValues { it.value.toString() }
        sendEvent(eventName, strLogInfo)
    }

    /**
     * Sends the specified event to the statistics subsystem if the feature is enabled.
     *
     * @param eventName the name of the event to send.
     * @param chainedLogMap a map containing the event's parameters.
     */
    private fun sendEvent(eventName: String, chainedLogMap: Map<String, String>) {
        // Before init sets enabled, the event is discarded without an error.
        if (enabled) {
            LogUtils.info(TAG, "onEvent: event=$eventName, logMap=$chainedLogMap")
            NearMeStatistics.onCommon(
                    appContext,
                    "2009701",
                    eventName,
                    chainedLogMap
            )
        }
    }

    /**
     * Reports a successful connection with the given send type; TYPE_NONE is not reported.
     *
     * @param cst send type.
     */
    fun reportConnectSuccess(cst: SendType) {
        // TYPE_NONE produces no event at all.
        if (cst != SendType.TYPE_NONE) {
            buildAndSendEvent("event_send_connect_success") { info ->
                info["key_send_type"] = cst.ordinal
            }
        }
    }

    /**
     * Enables tracking events.
     *
     * @param ctx the context to use when initializing the NearMeStatistics subsystem.
     */
    fun init(ctx: Context) {
        // Save the current app context
        appContext = ctx.applicationContext

        // Start up the Statistics subsystem that will be used for emitting events
        NearMeStatistics.init(appContext)
        // Set last. If NearMeStatistics.init throws, enabled stays false and later events are
        // dropped.
        enabled = true
    }

    /**
     * Reports the total share time and the reason the sharing ended.
     *
     * @param reason the reason the sharing ended.
     * @param duration the duration of the share time.
     */
    fun reportShareTotalTime(reason: Int, duration: Long) {
        // Always category 1. reportShareTotalTime(2, 60000L) sends key_application_category "1",
        // key_share_total_time "60000" and key_shutdown_reason "2".
        trackShareTotalTime(
                1, reason, duration
        )
    }

    /**
     * Reports the event to indicate another device does not auth.
     */
    fun reportOthersideNotGrantLogin() {
        buildAndSendEvent("event_show_otherside_not_grant_login")
    }

    /**
     * Reports the event to indicate that push apply successful message sent.
     */
    fun reportPushApplySuccess() {
        buildAndSendEvent("event_push_apply_success")
    }

    /**
     * Reports the event to indicate that the viewer's request for control succeeded.
     */
    fun reportViewerRequestControlSuccess() {
        buildAndSendEvent("event_viewer_request_control_success")
    }

    /**
     * Reports count of event to indicate that subjector closes with Operation.
     */
    fun reportSubjectorCloseOperation() {
        buildAndSendEvent("event_subjector_close_operation_track")
    }

    /**
     * Reports count of event to indicate that assist closes with Operation.
     */
    fun reportAssistCloseOperation() {
        buildAndSendEvent("event_assist_close_operation_track")
    }

    /**
     * Reports count of event to indicate when subjector grant screen mirror permission.
     */
    fun reportSubjectorGrant() {
        buildAndSendEvent("event_subjector_grant_operation")
    }

    /**
     * Reports count of event to indicate when subjector confirm screen mirror permission.
     */
    fun reportSubjectorConfirmGrant() {
        buildAndSendEvent("event_subjector_confirm_grant_operation")
    }

    /**
     * Reports count of event to indicate when subjector open with Operation.
     */
    fun reportSubjectorOpenOperation() {
        buildAndSendEvent("event_subjector_open_operation_track")
    }

    /**
     * Reports count of event to indicate when assist open with Operation.
     */
    fun reportAssistOpenOperation() {
        buildAndSendEvent("event_assist_open_operation_track")
    }

    /**
     * Reports count of event to indicate when click button "Contact".
     */
    fun reportClickContacts() {
        // The function category is fixed at 1 for the contact, invitation, push-failure and
        // waiting-page events.
        trackFunctionCategoryEvent(EVENT_CLICK_CONTACTS, 1)
    }

    /**
     * Reports count of event to indicate when click button "Send invitation".
     */
    fun reportClickSendInvitation() {
        trackFunctionCategoryEvent("event_click_send_invitation", 1)
    }

    /**
     * Reports count of event to indicate that when enter fullscreen preview.
     */
    fun reportClickFullscreenPreview() {
        buildAndSendEvent("event_click_fullscreen_preview")
    }

    /**
     * Reports count of event to indicate that when exit fullscreen preview.
     */
    fun reportExitFullscreenPreview() {
        buildAndSendEvent("event_exit_fullscreen_preview")
    }

    /**
     * Reports count of event to indicate that an invitation push failed.
     */
    fun reportInviteFailedPush() {
        trackFunctionCategoryEvent(EVENT_INVITE_FAILED_PUSH, 1)
    }

    /**
     * Reports count of event to indicate entering the waiting page.
     */
    fun reportEnterWaitingPage() {
        trackFunctionCategoryEvent(EVENT_ENTER_WAITING_PAGE, 1)
    }

    /**
     * Reports count of event to the user's operation when click accept request from viewer
     */
    fun reportSwitchRoleViewerAccept() {
        buildAndSendEvent("event_switch_role_viewer_accept")
    }

    /**
     * Reports count of event to the user's operation when click reject request from viewer
     */
    fun reportSwitchRoleViewerReject() {
        buildAndSendEvent("event_switch_role_viewer_reject")
    }

    /**
     * Reports count of event to the user's operation when a request arrives from viewer
     */
    fun reportSwitchRoleViewerRequest() {
        buildAndSendEvent("event_switch_role_viewer_request")
    }

    fun reportLaunchApplication() {
        buildAndSendEvent("event_launch_application")
    }

    private const val EVENT_CLICK_CONTACTS = "event_click_contacts"
    private const val EVENT_INVITE_FAILED_PUSH = "event_invite_failed_push"
    private const val EVENT_ENTER_WAITING_PAGE = "event_enter_waiting_page"
    private const val TAG = "StatisticsManager"

    /**
     * Reports an event to the shared screen application category statistics.
     *
     * @param eventName the name of the event.
     * @param category an integer value indicating the category that is being tracked.
     * @param infoDataAction an optional (possibly `null`) closure that will be executed to
     * populate the event's parameters.
     */
    private fun trackApplicationCategoryEvent(
            eventName: String,
            category: Int,
            infoDataAction: ((MutableMap<String, Any>) -> Unit)? = null,
    ) {
        buildAndSendEvent(eventName) { info ->
            info["key_application_category"] = category
            // The caller's closure runs after the category key is set, so it can overwrite
            // key_application_category.
            infoDataAction?.invoke(info)
        }
    }

    /**
     * Reports an event to the shared screen function category statistics.
     *
     * @param eventName the name of the event.
     * @param category an integer value indicating the category that is being tracked.
     * @param infoDataAction an optional (possibly `null`) closure that will be executed to
     * populate the event's parameters.
     */
    private fun trackFunctionCategoryEvent(
            eventName: String,
            category: Int,
            infoDataAction: ((MutableMap<String, Any>) -> Unit)? = null) {
        buildAndSendEvent(eventName) { info ->
            info["key_function_category"] = category
            // The caller's closure runs after the category key is set, so it can overwrite
            // key_function_category.
            infoDataAction?.invoke(info)
        }
    }

    /**
     * Reports the entire share screen application time statistics.
     *
     * @param category an integer value indicating the category that is being tracked.
     * @param reason an integer value indicating the reason the share time has finished.
     * @param duration the duration of share time.
     */
    private fun trackShareTotalTime(
            category: Int,
            reason: Int,
            duration: Long,
    ) {
        trackApplicationCategoryEvent("event_record_share_total_time", category) { info ->
            info["key_share_total_time"] = duration
            info["key_shutdown_reason"] = reason
        }
    }
}
