/*
 * A notification card for video call invites. updateData stores the detail and, for type 231202,
 * parses senderData into inviteStatus. It then sets the detail text and maps the type and status
 * to one of five button layouts, numbered 0 to 4. Taps on the card's buttons reuse layouts 0 and
 * 1, so the card switches to a refused or agreed look at once.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionVideoCallInviteFeedback
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.utils.NotificationGsonUtils

class NotificationVideoCallInviteCardView : NotificationCommonCardView {
    /**
     * Set only for type 231202; for other types it keeps whatever an earlier updateData stored.
     */
    private var inviteStatus: InstructionVideoCallInviteFeedback? = null
    private var notification: NotificationDetail? = null

    constructor(context: Context) : super(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
    }

    override fun autoEnableButton(): Boolean {
        return false
    }

    override fun initView(context: Context) {
        super.initView(context)
    }

    /**
     * Index 0 shows the refused layout and 1 the agreed layout; any other index does nothing after
     * the base handling.
     */
    override fun onButtonClick(index: Int) {
        super.onButtonClick(index)
        when (index) {
            0 -> {
                updateButtonsForInvite(0)
            }
            1 -> {
                updateButtonsForInvite(1)
            }
        }
    }

    private fun updateButton(notificationDetail: NotificationDetail) {
        // Types other than 231201 and 231202 leave the buttons as they were.
        when (notificationDetail.instructionType) {
            231201 -> {
                when (notificationDetail.instructionStatus) {
                    //家长已同意
                    6 -> updateButtonsForInvite(1)
                    //小家长已拒绝
                    5 -> updateButtonsForInvite(0)
                    // Statuses 7 and 8 both map to the expired layout; any status other than 5 to
                    // 8 means the invite is still waiting.
                    7, 8 -> updateButtonsForInvite(
                        2
                    )
                    else -> updateButtonsForInvite(3)
                }
            }
            // Type 231202 always uses layout 4, whatever its status.
            231202 -> updateButtonsForInvite(4)
        }

    }

    private fun updateDetail(notification: NotificationDetail) {
        when (notification.instructionType) {
            231201 -> binding.tvDetail.setText(
                context.resources.getString(R.string.noti_video_call_headup_invite_detail, notification.userName)
            )

            // If parsing gave null, tvDetail keeps its earlier text. Status 1 shows the agree
            // text; any other status shows the refuse text.
            231202 -> inviteStatus?.let {
                if (it.status == 1) {
                    binding.tvDetail.setText(
                        context.resources.getString(
                            R.string.noti_video_call_headup_invite_agree,
                            notification.userName
                        )
                    )
                } else {
                    binding.tvDetail.setText(
                        context.resources.getString(
                            R.string.noti_video_call_headup_invite_refuse,
                            notification.userName
                        )
                    )
                }
            }
        }
    }

    /**
     * Each option sets only the properties it lists, so earlier settings persist. Option 2 leaves
     * dividerLine as it was, and no option makes llButton visible again once option 4 has hidden
     * it.
     */
    fun updateButtonsForInvite(optionIndex: Int) {
        when (optionIndex) {
            //小家长已拒绝，消息卡片底部显示单个置灰的“已拒绝”按钮
            0 -> {
                binding.dividerLine.visibility = View.GONE
                binding.btnAgree.visibility = View.GONE
                binding.btnRefuse.isEnabled = false
                binding.btnRefuse.text = resources.getString(R.string.notification_refused)
            }
            //家长已同意，消息卡片底部显示单个置灰的“已同意”按钮
            1 -> {
                binding.dividerLine.visibility = View.GONE
                binding.btnRefuse.visibility = View.GONE
                binding.btnAgree.isEnabled = false
                binding.btnAgree.text = resources.getString(R.string.notification_agreed)
            }

            //已过期，消息卡片底部显示两个置灰的同意，拒绝按钮
            2 -> {
                // Restores the agree label, which option 1 may have replaced; the refuse label is
                // left as set.
                binding.btnAgree.text = resources.getString(R.string.noti_video_call_detail_invite_btn_agree)
                binding.btnAgree.visibility = View.VISIBLE
                binding.btnRefuse.visibility = View.VISIBLE
                binding.btnAgree.isEnabled = false
                binding.btnRefuse.isEnabled = false
            }

            //等待家长响应，消息卡片底部显示可点击的同意、拒绝按钮
            3 -> {
                binding.dividerLine.visibility = View.VISIBLE
                binding.btnAgree.text = resources.getString(R.string.noti_video_call_detail_invite_btn_agree)
                binding.btnAgree.visibility = View.VISIBLE
                binding.btnRefuse.visibility = View.VISIBLE
                binding.btnAgree.isEnabled = true
                binding.btnRefuse.isEnabled = true
            }
            //该消息类型新版不显示按钮，老版本[家长已同意/家长已拒绝]
            4 -> {
                binding.llButton.visibility = View.GONE
                binding.emptyView.visibility = View.VISIBLE
            }
        }
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        notification = notificationDetail
        // Parsing comes first because updateDetail reads inviteStatus for this type.
        if (notificationDetail.instructionType == 231202) {
            inviteStatus = NotificationGsonUtils.formatInstructionVideoCallInviteFeedback(notificationDetail.senderData)
        }
        updateDetail(notificationDetail)
        updateButton(notificationDetail)
    }

    companion object {
        const val TAG = "NotificationVideoCallInviteCardView"
    }
}
