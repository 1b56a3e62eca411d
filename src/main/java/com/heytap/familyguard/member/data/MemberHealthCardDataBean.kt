/*
 * Builds and binds the health card row of the member detail list. onCreateViewHolder inflates the
 * card, zeroes the top margin of its content layout, and gives one notify-permission listener to
 * both the card and its error tips. onBindViewHolder either renders the whole card from data with
 * the subscribe value, child flag and origin info, or, when a payload arrives, only toggles the
 * guide tips. The listener asks the health view model to request the health permission for this
 * member's userId and maps the reply to a NotifyResponse.
 */
package com.heytap.familyguard.member.data

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.health.models.HealthDataBean
import com.heytap.familyguard.map.data.NotifyResponse
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.map.network.NotifyPermissionOpenListener
import com.heytap.familyguard.member.R
import com.heytap.familyguard.member.ui.card.MemberDetailHealthCardView
import com.heytap.familyguard.member.viewmodel.MemberHealthViewModel

class MemberHealthCardDataBean (originInfo: MemberOriginInfo, data: HealthDataBean?, var subscribe: Int, var healthViewModel: MemberHealthViewModel,
        var isChild: Boolean = false) : MemberDetailCommonData<HealthDataBean, MemberDetailHealthCardView.MemberHealthViewHolder>(originInfo, 6, data) {
    companion object {
        const val TAG = "MemberHealthCardDataBean"
    }

    private var dataCache: HealthDataBean? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        OppoLog.i(TAG, "onBindViewHolder health $position data null:${data == null} isChild:$isChild")
        // Safe cast: a holder of another type leaves view null, so nothing is rendered and no
        // exception is thrown.
        val memberHealthViewHolder = holder as? MemberDetailHealthCardView.MemberHealthViewHolder
        val view = memberHealthViewHolder?.view
        // On a full bind the error tips are hidden before rendering, so an error state from an
        // earlier bind of this holder does not stay visible; when data is null the card is left
        // with only the tips hidden.
        if (payloads.isEmpty()) {
            view?.hideErrorTips()
            if (data != null && view != null) {
                view.render(data, subscribe, isChild, originInfo)
            }
        } else {
            // Partial update: only the guide tips state changes
            val payload = payloads[0]
            // Only the first payload is looked at, and only a Pair keyed "payload_guide_tips"
            // acts; its second element is cast to Boolean, so any other type there makes the cast
            // throw.
            if (payload is Pair<*, *>) {
                if (payload.first as String? == "payload_guide_tips" && view != null) {
                    view.updateGuideTips(payload.second as Boolean)
                }
            }
        }
    }

    /**
     * One listener per bean is shared by the card view and its error tips view, so both request
     * paths go through the same mapping.
     */
    val notifyPermissionOpenListener: NotifyPermissionOpenListener =
            object : NotifyPermissionOpenListener {
                override fun onNotifyOpen(): NotifyResponse {
                    OppoLog.i(TAG, "onNotifyOpen")
                    val response = healthViewModel.notifyOpenHealthPermission(originInfo.userId)
                    // Example: a successful reply with code 0 gives NotifyResponse(0); a failed
                    // reply carrying countDownMillis 30000 gives NotifyResponse(1, 30000); no
                    // countdown yields -1, and the result is the reply code with -1, or (-1, -1)
                    // when there is no reply at all.
                    return if (response != null && response.isSuccessful && response.code == 0) {
                        NotifyResponse(0)
                    } else {
                        val countDownMillis: Long = response?.data?.countDownMillis ?: -1
                        if (countDownMillis >= 0) {
                            NotifyResponse(1, countDownMillis)
                        } else {
                            NotifyResponse(response?.code ?: -1, countDownMillis)
                        }
                    }
                }

                override fun queryNotifyEnable(): Long {
                    // Returns -1 on every call without querying anything.
                    return  -1
                 }
    }

    override fun onCreateViewHolder(parent: ViewGroup): MemberDetailHealthCardView.MemberHealthViewHolder {
        OppoLog.i(TAG, "onCreateViewHolder health")
        val inflate: View = LayoutInflater.from(parent.context).inflate(R.layout.member_detail_health_card_view_stub, parent, false)
        val view = inflate.findViewById<LinearLayout>(R.id.main_frame_content_layout)
        // The cast requires the content layout's parent to give it margin layout params, otherwise
        // it throws.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = 0
        view.layoutParams = layoutParams
        // The inflated root itself must be a MemberDetailHealthCardView for this cast to succeed.
        val healthCardView: MemberDetailHealthCardView = inflate as MemberDetailHealthCardView
        val memberHealthViewHolder: MemberDetailHealthCardView.MemberHealthViewHolder = MemberDetailHealthCardView.MemberHealthViewHolder(healthCardView)
        healthCardView.setNotifyOpenListener(notifyPermissionOpenListener)
        healthCardView.parentBinding.errorTips.setNotifyOpenListener(notifyPermissionOpenListener)
        OppoLog.d(TAG, "errorTipsView :${healthCardView.errorTipsView} listener:${notifyPermissionOpenListener}")
        return memberHealthViewHolder
    }
}
