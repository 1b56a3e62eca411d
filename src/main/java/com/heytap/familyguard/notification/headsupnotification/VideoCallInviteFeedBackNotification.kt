/*
 * Shows the answer to a video call invitation. The title is a fixed string, and the message names
 * the sender and uses the agree or refuse text, chosen by the parsed status.
 */
package com.heytap.familyguard.notification.headsupnotification

import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionVideoCallInviteFeedback
import com.heytap.familyguard.notification.utils.NotificationGsonUtils

class VideoCallInviteFeedBackNotification : BaseFamilyNotification() {

    private fun getMessageString(instruction: Instruction, data: InstructionVideoCallInviteFeedback): String {
        // Only status 1 picks the agree text; any other value, such as 0 or 2, picks the refuse
        // text.
        return if (data.status == 1) context.resources.getString(R.string.noti_video_call_headup_invite_agree, instruction.senderUsername)
        else context.resources.getString(R.string.noti_video_call_headup_invite_refuse, instruction.senderUsername)
    }

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        instruction.senderData?.let {
            mTitle = context.resources.getString(R.string.noti_video_call_headup_invite_title)
            NotificationGsonUtils.formatInstructionVideoCallInviteFeedback(it)?.let { data ->
                mMessage = getMessageString(instruction, data)
            }
        }
        // Returns ProcessResult(false, 6) in every case, even when senderData or the parsed data
        // is null and no title or message was set.
        return ProcessResult(false, 6)
    }
}
