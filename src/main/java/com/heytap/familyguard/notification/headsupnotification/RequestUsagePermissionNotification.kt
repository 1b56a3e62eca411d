/*
 * Supplies the message for a request for app-usage permission, which the inherited dealInstruction
 * takes in place of parsing senderData.
 */
package com.heytap.familyguard.notification.headsupnotification

import com.heytap.familyguard.common.extension.getResIdByOs
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R

/**
 * 申请应用使用详情权限通知
 */
class RequestUsagePermissionNotification : SubScribeFamilyNotification() {

    override fun getNotificationShowMsg(instruction: Instruction): String? {
        // getResIdByOs picks one of the two resource ids, and whichever one it returns is
        // formatted with the sender's username.
        val appUsageId = getResIdByOs(context, R.string.apply_uasage_permission_new, R.string.apply_uasage_permission_new_14)
        return context.getString(appUsageId, instruction.senderUsername)
    }
}
