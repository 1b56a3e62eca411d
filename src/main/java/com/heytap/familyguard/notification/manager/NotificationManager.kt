/*
 * Registers with InstructionManager for all instructions. For each one, it asks
 * NotificationHeadsUpFactory for a handler matching the instruction type, lets the handler process
 * it and, when the handler sets showUI, posts a system notification whose id is the hash of the
 * instruction id. Each posted instruction is kept in an in-memory map, so the cancel methods can
 * rebuild the same ids later. Button taps come back as broadcasts and go to a handler built fresh
 * from the instruction type. The remaining methods build the intents and bundles for the screens a
 * notification opens, and init must run before any instruction arrives.
 */
package com.heytap.familyguard.notification.manager

import android.app.Notification
import android.app.NotificationChannel
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Bundle
import android.os.SystemClock
import android.service.notification.StatusBarNotification
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.heytap.familyguard.account.route.InviteNotificationManager
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.extension.getFamilyAppName
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.health.fall.TumbleReminderActivity
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.member.MemberDetailActivity
import com.heytap.familyguard.member.ShareDataActivity
import com.heytap.familyguard.notification.headsupnotification.BaseFamilyNotification
import com.heytap.familyguard.notification.ui.MockDeclarationActivity
import com.heytap.familyguard.notification.ui.NotificationDetailActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.util.HashMap

object NotificationManager : InviteNotificationManager() {
    const val TAG = "NotificationInstructionManager"

    private const val ACTION_NOTIFICATION_START_APP = "com.oplus.familyguard.NOTIFICATION_START_APP"

    /**
     * Lazy, so BaseApplication.context is read on the first getContext call rather than when this
     * object is first loaded.
     */
    private val contextDelegate = lazy { BaseApplication.context }

    /**
     * Maps the instruction id to its instruction for each notification this object posted. The
     * key's hashCode is the system notification id, and the cancel methods remove entries
     * alongside the system notification.
     */
    private val notificationMap: HashMap<String, Instruction> = HashMap()

    /**
     * Receives the value 1 each time a notification with UI is shown.
     */
    private val notificationOperationForHomeTab = MutableLiveData<Int>()

    private val notificationOperationForList = MutableLiveData<Pair<Int, List<String>>>()

    /**
     * Set to true whenever a notification with UI is shown. It is cleared only when a caller uses
     * setNewNotifyWhenInNotifyActivity.
     */
    private var isNewNotifyWhenInNotifyActivity: Boolean = false

    fun getContext() = contextDelegate.value

    fun getNotificationOperationForHomeTab() = notificationOperationForHomeTab

    fun getNotificationOperationForList() = notificationOperationForList

    /**
     * Without this call, onInstructionProcess is never invoked and no notification is posted.
     */
    fun init() {
        registerInstruction()
    }

    fun isNewNotifyWhenInNotifyActivity() = isNewNotifyWhenInNotifyActivity

    /**
     * Returns at once and does its work on the IO dispatcher. A null intent, an unknown action or
     * a missing instruction extra does nothing, and a missing button type defaults to 0.
     */
    fun onReceiverButtonReceiver(intent: Intent?) {
        GlobalScope.launch(Dispatchers.IO) {
            if (intent == null) return@launch

            when (intent.action) {
                "oplus.familyguard.action.NOTIFICATION_CLICK" -> {
                    // Read under the same key that createInstructionBundle writes.
                    val instruction = intent.getParcelableExtra<Instruction>("extra_instruction")
                    val btnType = intent.getIntExtra("extra_btn_type", 0)
                    if (instruction != null) {
                        // A new handler is created from the instruction type on every tap, so it
                        // holds no state from the notification that was shown.
                        NotificationHeadsUpFactory.createSuitableNotification(instruction.type)
                            ?.dealOperation(btnType, instruction)
                    }
                }
                else -> Unit
            }
        }
    }

    fun setNewNotifyWhenInNotifyActivity(isNewNotifyWhenInNotifyActivity: Boolean) {
        this.isNewNotifyWhenInNotifyActivity = isNewNotifyWhenInNotifyActivity
    }

    private fun registerInstruction() {
        InstructionManager.listenForAll(this)
    }

