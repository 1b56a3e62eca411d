/*
 * Fills the delay-request card. updateData parses the sender payload, writes the request sentence
 * into the shared detail text, then formats the used time and the requested time into the inflated
 * content layout, choosing the format by delay type. The content binding must be inflated through
 * inflateContentView before any data arrives.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionAppDelayTime
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailDelayAppContentBinding
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

/**
 * Card showing an observer's request to delay the usage limit of an app:
 * the used time and the requested delay, depending on the delay type.
 */
class NotificationDelayAppUsageCardView : NotificationCommonCardView {

    /**
     * Assigned only in inflateContentView; because it is lateinit, updateContent throws if it runs
     * before that.
     */
    private lateinit var contentBinding: NotificationDetailDelayAppContentBinding
    private lateinit var notification: NotificationDetail
    /**
     * Last parsed payload; it keeps its previous value when a new payload fails to parse.
     */
    private var info: InstructionAppDelayTime? = null

    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        contentBinding =
            NotificationDetailDelayAppContentBinding.inflate(layoutInflater)
        return contentBinding.root
    }


    private fun getAppLimitDetail(
        notificationDetail: NotificationDetail,
        instructionAppDelayTime: InstructionAppDelayTime
    ): String {
        return context.resources.getString(
            R.string.notification_usage_req_delay_detail,
            notificationDetail.userName,
            instructionAppDelayTime.appName
        )
    }


    private fun updateContent(
        notificationDetail: NotificationDetail,
        instructionAppDelayTime: InstructionAppDelayTime
    ) {
        // Types 1 and 2 pass milliseconds to the string helpers, while types 3 and 4 pass the raw
        // count to plural resources; any other type leaves both texts as they were.
        when (instructionAppDelayTime.delayType) {
            1 -> {

                // Minutes converted to milliseconds, e.g. usedMinute 30 gives 1,800,000.
                contentBinding.tvUsedTime.setText(
                    NotificationStringUtils.getAppDelayUsedTimeString(
                        instructionAppDelayTime.usedMinute * 60 * 1000
                    )
                )

                contentBinding.tvDelayTime.setText(
                    NotificationStringUtils.getAppUsageTimeString(
                        instructionAppDelayTime.delayData * 60 * 1000
                    )
                )
            }
            2 -> {

                contentBinding.tvUsedTime.setText(
                    NotificationStringUtils.getAppDelayUsedTimeString(
                        instructionAppDelayTime.usedMinute * 60 * 1000
                    )
                )
                // Type 2 carries no delay amount, so the no-limit text is shown.
                contentBinding.tvDelayTime.setText(context.resources.getString(R.string.notification_usage_req_delay_none_limit))
            }

            4 -> {
                // The count serves as both the plural selector and the format argument, e.g. 1
                // picks the singular form and prints 1.
                contentBinding.tvUsedTime.setText(
                    context.resources.getQuantityString(
                        R.plurals.notification_usage_req_delay_use_board,
                        instructionAppDelayTime.usedMinute, instructionAppDelayTime.usedMinute
                    )
                )
                contentBinding.tvDelayTime.setText(context.resources.getString(R.string.notification_usage_req_delay_none_limit))
            }
            3 -> {
                contentBinding.tvUsedTime.setText(
                    context.resources.getQuantityString(
                        R.plurals.notification_usage_req_delay_use_board,
                        instructionAppDelayTime.usedMinute, instructionAppDelayTime.usedMinute
                    )
                )
                // The delay amount is read as a count for the plural here, unlike type 1, which
                // treats it as minutes.
                contentBinding.tvDelayTime.setText(
                    context.resources.getQuantityString(
                        R.plurals.notification_usage_req_limit_board,
                        instructionAppDelayTime.delayData, instructionAppDelayTime.delayData
                    )
                )
            }
        }
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        notification = notificationDetail
        // A null parse result skips the detail and content updates, leaving what super.updateData
        // set and the previous texts.
        val delayTime =
            NotificationGsonUtils.formatInstructionAppDelayTime(notificationDetail.senderData)
        delayTime?.let {
            info = it
            binding.tvDetail.setText(getAppLimitDetail(notification, it))
            updateContent(notification, it)

        }
    }

    /**
     * Indices 0 and 1 are passed to enableButton after the base handling; other indices get only
     * the base handling.
     */
    override fun onButtonClick(clickedIndex: Int) {
        super.onButtonClick(clickedIndex)
        when (clickedIndex) {
            0 -> {
                enableButton(0)
            }
            1 -> {
                enableButton(1)
            }
        }
    }


}
