/*
 * Maps a numeric instruction type to a new instance of the matching BaseFamilyNotification
 * subclass, creating a fresh object on every call and keeping no state between calls. Each code
 * appears in only one branch. Several classes serve more than one code: AppLimitNotification takes
 * eight, DorreTraNotification five, AppDisableTimeNotification three and DeleteMessageNotification
 * two. Any other code is logged at debug level and yields null, so callers must check the result.
 */
package com.heytap.familyguard.notification.manager

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.notification.headsupnotification.AppDelayTimeNotification
import com.heytap.familyguard.notification.headsupnotification.AppDisableTimeNotification
import com.heytap.familyguard.notification.headsupnotification.AppLimitNotification
import com.heytap.familyguard.notification.headsupnotification.AppUpdateNotification
import com.heytap.familyguard.notification.headsupnotification.BaseFamilyNotification
import com.heytap.familyguard.notification.headsupnotification.ChildShareDataRequestNotification
import com.heytap.familyguard.notification.headsupnotification.ChildShareDataStopRequestNotification
import com.heytap.familyguard.notification.headsupnotification.CloseSystemLimitForAdultNotification
import com.heytap.familyguard.notification.headsupnotification.DataShareGuardianAgreeChildNotification
import com.heytap.familyguard.notification.headsupnotification.DataShareGuardianAgreeOtherNotification
import com.heytap.familyguard.notification.headsupnotification.DataShareGuardianRefuseChildNotification
import com.heytap.familyguard.notification.headsupnotification.DataShareGuardianRefuseOtherNotification
import com.heytap.familyguard.notification.headsupnotification.DataShareNotification
import com.heytap.familyguard.notification.headsupnotification.DataShareStopGuardianAgreeChildNotification
import com.heytap.familyguard.notification.headsupnotification.DataShareStopGuardianAgreeOtherNotification
import com.heytap.familyguard.notification.headsupnotification.DataShareStopGuardianRefuseChildNotification
import com.heytap.familyguard.notification.headsupnotification.DataShareStopGuardianRefuseOtherNotification
import com.heytap.familyguard.notification.headsupnotification.DeleteMessageNotification
import com.heytap.familyguard.notification.headsupnotification.DissolveNotification
import com.heytap.familyguard.notification.headsupnotification.EnterFenceNotification
import com.heytap.familyguard.notification.headsupnotification.ExitGroupNotification
import com.heytap.familyguard.notification.headsupnotification.GuardianSubscribeNotification
import com.heytap.familyguard.notification.headsupnotification.HealthHeartAbnormalNotification
import com.heytap.familyguard.notification.headsupnotification.HealthOpenPermissionNotification
import com.heytap.familyguard.notification.headsupnotification.InviteFamilyNotification
import com.heytap.familyguard.notification.headsupnotification.InviteFamilyRejectNotification
import com.heytap.familyguard.notification.headsupnotification.JoneGroupNotification
import com.heytap.familyguard.notification.headsupnotification.LeaveFenceNotification
import com.heytap.familyguard.notification.headsupnotification.ManagerTransferNotification
import com.heytap.familyguard.notification.headsupnotification.MessageNotification
import com.heytap.familyguard.notification.headsupnotification.MinorCloseShareDataRequestNotification
import com.heytap.familyguard.notification.headsupnotification.MinorCloseShareDataResultNotification
import com.heytap.familyguard.notification.headsupnotification.ObserveErrorNotification
import com.heytap.familyguard.notification.headsupnotification.OpenSystemLimitForAdultNotification
import com.heytap.familyguard.notification.headsupnotification.DorreTraNotification
import com.heytap.familyguard.notification.headsupnotification.ReminderMessageNotification
import com.heytap.familyguard.notification.headsupnotification.RemoveLimitRequestNotification
import com.heytap.familyguard.notification.headsupnotification.RemoveLimitResponseNotification
import com.heytap.familyguard.notification.headsupnotification.RequestExitGroupNotification
import com.heytap.familyguard.notification.headsupnotification.RequestExitManagerAcceptedNotification
import com.heytap.familyguard.notification.headsupnotification.RequestExitManagerDeclinedNotification
import com.heytap.familyguard.notification.headsupnotification.RequestLocationConfigNotification
import com.heytap.familyguard.notification.headsupnotification.RequestUsagePermissionNotification
import com.heytap.familyguard.notification.headsupnotification.SecurityEventNotification
import com.heytap.familyguard.notification.headsupnotification.ShareDataInviteNotification
import com.heytap.familyguard.notification.headsupnotification.SubScribeFamilyNotification
import com.heytap.familyguard.notification.headsupnotification.SubScribeFeedBackNotification
import com.heytap.familyguard.notification.headsupnotification.SubscribeInvalidForNotChildNotification
import com.heytap.familyguard.notification.headsupnotification.TumbleReminderNotification
import com.heytap.familyguard.notification.headsupnotification.VideoCallInviteFeedBackNotification
import com.heytap.familyguard.notification.headsupnotification.VideoCallInviteNotification

object NotificationHeadsUpFactory {
    /**
     * Used only by the debug log in the fallback branch.
     */
    private const val TAG = "NotificationHeadsUpFactory"

