/*
 * Builds and binds the app usage card in a member detail list and routes its clicks to the usage
 * screen and to three settings screens. onCreateViewHolder inflates the card and installs the card
 * click and notify-permission listeners. It also adds bottom buttons based on the member info the
 * view model holds at that moment. onBindViewHolder then pushes either the current data or a
 * guide-tips payload into the view. Every bottom-button click first goes through interceptClick,
 * which shows a toast instead of navigating when the member's app reports an abnormal status.
 */
package com.heytap.familyguard.member.data

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.member.R.string as StringRes
import com.coloros.timemanagement.ui.UsageActivity
import com.heytap.familyguard.applimit.ui.AppLimitSettingActivity
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.disabletime.ui.DisabledTimePreferenceActivity
import com.heytap.familyguard.map.data.NotifyResponse
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.map.network.NotifyPermissionOpenListener
import com.heytap.familyguard.member.R
import com.heytap.familyguard.member.bean.MemberAppUsageInfo
import com.heytap.familyguard.member.databinding.MemberDetailAppUsageCardViewStubBinding
import com.heytap.familyguard.member.ui.card.ViewOnClickListener
import com.heytap.familyguard.member.viewmodel.MemberAppUsageViewModel
import com.heytap.familyguard.dorretra.ui.DorreTraSettingActivity

/**
 * Card entry registered with type 2 whose data is the member's app usage info. The view model
 * gives access to the member detail view model, which decides which buttons and extras apply.
 */
