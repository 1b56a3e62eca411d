/*
 * Chooses and builds the notification card view that fits one notification detail. A single `when`
 * on `instructionType` maps each listed code, or group of codes, to a card class built with the
 * given context. A few branches also hand the new card the detail fragment or the host activity,
 * and one branch parses the sender data to choose between two cards. Codes that match no branch
 * fall back on the detail's `type` field. Within this method the detail itself is read only to
 * choose the card; it is never passed to the card.
 */
package com.heytap.familyguard.notification.ui

import android.app.Activity
import android.content.Context
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.ui.card.NotificationAnotherPermissionForChildNoteCardView
import com.heytap.familyguard.notification.ui.card.NotificationAppLimitCardView
import com.heytap.familyguard.notification.ui.card.NotificationAppLimitChangeParentCardView
import com.heytap.familyguard.notification.ui.card.NotificationAppLimitSetCardView
import com.heytap.familyguard.notification.ui.card.NotificationChildShareDataRequestCardView
import com.heytap.familyguard.notification.ui.card.NotificationCloseShareDataRequestCardView
import com.heytap.familyguard.notification.ui.card.NotificationCloseShareDataResultCardView
import com.heytap.familyguard.notification.ui.card.NotificationCloseSystemLimitCardView
import com.heytap.familyguard.notification.ui.card.NotificationCommonCardView
import com.heytap.familyguard.notification.ui.card.NotificationConfigLocationCardView
import com.heytap.familyguard.notification.ui.card.NotificationDelayAppUsageCardView
import com.heytap.familyguard.notification.ui.card.NotificationDelayPhoneUsageCardView
import com.heytap.familyguard.notification.ui.card.NotificationDisableTimeCardView
import com.heytap.familyguard.notification.ui.card.NotificationDisableTimeChangeParentCardView
import com.heytap.familyguard.notification.ui.card.NotificationDisableTimeSetCardView
import com.heytap.familyguard.notification.ui.card.NotificationEnterFenceCardView
import com.heytap.familyguard.notification.ui.card.NotificationExitManagerResponseCardView
import com.heytap.familyguard.notification.ui.card.NotificationFenceCardView
import com.heytap.familyguard.notification.ui.card.NotificationGroupCardView
import com.heytap.familyguard.notification.ui.card.NotificationGuardianPermissionNoteCardView
import com.heytap.familyguard.notification.ui.card.NotificationHealthHeartAbnormalCardView
import com.heytap.familyguard.notification.ui.card.NotificationHealthOpenPermissionCardView
import com.heytap.familyguard.notification.ui.card.NotificationLimitHasTakenEffectCardView
import com.heytap.familyguard.notification.ui.card.NotificationMessageCardView
import com.heytap.familyguard.notification.ui.card.NotificationOpenSystemLimitCardView
import com.heytap.familyguard.notification.ui.card.NotificationPermissionNoteCardView
import com.heytap.familyguard.notification.ui.card.NotificationPermissionRequestCardView
import com.heytap.familyguard.notification.ui.card.NotificationDorreTraCardView
import com.heytap.familyguard.notification.ui.card.NotificationDorreTraChangeParentCardView
import com.heytap.familyguard.notification.ui.card.NotificationDorreTraSetCardView
import com.heytap.familyguard.notification.ui.card.NotificationRemoveLimitRequestCarView
import com.heytap.familyguard.notification.ui.card.NotificationRemoveLimitResponseCarView
import com.heytap.familyguard.notification.ui.card.NotificationSecurityCardView
import com.heytap.familyguard.notification.ui.card.NotificationShareDataCardView
import com.heytap.familyguard.notification.ui.card.NotificationShareDataCommonCardView
import com.heytap.familyguard.notification.ui.card.NotificationShareDataInviteCardView
import com.heytap.familyguard.notification.ui.card.NotificationTumbleReminderCardView
import com.heytap.familyguard.notification.ui.card.NotificationUpdateAppCardView
import com.heytap.familyguard.notification.ui.card.NotificationUsagePermissionCardView
import com.heytap.familyguard.notification.ui.card.NotificationVideoCallInviteCardView
import com.heytap.familyguard.notification.utils.NotificationGsonUtils

/**
 * Holds no state, and each call constructs a fresh card, so two list items never get the same card
 * instance from here.
 */
object NotificationDetailCardFactory {