    /**
     * Example: 253101 returns a new TumbleReminderNotification, while 999999 matches no branch and
     * returns null.
     */
    fun createSuitableNotification(instructionType: Int): BaseFamilyNotification? {
        // Starts as null, so the fallback branch, which only logs, leaves null as the result.
        var notification: BaseFamilyNotification? = null
        // Branch order does not change the result, because no code is listed twice.
        when (instructionType) {
            102001 -> notification = MessageNotification()
            // Both 102002 and 104001 build a DeleteMessageNotification.
            102002,
            104001 -> notification = DeleteMessageNotification()
            // These eight codes come from the 122xxx and 123xxx ranges; the nearby 123224 goes to
            // AppDelayTimeNotification instead.
            122236,
            122237,
            122238,
            122239,
            123227,
            123213,
            123214,
            123215 ->
            notification = AppLimitNotification()
            123224 -> notification = AppDelayTimeNotification()
            153120 -> notification = SecurityEventNotification()
            // 132233, 133225 and 133226 share AppDisableTimeNotification.
            132233,
            133225,
            133226 -> notification = AppDisableTimeNotification()
            // 143119 and 143120 are adjacent but map to LeaveFenceNotification and
            // EnterFenceNotification respectively.
            143119 -> notification = LeaveFenceNotification()
            143120 -> notification = EnterFenceNotification()
            // Codes here are not in numeric order (162209 comes after 163202), so find a code by
            // its value, not by its position.
            162201 -> notification = SubScribeFamilyNotification()
            162207 -> notification = GuardianSubscribeNotification()
            163202 -> notification = SubScribeFeedBackNotification()
            162209 -> notification = SubscribeInvalidForNotChildNotification()
            // The 171xxx and 174xxx codes are interleaved, and each maps to its own class.
            171003 -> notification = ExitGroupNotification()
            171205 -> notification = RequestExitGroupNotification()
            174004 -> notification = DissolveNotification()
            174010 -> notification = RequestExitManagerAcceptedNotification()
            174209 -> notification = RequestExitManagerDeclinedNotification()
            174007 -> notification = ManagerTransferNotification()
            174001 -> notification = InviteFamilyNotification()
            171206 -> notification = InviteFamilyRejectNotification()
            171207 -> notification = JoneGroupNotification()
            303202 -> notification = OpenSystemLimitForAdultNotification()
            303204 -> notification = CloseSystemLimitForAdultNotification()
            // 303205 maps to RemoveLimitRequestNotification, while the response class takes 302206
            // from the 302xxx range.
            303205 -> notification = RemoveLimitRequestNotification()
            302206 -> notification = RemoveLimitResponseNotification()
            // 242201, 242202 and 242203 each map to a different class, listed here out of numeric
            // order.
            242202 -> notification = RequestUsagePermissionNotification()
            242203 -> notification = HealthOpenPermissionNotification()
            242201 -> notification = RequestLocationConfigNotification()
            // TumbleReminderNotification's dealInstruction can block its thread for up to five
            // seconds while an address is looked up.
            253101 -> notification = TumbleReminderNotification()
            253102 -> notification = HealthHeartAbnormalNotification()
            302208 -> notification = MinorCloseShareDataResultNotification()
            303207 -> notification = MinorCloseShareDataRequestNotification()
            261201 -> notification = AppUpdateNotification()
            161204 -> notification = ChildShareDataRequestNotification()
            // The data-share codes span 161204 to 161211, 162208 and 163211 to 163213, each mapped
            // to its own class.
            163211 -> notification = DataShareNotification()
            161205 -> notification = DataShareGuardianAgreeOtherNotification()
            161208 -> notification = DataShareStopGuardianAgreeOtherNotification()
            161207 -> notification = DataShareStopGuardianAgreeChildNotification()
            163213 -> notification = DataShareGuardianRefuseChildNotification()
            161211 -> notification = DataShareStopGuardianRefuseOtherNotification()
            161209 -> notification = DataShareStopGuardianRefuseChildNotification()
            161206 -> notification = DataShareGuardianRefuseOtherNotification()
            162208 -> notification = DataShareGuardianAgreeChildNotification()
            163212 -> notification = ChildShareDataStopRequestNotification()
            161210 -> notification = ShareDataInviteNotification()
            // 231201 and 231202 produce the invite and feedback classes, whose dealInstruction
            // returns ProcessResult(true, -1) and ProcessResult(false, 6) respectively.
            231201 -> notification = VideoCallInviteNotification()
            231202 -> notification = VideoCallInviteFeedBackNotification()
            // 102003 is listed apart from 102001 and 102002, but its position has no effect on
            // matching.
            102003 -> notification = ReminderMessageNotification()
            // Five codes share DorreTraNotification.
            292210,
            292211,
            293203,
            293205,
            293207 -> notification = DorreTraNotification()
            // Last mapped code; anything not matched above reaches the logging branch and the
            // method returns null.
            283201 -> notification = ObserveErrorNotification()
            else -> OppoLog.d(TAG, "createSuitableNotification instructionType $instructionType")
        }
        // Null here means only that the code had no branch; unknown types raise no exception.
        return notification
    }
}