class MemberAppUsageDataBean(originInfo: MemberOriginInfo, info: MemberAppUsageInfo?,
        var memberAppUsageViewModel: MemberAppUsageViewModel
): MemberDetailCommonData<MemberAppUsageInfo, MemberAppUsageViewHolder>(originInfo, 2, info) {

    companion object {
        const val TAG = "MemberAppUsageData"
    }

    /**
     * Returns true, after showing a toast, when a click must not open a screen. It acts only when
     * data exists, waiting is false, isInstructionSuccess is false and an abnormal status is
     * present, so null data never intercepts. An uninstalled app is checked first; the
     * cleared-data, expired-token and logout flags share one message.
     */
    private fun interceptClick(view: View): Boolean {
        var realitySuccess = false
        if (data?.waiting == false) {
            val bean = data?.abnormalAppStatus
            if (bean != null && data?.isInstructionSuccess == false) {
                if (bean.uninstallApp) {
                    CancelPrevToast.toast(view.context, view.context.appendAppName(StringRes.familyspace_rid_uninstall_space_digest))
                    realitySuccess = true
                } else if (bean.clearFamilySpaceData || bean.tokenExpired ||
                    bean.logOutFamilySpace || bean.logOutSystemAccount
                ) {
                    CancelPrevToast.toast(view.context, StringRes.family_is_request_location_digest)
                    realitySuccess = true
                }
            }
        }

        return realitySuccess
    }

    /**
     * Each open helper reports a statistic and then starts its screen with the family and user ids
     * as extras. A missing activity is logged rather than thrown out of the click handler.
     */
    private fun openAppLimitSettingActivity(context: Context, info: MemberOriginInfo) {
        try {
            StatUtil.reportEventJumpPath(context, "event_click_applimit", 2,
                info.userId)
            context.startActivity(Intent(context, AppLimitSettingActivity::class.java).apply {
                putExtra("familyId", info.familyId)
                putExtra("userId", info.userId)
            })
        } catch (e: ActivityNotFoundException) {
            OppoLog.e(TAG, "AppLimitSettingActivity exception:$e")
        }
    }

    /**
     * Both flags default to false; the card click passes values read from the member detail view
     * model at click time.
     */
    private fun openAppUsageActivity(context: Context, info: MemberOriginInfo, timeLimit: Boolean = false,
        supportDorreTra: Boolean = false
    ) {
        try {
            // Unlike the other helpers, this records a single count rather than a jump-path event.
            StatUtil.reportCountOnce(context, "event_enter_dwb")
            context.startActivity(Intent(context, UsageActivity::class.java).apply {
                putExtra("familyId", info.familyId)
                putExtra("userId", info.userId)
                putExtra("timeLimit", timeLimit)
                putExtra("supportDorreTra", supportDorreTra)
            })
        } catch (e: ActivityNotFoundException) {
            OppoLog.e(TAG, "openAppUsageActivity exception:$e")
        }
    }

    private fun openDisabledTimeActivity(context: Context, info: MemberOriginInfo) {
        try{
            StatUtil.reportEventJumpPath(context, "event_click_disabledtime", 2,
                info.userId)
            context.startActivity(Intent(context, DisabledTimePreferenceActivity::class.java).apply {
                putExtra("familyId", info.familyId)
                putExtra("userId", info.userId)
            })
        } catch (e: ActivityNotFoundException) {
            OppoLog.e(TAG, "DisabledTimePreferenceActivity exception:$e")
        }
    }

    private fun openDorreTraSettingActivity(context: Context, info: MemberOriginInfo) {
        try {
            StatUtil.reportEventJumpPath(context, "event_click_dorretra", 2,
                info.userId)
            context.startActivity(Intent(context, DorreTraSettingActivity::class.java).apply {
                putExtra("familyId", info.familyId)
                putExtra("userId", info.userId)
            })
        } catch (e: ActivityNotFoundException) {
            OppoLog.e(TAG, "AppLimitSettingActivity exception:$e")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): MemberAppUsageViewHolder {
        OppoLog.i(TAG, "onCreateViewHolder app usage")
        val inflater = LayoutInflater.from(parent.context)
        val binding = MemberDetailAppUsageCardViewStubBinding.inflate(inflater)
        val viewHolder = MemberAppUsageViewHolder(binding.memberAppUsageView)

        // Only a click whose id is the card view itself opens the usage screen. When member basic
        // info is null, both flags fall back to false.
        viewHolder.view.setViewOnClickListener(object : ViewOnClickListener {
            override fun onClick(position: Int, id: Int) {
                if (id == R.id.member_app_usage_view) {
                    val memberInfo = memberAppUsageViewModel.memberDetailViewModel.memberBasicInfo.value
                    val enableAppUsageLimit = memberInfo?.let {
                            memberAppUsageViewModel.memberDetailViewModel.appUsageLimitEnabled(it)
                        } ?: false
                    val supportDorreTra = memberInfo?.let {
                            memberAppUsageViewModel.memberDetailViewModel.isSupportDorreTra(it)
                        } ?: false
                    openAppUsageActivity(viewHolder.view.context, originInfo, enableAppUsageLimit,
                        supportDorreTra)
                }
            }
        })
        viewHolder.view.parentBinding.errorTips.setNotifyOpenListener(object: NotifyPermissionOpenListener {
            override fun queryNotifyEnable(): Long {
                return -1
            }
            // Converts the view model's permission-change result into a NotifyResponse. The code
            // stays -1 when basic info, its userId or the returned result is null. Result code 0
            // maps to 0. Code 6011001 maps to 1 and copies the countdown from the result data into
            // remainTime. Any other code is passed through unchanged and logged. The result is
            // used directly, so this returns only after notifyChangePermission does.
            override fun onNotifyOpen(): NotifyResponse {
                val response = NotifyResponse(-1)
                memberAppUsageViewModel.memberDetailViewModel.memberBasicInfo.value?.let {
                    it.userId?.let { userId ->
                        val code = memberAppUsageViewModel.notifyChangePermission(userId)
                        if(code != null) {
                            when(code.code) {
                                0 -> {
                                    response.code = 0
                                }
                                6011001 -> {
                                    response.code = 1
                                    response.remainTime = code.data.countDownMillis
                                }
                                else -> {
                                    response.code = code.code
                                    OppoLog.d(TAG, "error code: ${code.code}")
                                }
                            }
                        }
                    }
                }
                return response
            }
        })
        // Bottom buttons are decided once, here, from the basic info present at creation. If that
        // info is null or app usage limit is disabled, no buttons are set, and later changes to
        // the info do not add them. The left button also requires DorreTra support.
        val basicInfo = memberAppUsageViewModel.memberDetailViewModel.memberBasicInfo.value
        if(basicInfo != null && memberAppUsageViewModel.memberDetailViewModel.appUsageLimitEnabled(basicInfo)) {
            if (memberAppUsageViewModel.memberDetailViewModel.isSupportDorreTra(basicInfo)) {
                viewHolder.view.updateBottomLeftButton(com.heytap.familyguard.common.R.string.phone_limit) {
                    // Each button calls interceptClick at click time, so the check sees whatever
                    // data has been bound by then.
                    if (interceptClick(viewHolder.view)) {
                        return@updateBottomLeftButton
                    }
                    openDorreTraSettingActivity(viewHolder.view.context, originInfo)
                }
            }
            viewHolder.view.updateBottomMiddleButton(R.string.main_info_button_app_limit_time_text) {
                if (interceptClick(viewHolder.view)) {
                    return@updateBottomMiddleButton
                }
                openAppLimitSettingActivity(viewHolder.view.context, originInfo)
            }
            viewHolder.view.updateBottomRightButton(R.string.main_info_button_app_deactivated_time_text) {
                if (interceptClick(viewHolder.view)) {
                    return@updateBottomRightButton
                }
                openDisabledTimeActivity(viewHolder.view.context, originInfo)
            }
        }
        return viewHolder
    }

    /**
     * With no payloads, the whole card is updated from data, and nothing happens while data is
     * null. Otherwise only the first payload is read. Only a Pair whose first value is
     * payload_guide_tips changes the view, with its second value cast to Boolean to toggle the
     * guide tips; any other payload is ignored.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        OppoLog.i(TAG, "onBindViewHolder app usage $position")
        if (payloads.isEmpty()) {
            data?.let {
                val versionHolder = holder as MemberAppUsageViewHolder
                versionHolder.view.update(it, it.shouldAnim, originInfo)
            }
        } else {
            val payload = payloads[0]
            if (payload is Pair<*, *>) {
                if (payload.first as String? == "payload_guide_tips") {
                    holder as MemberAppUsageViewHolder
                    holder.view.updateGuideTips(payload.second as Boolean)
                }
            }
        }
    }
}