    /**
     * When no handler exists for the type, it returns ProcessResult(false, -2) and posts nothing.
     * Otherwise it returns the handler's deal result, whether or not a notification was shown.
     */
    @Throws(InterruptedException::class)
    override fun onInstructionProcess(
        instruction: Instruction,
        prevResult: ProcessResult
    ): ProcessResult {
        OppoLog.d(TAG, "onInstructionProcess " + instruction.instructionId + " " + instruction.type)

        val newNotificationType =
            NotificationHeadsUpFactory.createSuitableNotification(instruction.type)

        var processResult =
            ProcessResult(false, -2)
        if (newNotificationType != null) {
            processResult = newNotificationType.deal(instruction)
            if (newNotificationType.showUI) {
                OppoLog.d(
                    TAG,
                    "newNotificationType.observe " + " " + instruction.type
                )
                isNewNotifyWhenInNotifyActivity = true

                showNotification(
                    getContext(),
                    newNotificationType,
                    instruction
                )
                // postValue may be called from any thread. If several values are posted before the
                // main thread runs, observers see only the last one.
                notificationOperationForHomeTab.postValue(1)
            }
            // Runs for every matched handler, including those whose showUI is false.
            newNotificationType.afterShowNotification(instruction)
        }
        return processResult
    }

    private fun showNotification(
        context: Context,
        baseFamilyNotificationInstance: BaseFamilyNotification,
        instruction: Instruction
    ) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        val familyAppName = context.getFamilyAppName()
        // The channel id and the name are both the family app name. The channel is created again
        // on every call, and Android treats an existing id as an update, not a duplicate.
        val channel = NotificationChannel(
            familyAppName,
            familyAppName, android.app.NotificationManager.IMPORTANCE_HIGH
        )
        notificationManager.createNotificationChannel(channel)
        val notificationBuilder =
            Notification.Builder(context, familyAppName).setTicker(baseFamilyNotificationInstance.mTitle)
                .setSmallIcon(R.mipmap.ic_launcher_main)
                .setLargeIcon(baseFamilyNotificationInstance.userPhoto)
                .setAutoCancel(true)
                .setShowWhen(false)
        // The title is set only when it is non-empty, while the ticker above uses it unchecked.
        if (!TextUtils.isEmpty(baseFamilyNotificationInstance.mTitle)) {
            notificationBuilder.setContentTitle(baseFamilyNotificationInstance.mTitle)
        }
        // The full message appears in the expanded big-text view. When hideNotificationContent is
        // true, the collapsed view shows no message text at all.
        if (!TextUtils.isEmpty(baseFamilyNotificationInstance.mMessage)) {
            val bigTextStyle = Notification.BigTextStyle()
            bigTextStyle.bigText(baseFamilyNotificationInstance.mMessage)
            notificationBuilder.setStyle(bigTextStyle)
            if (!baseFamilyNotificationInstance.hideNotificationContent) {
                notificationBuilder.setContentText(baseFamilyNotificationInstance.mMessage)
            }
        }
        val overideContentIntent =
            baseFamilyNotificationInstance.getContentIntent(instruction)
        // Each button gets its position, starting at 0, plus a request code of uptime truncated to
        // Int plus that position. For example, uptime 5000 gives codes 5000 and 5001 for two
        // buttons, which keeps their pending intents distinct.
        var index = 0
        for (button in baseFamilyNotificationInstance.mNotificationButtonList) {
            val builder = Notification.Action.Builder(
                Icon.createWithResource(context.packageName, button.backgroundResId),
                context.getString(button.contentResId),
                button.getButtonPendingIntent(
                    context,
                    instruction,
                    index,
                    SystemClock.uptimeMillis().toInt() + index
                )
            ).build()
            notificationBuilder.addAction(builder)
            index++
        }
        notificationBuilder.setContentIntent(overideContentIntent)
        val notification = notificationBuilder.build()
        try {
            // The notification id is the hash of the instruction id
            val notifications =
                notificationManager.activeNotifications
            var instructionNotification: StatusBarNotification? =
                null
            // When a notification with the same id is already active, nothing is posted and the
            // map is left unchanged, so a repeated instruction id does not alert twice. Two
            // different ids with equal hashes count as the same notification.
            if (notifications != null) {
                for (n in notifications) {
                    if (n.id == instruction.instructionId.hashCode()) {
                        instructionNotification = n
                        break
                    }
                }
            }
            val isNotifyExist = instructionNotification != null
            OppoLog.d(
                TAG,
                "showNotification " + instruction + " " + instruction.instructionId
                    .hashCode() + " exist:" + isNotifyExist
            )
            if (!isNotifyExist) {
                notificationManager.notify(
                    instruction.instructionId.hashCode(),
                    notification
                )
                notificationMap[instruction.instructionId] = instruction
            }
        } catch (e: Exception) {
            OppoLog.e(TAG, "showNotification error $e")
        }

    }

    /**
     * Rebuilds the system id by hashing the same instruction id string that showNotification used.
     */
    fun cancelNotification(notificationId: String) {
        OppoLog.d(
            TAG,
            "cancelNotification() notificationId = " + notificationId + " " + notificationId.hashCode()
        )
        try {
            (getContext()?.getSystemService(Context.NOTIFICATION_SERVICE) as? android.app.NotificationManager)?.cancel(
                notificationId.hashCode()
            )
            notificationMap.remove(notificationId)
        } catch (e: Exception) {
            OppoLog.e(TAG, "cancelNotification error $e")
        }

    }

    /**
     * Only type 174001 entries with a matching family id qualify.
     */
    override fun cancelInviteNotificationByFamilyId(familyId: Long?) {
        if (familyId == null) {
            return
        }
        // Only the first matching invitation notification is cancelled
        notificationMap.entries.iterator().forEach {
            if (it.value.type == 174001 &&
                it.value.familyId == familyId) {
                cancelNotification(it.key)
                // This exits the whole method. Iteration therefore stops right after
                // cancelNotification has removed the entry from the map being iterated.
                return
            }
        }
    }

    /**
     * cancelAll removes every notification this app has posted, including any not tracked in the
     * map, and then empties the map.
     */
    override fun cancelAllNotification() {
        OppoLog.d(TAG, "cancelAllNotification()")

        try {
            (getContext()?.getSystemService(Context.NOTIFICATION_SERVICE) as? android.app.NotificationManager)?.cancelAll()
            notificationMap.clear()
        } catch (e: Exception) {
            OppoLog.e(TAG, "cancelNotification error $e")
        }
    }

    /**
     * Removal goes through the iterator, so the map can shrink during the loop. If no notification
     * service is returned, the map entries are still dropped while the system notifications stay.
     */
    fun cancelAllInviteNotification() {
        (getContext().getSystemService(Context.NOTIFICATION_SERVICE) as? android.app.NotificationManager).let {
            val iterator = notificationMap.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // 174001: invitation instruction type
                if (item.value.type == 174001) {
                    it?.cancel(item.key.hashCode())
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Stores the whole parcelable instruction under "extra_instruction", the key the click
     * broadcast and the screens read.
     */
    fun createInstructionBundle(instruction: Instruction): Bundle {
        val bundle = Bundle()
        OppoLog.d(TAG, "createInstructionBundle " + instruction.instructionId)
        bundle.putParcelable("extra_instruction", instruction)
        return bundle
    }

    /**
     * Carries only the id, under "extra_instruction_id", for screens that take just the id.
     */
    fun createInstructionIdBundle(instructionId: String): Bundle {
        val bundle = Bundle()
        OppoLog.d(TAG, "createInstructionIdBundle $instructionId")
        bundle.putString("extra_instruction_id", instructionId)
        return bundle
    }

    fun getDeclarationActivityIntent(instruction: Instruction): Intent {
        val intent = Intent(getContext(), MockDeclarationActivity::class.java)
        intent.putExtras(createInstructionBundle(instruction))
        return intent
    }

    /**
     * Unlike the overload above, it adds NEW_DOCUMENT and MULTIPLE_TASK, so each launch may open a
     * separate task.
     */
    fun getDeclarationActivityIntent(instructionId: String): Intent {
        val intent = Intent(getContext(), MockDeclarationActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        intent.putExtras(createInstructionIdBundle(instructionId))
        return intent
    }

    /**
     * An implicit intent matched by action and limited to the app package. NEW_TASK lets it start
     * from a non-activity context.
     */
    fun getFakeActivityIntent(): Intent {
        val intent1 = Intent()
        intent1.action = ACTION_NOTIFICATION_START_APP
        intent1.setPackage("com.heytap.familyguard")
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent1
    }

    fun getMemberDetailActivityIntent(instruction: Instruction): Intent {
        val intent = Intent(getContext(), MemberDetailActivity::class.java)
        intent.putExtra("familyId", instruction.familyId)
        intent.putExtra("userId", instruction.senderUserId)
        intent.putExtra("photo", instruction.senderAvatar)
        intent.putExtra("userName", instruction.senderUsername)
        intent.putExtra("is_from_notification", true)
        intent.putExtra("isSelf", false)
        // Assigning flags replaces any earlier ones. CLEAR_TASK with NEW_TASK makes the detail
        // screen the root of a cleared task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        return intent
    }

    fun getNotificationActivityIntent(instruction: Instruction): Intent {
        val intent = Intent(getContext(), NotificationDetailActivity::class.java)
        val extras = createInstructionBundle(instruction)
        // Marks the detail screen's source as 1 next to the instruction extra.
        extras.putInt("notification_detail_source", 1)
        intent.putExtras(extras)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    fun getShareDataActivityIntent(instruction: Instruction): Intent {
        val intent = Intent(getContext(), ShareDataActivity::class.java)
        intent.putExtras(createInstructionBundle(instruction))
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    /**
     * Sets no flags, so the task behaviour depends on the context that starts it.
     */
    fun getTumbleReminderActivityIntent(instruction: Instruction): Intent {
        val intent = Intent(getContext(), TumbleReminderActivity::class.java)
        intent.putExtras(createInstructionBundle(instruction))
        return intent
    }
}
