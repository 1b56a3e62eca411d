/*
 * Watches for one member leaving the family group and puts a notice that cannot be cancelled over
 * the app's screens for that member. startListen registers both the activity lifecycle callbacks
 * and the instruction listener, and stopListen removes both; listenUserId must be set before the
 * instruction arrives. When a matching instruction comes in, the listener stores the message text
 * and sets the leaved latch. It then shows the dialog at once if the app is in the foreground on a
 * MemberIDAware activity. Otherwise onActivityResumed shows it later, when an activity with the
 * same uid comes to the front. Each activity holds at most one dialog in activityDialogMap, and
 * pressing the button sends the user to the home screen.
 */
package com.heytap.familyguard.member.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.app.AppStatus
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.member.MemberIDAware
import com.heytap.familyguard.instruction.InstructionListener
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.member.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
class MemberLeaveFamilyProcessor {

    /**
     * Set on resume and cleared on pause, so it is non-null only while an activity is in front;
     * the instruction listener uses it to choose where to show the dialog straight away.
     */
    var topActivity: Activity? = null
    var listenUserId: String? = null
    /**
     * Latch set once the watched member's quit instruction is handled; nothing in this class
     * clears it, so every later resume of a matching activity can show the dialog again.
     */
    var leaved = false
    /**
     * Dialog title; it is assigned before leaved is set, and onActivityResumed also requires it to
     * be non-null.
     */
    var showingMessage: String? = null
    val application = BaseApplication.context.applicationContext as Application
    /**
     * Holds one dialog per activity; the dismiss listener removes each entry, so the resume check
     * never sees a closed dialog as showing.
     */
    val activityDialogMap: MutableMap<Activity, AlertDialog> = mutableMapOf()

    fun startListen() {
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        // 171003: instruction sent when a member quits the family group
        InstructionManager.registerInstructionListener(171003, instructionListener)
    }

    fun stopListen() {
        InstructionManager.unregisterInstructionListener(171003, instructionListener)
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    var activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            topActivity = activity
            // Only activities whose uid equals listenUserId get the notice, and never a second one
            // while one is already showing.
            if (leaved && activity is MemberIDAware) {
                if (activity.getUid() == listenUserId) {
                    if ((activityDialogMap[activity]?.isShowing != true) && showingMessage != null) {
                        showMemberQuitDialog(activity)
                    }
                }
            }
        }

        override fun onActivityPaused(activity: Activity) {
            topActivity = null
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Dismissing here closes the dialog window before the activity goes away; the dismiss
            // listener then drops the map entry.
            activityDialogMap[activity]?.dismiss()
        }
    }

    val instructionListener = object : InstructionListener(0) {

        override fun onInstructionProcess(instruction: Instruction, prevResult: ProcessResult): ProcessResult {
            // Instructions without sender data are passed on untouched, as are those about the
            // current account or about a member other than listenUserId.
            val data = instruction.senderData ?: return prevResult
            val info = MemberGsonUtils.formatInstructionCommon(data)
            val userId = info.userId
            if (userId != SingletonRepository.getInstance().myUID && userId == listenUserId) {
                showingMessage = application.getString(R.string.notification_detail_group_exit, info.userName)
                leaved = true
                val activity = topActivity
                // This branch checks only that the top activity is MemberIDAware, not its uid; the
                // first ProcessResult argument is true only when the dialog is shown here, while 6
                // is passed in both branches.
                return if (AppStatus.isApplicationInForeground() && activity is MemberIDAware) {
                    showMemberQuitDialog(activity)
                    ProcessResult(true, 6)
                } else {
                    ProcessResult(false, 6)
                }
            }
            return prevResult
        }
    }

    fun showMemberQuitDialog(context: Activity) {
        // Builds the dialog on the main dispatcher so it is created on the UI thread whatever
        // thread calls this method.
        GlobalScope.launch(Dispatchers.Main) {
            val dialog = COUIAlertDialogBuilder(context).setTitle(showingMessage).setCancelable(false)
                .setOnDismissListener { activityDialogMap.remove(context) }
                .setPositiveButton(com.heytap.familyguard.common.R.string.common_tip_get_it) { _, _ ->
                    application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
                    // The button first unregisters the lifecycle callbacks so no further dialogs
                    // appear on resume, then opens the home action inside this package with
                    // CLEAR_TOP, which drops the activities above it.
                    val intent = Intent("com.oplus.familyguard.ACTION_HOME")
                    intent.setPackage(application.packageName)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    context.startActivity(intent)
                }.create()
            dialog.setCanceledOnTouchOutside(false)
            // Stored so that onActivityResumed skips a second dialog and onActivityDestroyed can
            // dismiss this one.
            activityDialogMap[context] = dialog
            dialog.show()
        }
    }
}
