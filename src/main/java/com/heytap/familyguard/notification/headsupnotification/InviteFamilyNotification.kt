/*
 * Shows a family invitation. dealInstruction parses the sender data to get the inviter's name,
 * sets the title and message, and marks hasInvite in SingletonRepository. The button and a tap on
 * the notification route the same way, based on the current familyId. A value of 0L opens the
 * declaration activity, and any other value sends the settings action to the familyguard package.
 * Both launches add multiple-task and new-document flags.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.utils.NotificationGsonUtils

class InviteFamilyNotification : BaseFamilyNotification() {
    init {
        mNotificationButtonList.add(object : FamilyNotificationButton(R.string.notification_detail_security_view) {
            override fun getButtonPendingIntent(context: Context, instruction: Instruction, index: Int,
                                                requestCode: Int): PendingIntent {
                // Only an exact 0L takes the declaration path. A null value is not equal to 0L, so
                // it goes to settings.
                val intent: Intent = if (SingletonRepository.getInstance().familyId.value == 0L) {
                    NotificationManager.getDeclarationActivityIntent(instruction)
                } else {
                    getSettingsActivityIntent(instruction)
                }

                // Together with FLAG_ACTIVITY_NEW_DOCUMENT, this lets the target open as its own
                // document task instead of reusing an existing one.
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

                return PendingIntent.getActivity(context, requestCode, intent,
                        PendingIntent.FLAG_IMMUTABLE)
            }
        })
    }

    /**
     * setPackage limits resolution of the action to the familyguard app. The instruction travels
     * along as the "extra_instruction" extra.
     */
    private fun getSettingsActivityIntent(instruction: Instruction): Intent {
        val intent = Intent(ACTION_SETTINGS)
        intent.putExtra("extra_instruction", instruction)
        intent.setPackage("com.heytap.familyguard")
        return intent
    }


    override fun dealInstruction(instruction: Instruction): ProcessResult {
        // Without senderData, neither the title nor the message is set here. If parsing returns
        // null, the name argument passed to the format is null.
        instruction.senderData?.let { data ->
            val bean = NotificationGsonUtils.formatInstructionInviteFamily(data)
            mTitle = context.resources.getString(com.heytap.familyguard.common.R.string.notification_invite_title)
            mMessage = context.resources.getString(
                    R.string.notification_invite_family_mms_title, bean?.userName)
        }
        val value = SingletonRepository.getInstance().hasInvite.value
        // Posts only when the value is not already true. postValue can be called off the main
        // thread and applies asynchronously.
        if (value != true) {
            SingletonRepository.getInstance().hasInvite.postValue(true)
        }
        return ProcessResult(true, 6)
    }


    override fun getContentIntent(instruction: Instruction): PendingIntent {
        // familyId is read when this method runs, not when the user taps the notification.
        val intent = if (SingletonRepository.getInstance().familyId.value == 0L) {
            NotificationManager.getDeclarationActivityIntent(instruction)
        } else {
            getSettingsActivityIntent(instruction)
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

        return PendingIntent.getActivity(context, (SystemClock.uptimeMillis()).toInt(), intent,
                PendingIntent.FLAG_IMMUTABLE)
    }

    companion object {

        private const val ACTION_SETTINGS = "com.oplus.familyguard.action.SETTINGS"

    }

}
