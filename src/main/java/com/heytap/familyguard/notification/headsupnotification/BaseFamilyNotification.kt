/*
 * Builds the state for a heads-up notification about one instruction: a title, a message, a sender
 * photo, buttons and display flags, which subclasses fill in. Callers use deal, which loads the
 * photo first when both showUI and showAvatar are set and then hands the instruction to the
 * subclass's dealInstruction. A button tap is sent by default as a broadcast to
 * NotificationInstructionReceiver, carrying the instruction bundle and a button type. A tap on the
 * notification body opens the activity intent that NotificationManager gives. Cancelling is handed
 * on to NotificationManager.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.SystemClock
import androidx.annotation.StringRes
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.PrivacyUtils
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.receiver.NotificationInstructionReceiver
import java.util.concurrent.ExecutionException

abstract class BaseFamilyNotification {

    /**
     * Read from BaseApplication on first access, so subclasses use the application context in
     * dealInstruction and in their init blocks.
     */
    val context: Context by lazy { BaseApplication.context }

    /**
     * Title and message start empty, and only dealInstruction overwrites them; a subclass branch
     * that sets neither leaves the previous values in place.
     */
    open var mTitle = ""

    var mMessage = ""

    /**
     * Only deal assigns this, and only when showUI and showAvatar are both true; otherwise it
     * keeps its old value, which starts as null.
     */
    open var userPhoto: Bitmap? = null

    /**
     * Subclasses add their buttons in init, so the list is complete before deal runs.
     */
    open var mNotificationButtonList: MutableList<FamilyNotificationButton> = ArrayList()

    open var showUI = true

    var showAvatar = true

    var hideNotificationContent = false


    /**
     * Every button shares the same background resource and differs only by its label resource and
     * by how it builds its PendingIntent.
     */
    abstract class FamilyNotificationButton(@StringRes val contentResId: Int) {
        val backgroundResId: Int = R.mipmap.ic_launcher_main

        /**
         * By default the button builds the broadcast PendingIntent below; a subclass overrides
         * this to send the tap somewhere else.
         */
        open fun getButtonPendingIntent(context: Context, instruction: Instruction, btnType: Int, requestCode: Int): PendingIntent {
            return getPendingIntent(context, instruction, btnType, requestCode)
        }

        /**
         * The explicit component keeps the broadcast inside this package. extra_btn_type tells the
         * receiver which button was pressed, and requestCode keeps otherwise equal PendingIntents
         * apart.
         */
        private fun getPendingIntent(page: Context, instruction: Instruction, btnType: Int, requestCode: Int): PendingIntent {
            val component = ComponentName(page.packageName, NotificationInstructionReceiver::class.java.name)
            val bundle: Bundle = NotificationManager.createInstructionBundle(instruction)
            bundle.putInt("extra_btn_type", btnType)
            val intent = Intent("oplus.familyguard.action.NOTIFICATION_CLICK")
            intent.putExtras(bundle)
            intent.component = component
            return PendingIntent.getBroadcast(page, requestCode, intent, PendingIntent.FLAG_IMMUTABLE)
        }
    }

    /**
     * The photo is loaded before dealInstruction so the subclass already has it. Because the
     * loader waits on the image future with get(), this call blocks until the image arrives or the
     * load fails.
     */
    fun deal(instruction: Instruction): ProcessResult {
        if (showUI && showAvatar) userPhoto = getUserPhoto(instruction)
        return dealInstruction(instruction)
    }

    abstract fun dealInstruction(instruction: Instruction): ProcessResult

    /**
     * The request code is uptime in milliseconds cut down to Int. It usually changes from one call
     * to the next, so a new notification gets its own PendingIntent instead of reusing an earlier
     * one.
     */
    open fun getContentIntent(instruction: Instruction): PendingIntent =
        PendingIntent.getActivity(context, SystemClock.uptimeMillis().toInt(), NotificationManager.getNotificationActivityIntent(instruction), PendingIntent.FLAG_IMMUTABLE)

    open fun afterShowNotification(instruction: Instruction) {}

    open fun dealOperation(operation: Int, instruction: Instruction) {}

    /**
     * The avatar is fetched only when the privacy policy check passes and senderAvatar is not
     * empty, and the image is made round. An ExecutionException is logged and gives null. Any
     * null, including an empty avatar URL, falls back to the common_sample_photo resource.
     */
    private fun getUserPhoto(instruction: Instruction) = (
            if (PrivacyUtils.checkPrivacyPolicy() && !instruction.senderAvatar.isNullOrEmpty()) {
                try {
                    CommonImageLoader.convertRoundBitMap(
                        CommonImageLoader.loadImageAsBitmap(instruction.senderAvatar)
                            .submit()
                            .get()
                    )
                } catch (e: ExecutionException) {
                    OppoLog.e("BaseFamilyNotification", "getUserPhoto exception: $e")
                    null
                }
            } else null
            ) ?: BitmapFactory.decodeResource(NotificationManager.getContext().resources, R.drawable.common_sample_photo)

    /**
     * Cancels by instructionId, so only the notification for this instruction is removed.
     */
    fun cancelNotification(instruction: Instruction) {
        NotificationManager.cancelNotification(instruction.instructionId)
    }

    fun cancelAllNotification() {
        NotificationManager.cancelAllNotification()
    }

}