    /**
     * The context goes to every card. The nullable fragment is only assigned to the cards for
     * 161210, 242201 and the child share-request branch of 161204, so those cards must cope with
     * null. The activity is used only by the 161204 child share-request card and by the group at
     * 130. Every result is a `NotificationCommonCardView` or a subclass of it.
     */
    fun createSuitableCardView(
        context: Context,
        notificationDetail: NotificationDetail,
        notificationDetailFragment: NotificationDetailFragment?,
        parentActivity: Activity
    ): NotificationCommonCardView {
        // Each code listed here appears in only one branch. If a code were added to a second
        // branch, Kotlin would use the first branch that matches, so the later one would never be
        // reached.
        return when (notificationDetail.instructionType) {
            // These two instruction types get the same message card that the fallback gives to
            // details whose `type` is 2.
            102003, 102001 -> NotificationMessageCardView(context)

            122113, 122114, 122115, 122128 -> NotificationAppLimitSetCardView(context)

            122236, 122237, 122238, 122239 -> NotificationAppLimitChangeParentCardView(context)

            123213, 123214, 123215, 123227 -> NotificationAppLimitCardView(context)

            123224 -> NotificationDelayAppUsageCardView(context)

            // Codes from three different ranges share this one card, so a change to it affects all
            // three.
            123228, 133227, 293209 -> NotificationLimitHasTakenEffectCardView(context)

            132116 -> {
                NotificationDisableTimeSetCardView(context)
            }

            132233 -> {
                NotificationDisableTimeChangeParentCardView(context)
            }

            133225, 133226 -> {
                NotificationDisableTimeCardView(context)
            }

            143119 -> NotificationFenceCardView(context)

            143120 -> NotificationEnterFenceCardView(context)

            153120 -> NotificationSecurityCardView(context)

            // The fragment is set inside `apply`, before the card is returned, so the card holds
            // it from the moment it is created; it may be null.
            161210 -> { // 分享请求/拒绝的通知
                NotificationShareDataInviteCardView(context).apply {
                    fragment = notificationDetailFragment
                }
            }

            162201 -> { // 权限申请/拒绝/响应   ->请求提醒
                NotificationPermissionRequestCardView(context)
            }

            163202 -> { // 权限申请/拒绝/响应   ->授予提醒
                NotificationPermissionNoteCardView(context)
            }

            163211 -> { // 分享
                NotificationShareDataCardView(context)
            }

            163212 -> { // 分享 -> 通用分享数据上传
                NotificationShareDataCommonCardView(context)
            }

            171205 -> {
                NotificationGroupCardView(context)
            }

            174209 -> {
                NotificationExitManagerResponseCardView(context)
            }

            161204 -> { // 替他人开通滞留位置
                // The parse result is nullable. The safe call below turns a null result into a
                // null URL, so a parse that yields nothing is handled like a missing avatar.
                val data = NotificationGsonUtils.formatInstructionAnotherSubscribeForAnother(notificationDetail.senderData)
                // For example, no parse result, or an empty `childAvatarUrl`, gives the permission
                // note card. A non-empty URL gives the child share-request card, which is the only
                // card here that receives both the activity and the fragment.
                if (data?.childAvatarUrl.isNullOrEmpty()) {
                    NotificationAnotherPermissionForChildNoteCardView(context)
                } else {
                    NotificationChildShareDataRequestCardView(context).apply {
                        this.activity = parentActivity
                        this.notificationDetailFragment = notificationDetailFragment
                    }
                }
            }

            // Thirteen codes from several ranges share this card, which gets the host activity but
            // never the fragment.
            163213, 162208, 162207, 162209, 161208, 161209, 161211, 161207, 161206, 161205, 171206,
            171207, 283201 -> { // 授权情况对于老人端来说是一样的
                NotificationGuardianPermissionNoteCardView(context).apply {
                    this.activity = parentActivity
                }
            }

            // Like 161210, this card takes the possibly null detail fragment through `apply`
            // before it is returned.
            242201 -> {
                NotificationConfigLocationCardView(context).apply {
                    this.fragment = notificationDetailFragment
                }
            }
            242202 -> {
                NotificationUsagePermissionCardView(context)
            }
            242203 -> {
                NotificationHealthOpenPermissionCardView(context)
            }
            253101 -> {
                NotificationTumbleReminderCardView(context)
            }
            253102 -> {
                NotificationHealthHeartAbnormalCardView(context)
            }

            261201 -> {
                NotificationUpdateAppCardView(context)
            }

            292101, 292102 -> {
                NotificationDorreTraSetCardView(context)
            }

            292210, 292211 -> {
                NotificationDorreTraChangeParentCardView(context)
            }

            293203, 293205 -> {
                NotificationDorreTraCardView(context)
            }

            293207 -> {
                NotificationDelayPhoneUsageCardView(context)
            }

            302206 -> { // 家长响应解除限制请求
                NotificationRemoveLimitResponseCarView(context)
            }

            302208 -> { // 老人停止分享数据成功通知
                NotificationCloseShareDataResultCardView(context)
            }

            303202 -> { // 开通系统限制分享通知（老人通知给监护人）
                NotificationOpenSystemLimitCardView(context)
            }

            303204 -> { // 老人解除系统限制分享通知（老人通知给监护人）
                NotificationCloseSystemLimitCardView(context)
            }

            303205 -> { // 老人解除系统限制请求（监护人请求老人）
                NotificationRemoveLimitRequestCarView(context)
            }

            303207 -> { // 监护人停止对方手机的分享数据请求（监护人请求老人）
                NotificationCloseShareDataRequestCardView(context)
            }

            231201, 231202 -> { // 语音视频
                NotificationVideoCallInviteCardView(context)
            }

            else -> {
                // type 2 is a plain message notification
                if (notificationDetail.type == 2) {
                    return NotificationMessageCardView(context)
                }
                // Any instruction type not listed above, whose `type` is not 2, gets the plain
                // common card. For example, an unlisted code with type 0 ends here, while the same
                // code with type 2 returns the message card.
                return NotificationCommonCardView(context)
            }
        }
    }
}
