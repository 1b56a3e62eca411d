/*
 * Builds and binds the member-location card for a RecyclerView list and wires its user actions.
 * onCreateViewHolder inflates the card and attaches three handlers: tapping the card opens
 * FenceActivity, the error-tips notify listener asks memberLocationViewModel to remind the member,
 * and the bottom-left button opens NewFenceSettingActivity unless demo mode or an abnormal app
 * state blocks it. onBindViewHolder either redraws the whole card from data or only toggles the
 * guide tips. Member details are read from the view models when a handler runs, not when the
 * holder is created, so they reflect the latest LiveData value.
 */
package com.heytap.familyguard.member.data

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.map.FenceActivity
import com.heytap.familyguard.map.NewFenceSettingActivity
import com.heytap.familyguard.map.data.MapLocationData
import com.heytap.familyguard.map.data.NotifyResponse
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.map.network.NotifyPermissionOpenListener
import com.heytap.familyguard.map.utils.LocationUtils
import com.heytap.familyguard.member.bean.MemberBasicInfo
import com.heytap.familyguard.member.databinding.MemberDetailLocationCardViewStubBinding
import com.heytap.familyguard.member.ui.card.ViewOnClickListener
import com.heytap.familyguard.member.viewmodel.MemberLocationViewModel

class MemberLocationData(
    originInfo: MemberOriginInfo,
    data: MapLocationData?,
    var memberLocationViewModel: MemberLocationViewModel
) : MemberDetailCommonData<MapLocationData, LocationViewHolder>(originInfo, 1, data) {

    /**
     * With no payloads the card is fully redrawn from data, and nothing is redrawn while data is
     * null. With payloads, only the first one is checked: it must be a Pair whose key is
     * "payload_guide_tips" and whose second value is a Boolean, and any other payload is ignored.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        OppoLog.i(TAG, "onBindViewHolder location $position")
        if (payloads.isEmpty()) {
            data?.let { data ->
                (holder as? LocationViewHolder)?.view?.update(data, originInfo)
            }
        } else {
            val pair = payloads[0] as? Pair<*, *>
            if (pair != null && pair.first == "payload_guide_tips") {
                (holder as LocationViewHolder).view.updateGuideTips(pair.second as Boolean)
            }
        }
    }

    /**
     * Each new holder gets its own listeners. These close over viewHolder and this data object, so
     * clicks act on whatever data holds at click time.
     */
    override fun onCreateViewHolder(parent: ViewGroup): LocationViewHolder {
        OppoLog.i(TAG, "onCreateViewHolder location")
        val memberLocationView =
            MemberDetailLocationCardViewStubBinding.inflate(LayoutInflater.from(parent.context)).memberLocationView
        val viewHolder = LocationViewHolder(memberLocationView)
        viewHolder.view.setViewOnClickListener(object : ViewOnClickListener {
            override fun onClick(position: Int, viewId: Int) {
                if (viewId == com.heytap.familyguard.member.R.id.member_location_view) {
                    // memberBasicInfo.value may still be null here. In that case
                    // openLocationActivity still starts, and only the photo, phone and name extras
                    // are null.
                    openLocationActivity(
                        viewHolder.view.context, originInfo,
                        memberLocationViewModel.memberDetailViewModel.memberBasicInfo.value
                    )
                }
            }
        })
        // Runs the reminder request synchronously inside the callback and turns the response into
        // a NotifyResponse that the tips view can read.
        viewHolder.view.parentBinding.errorTips.setNotifyOpenListener(object : NotifyPermissionOpenListener {
            override fun onNotifyOpen(): NotifyResponse {
                // No request is sent when the basic info or its userId is missing, and the
                // response then stays null.
                val memberBasicInfo = memberLocationViewModel.memberDetailViewModel.memberBasicInfo.value
                val response =
                    if (memberBasicInfo != null && memberBasicInfo.userId != null)
                        memberLocationViewModel.notifyOpenLocationLacks(memberBasicInfo.userId!!)
                    else null
                val success = response?.isSuccessful == true
                // Falls back to -1 when there is no response or no data, which the code check
                // below treats as not counting down.
                val countDownMillis = response?.data?.countDownMillis ?: -1L

                // 成功返回0，仍在倒计时返回1，否则返回服务端错误码
                val code = when {
                    success -> 0
                    countDownMillis <= 0 -> response?.code ?: -1
                    else -> 1
                }
                return NotifyResponse(code, countDownMillis)
            }

            override fun queryNotifyEnable(): Long {
                // Always reports -1, whatever the member's state.
                return -1L
            }
        })
        // The bottom-left button opens fence setup. Demo mode and some abnormal app states stop it
        // and show a toast instead.
        viewHolder.view.updateBottomLeftButton(com.heytap.familyguard.map.R.string.add_fence_s, buttonClick@{
            val sellMode = SellModeUtil.isSellMode(BaseApplication.context)
            if (sellMode) {
                CancelPrevToast.toast(BaseApplication.context, R.string.demo_model_message, 0)
                return@buttonClick
            }
            // The fence screen is blocked only when the origin response is not waiting, an
            // abnormal status exists and isInstructionSuccess is exactly false. A null value
            // counts as not failed, so every other case reaches startNewFenceSettingActivity.
            data?.originResponse?.let {
                if (!it.waiting) {
                    data?.abnormalAppStatus?.let { abnormalState ->
                        if (it.isInstructionSuccess == false) {
                            // Uninstall is checked first, so its toast wins when several abnormal
                            // flags are set.
                            if (abnormalState.uninstallApp) {
                                // APP被删除
                                CancelPrevToast.toast(
                                    viewHolder.view.context,
                                    viewHolder.view.context.appendAppName(
                                        com.heytap.familyguard.map.R.string.app_name_fence_error_uninstall
                                    )
                                )
                                return@buttonClick
                            } else if (abnormalState.clearFamilySpaceData
                                || abnormalState.tokenExpired
                                || abnormalState.logOutFamilySpace
                                || abnormalState.logOutSystemAccount
                            ) {
                                // 家空间数据被清除 or 家空间token失效 or 退出家空间 or 退出系统账号
                                CancelPrevToast.toast(
                                    viewHolder.view.context,
                                    com.heytap.familyguard.map.R.string.fence_error_exit_account
                                )
                                return@buttonClick
                            }
                        }
                    }
                }
            }

            startNewFenceSettingActivity(viewHolder.view.context, originInfo)
        })
        return viewHolder
    }

    /**
     * Packs the member identity into extras for FenceActivity. It adds the last known position
     * only when one is available, and it logs rather than throws if the activity cannot be
     * resolved.
     */
    private fun openLocationActivity(
        context: Context,
        info: MemberOriginInfo,
        memberInfo: MemberBasicInfo?
    ) {
        try {
            val intent = Intent(
                context,
                FenceActivity::class.java
            )
            intent.putExtra("clientUserID", info.userId)
            intent.putExtra("familyId", info.familyId)
            intent.putExtra("intent_photo_url", memberInfo?.userPhoto)
            intent.putExtra("intent_phone_number", memberInfo?.phone)
            intent.putExtra("intent_name", memberInfo?.userName)
            memberLocationViewModel.mapLocationLiveData.value?.apply {
                // A position is added only when the view model holds a location and its
                // coordinates pass the check. The string puts longitude first, e.g. "116.4,39.9",
                // and is sent with its upload time.
                if (LocationUtils.checkCoordinateValid(latitude, longitude)) {
                    intent.putExtra("intent_position", "$longitude,$latitude")
                    intent.putExtra("intent_position_cache_time", uploadTime)
                }
            }
            // The count is reported before startActivity, so it is recorded even when the activity
            // is not found.
            StatUtil.reportCountOnce(context, "event_enter_location")
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            OppoLog.e(TAG, "openLocationActivity failed $e")
        }
    }

    /**
     * No ActivityNotFoundException handling here, unlike openLocationActivity. The jump-path event
     * is reported only after startActivity returns.
     */
    private fun startNewFenceSettingActivity(context: Context, info: MemberOriginInfo) {
        val intent = Intent(context, NewFenceSettingActivity::class.java)
        intent.putExtra("oppo_id", info.userId)
        intent.putExtra("photo", info.photo)
        // Together with SINGLE_TOP, an existing NewFenceSettingActivity already in the task is
        // brought forward and the screens above it are cleared, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        context.startActivity(intent)
        StatUtil.reportEventJumpPath(context, "event_guard_range", 2, info.userId)
    }

    companion object {
        const val TAG = "MemberLocationData"
    }
}
