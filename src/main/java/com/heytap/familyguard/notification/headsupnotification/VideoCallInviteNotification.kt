/*
 * Fills the video call invitation heads-up from fixed strings and the sender's name alone, never
 * reads senderData, and always returns ProcessResult(true, -1).
 */
package com.heytap.familyguard.notification.headsupnotification

import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R

class VideoCallInviteNotification : BaseFamilyNotification() {
    override fun dealInstruction(instruction: Instruction): ProcessResult {
        mTitle = context.resources.getString(R.string.noti_video_call_headup_invite_title)
        mMessage = context.resources.getString(R.string.noti_video_call_headup_invite_detail, instruction.senderUsername)
        return ProcessResult(true, -1)
    }
}
