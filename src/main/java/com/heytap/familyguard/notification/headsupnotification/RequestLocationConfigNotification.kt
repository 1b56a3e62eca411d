/*
 * Supplies a fixed message for a location permission request, so the inherited dealInstruction
 * uses it instead of parsing senderData.
 */
package com.heytap.familyguard.notification.headsupnotification

import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R

/**
 * 申请定位权限通知
 */
class RequestLocationConfigNotification : SubScribeFamilyNotification() {

    override fun getNotificationShowMsg(instruction: Instruction): String {
        // The sender's username fills the string's placeholder.
        return context.getString(R.string.apply_location, instruction.senderUsername)
    }
}
