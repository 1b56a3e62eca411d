/*
 * Drives the leave-family dialogs for a host activity and starts the matching server or
 * verification flow. A manager can only dissolve the family. A plain member quits directly. An
 * owner confirms first and, when verification is required, picks between a plain exit request and
 * an identity-verified exit. The verified path works through LiveData on the lazily built
 * verifiedHelp. It seeds a sentinel age, observes the age, and then requests it. An adult result
 * then observes quitResponse before the verified quit starts, and a success finishes the activity
 * and restarts at login. Each server action first passes the network check.
 */
package com.heytap.familyguard.utils

import android.content.DialogInterface
import android.content.Intent
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.coui.appcompat.dialog.adapter.ChoiceListAdapter
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.familyguard.R
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.utils.VerifiedHelp
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.login.NewLoginActivity

class InviteLinkHelper(val activity: AppCompatActivity, val viewModel: InviteLinkViewModel) {

    companion object {
        private const val TAG = "InviteLinkHelper"
        private const val ADULT_AGE = 18
        /**
         * Bounds the minor range 1..UNDERAGE used in verifiedObserve. A reported age of 0 falls in
         * neither the minor range nor the adult range.
         */
        private const val UNDERAGE = ADULT_AGE - 1 // 17
        private const val ACTION_VERIFIED = "com.oplus.familyguard.action.VERIFIED"
    }

    /**
     * Built on first use, so the member service is only created once someone goes down the
     * verification path.
     */
    private val verifiedHelp: VerifiedHelp by lazy {
        VerifiedHelp(ApiService.create(IMemberService::class.java))
    }

    /**
     * The caller picks one of two button layouts. A manager gets a neutral dissolve button, and
     * anyone else gets a positive exit button.
     */
    fun showExitJoinDialog(isManager: Boolean) {
        val tipsId = if (isManager) R.string.join_this_family_data_disband else R.string.join_this_family_data_out
        val builder = COUIAlertDialogBuilder(activity)
                .setTitle(R.string.join_this_family_need_if)
                .setMessage(tipsId)
                .setNegativeButton(R.string.member_detail_remove_member_cancel) { dialog, _ ->
                    dialog.dismiss()
                }
        if (isManager) {
            builder.setNeutralButton(R.string.settings_family_dissolve) { dialog, _ ->
                dialog.dismiss()
                OppoLog.d(TAG, "showExitJoinDialog: isManager")
                if (activity.isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                    showDissolveDialog()
                }
            }
        } else {
            builder.setPositiveButton(R.string.settings_family_group_exit_request) { dialog, _ ->
                dialog.dismiss()
                OppoLog.d(TAG, "showExitJoinDialog: isOwner = ${viewModel.isOwner}")
                // Owners get the confirmation dialog with needVerify false, so this route never
                // shows the verification choice list.
                if (viewModel.isOwner) {
                    showOwnerExitDialog(false)
                } else {
                    if (activity.isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                        viewModel.childQuitFamily()
                    }
                }
            }
        }
        builder.create().show()
    }

    fun showDissolveDialog() {
        val builder = COUIAlertDialogBuilder(activity)
        builder.setTitle(R.string.family_group_dissolved_need_if)
        builder.setMessage(R.string.family_guard_group_dissolved_after)
        builder.setNeutralButton(R.string.settings_family_dissolve) { _, _ ->
            val context = builder.context
            // In demo (sell) mode the dissolve request is replaced by a toast, so nothing reaches
            // the view model.
            if (SellModeUtil.isSellMode(context)) {
                CancelPrevToast.toast(context, com.heytap.familyguard.common.R.string.demo_model_message)
            } else {
                viewModel.dissolveFamily()
            }
        }
        builder.setNegativeButton(R.string.member_detail_remove_member_cancel) { dialog, which ->
            dialog.dismiss()
        }
        builder.show()
    }

    /**
     * With the default true, confirming opens the exit choice list. With false, confirming quits
     * at once, but only after the network check passes.
     */
    fun showOwnerExitDialog(needVerify: Boolean = true) {
        val builder = COUIAlertDialogBuilder(activity)
        builder.setTitle(R.string.logout_family_need_if_N)
        builder.setMessage(R.string.family_guard_logout_family_content)
        builder.setNeutralButton(R.string.settings_family_group_exit_button) { dialog, _ ->
            if (needVerify) {
                showExitDialog()
            } else {
                if (activity.isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                    viewModel.childQuitFamily()
                }
            }
            dialog.dismiss()
        }
        builder.setNegativeButton(R.string.member_detail_remove_member_cancel) { dialog, which ->
            dialog.dismiss()
        }
        builder.show()
    }

    fun showExitDialog() {
        StatUtil.reportCountOnce(activity, "event_id_exit_group_count")
        val builder = COUIAlertDialogBuilder(activity, com.platform.usercenter.bizuws.R.style.COUIAlertDialog_List_Bottom)
        builder.setTitle(activity.getString(R.string.setting_family_exit_title))
        builder.setMessage(activity.getString(R.string.setting_family_exit_content_os13))
        val items = arrayOf(
                activity.getString(R.string.settings_family_group_exit_request),
                activity.getString(R.string.settings_family_group_exit_verified),
                activity.getString(R.string.member_detail_remove_member_cancel))
        // Each of the three rows gets the same style. The click index lines up with the order of
        // the items array: 0 is a plain request, 1 is verified exit and 2 is cancel.
        builder.setAdapter(ChoiceListAdapter(activity, items, intArrayOf(com.heytap.familyguard.common.R.style.VerticalButStyle, com.heytap.familyguard.common.R.style.VerticalButStyle, com.heytap.familyguard.common.R.style.VerticalButStyle))) { dialog, which ->
            clickListAdapterExitDialog(dialog, which)
        }
        builder.show()
    }

    @VisibleForTesting
    fun clickListAdapterExitDialog(dialog: DialogInterface, which: Int) {
        // When the network check fails, no branch runs and the list dialog stays open.
        if (activity.isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
            when (which) {
                0 -> {
                    StatUtil.reportEventType(activity, "event_id_apply_exit_group", 1)
                    viewModel.childQuitFamily()
                    dialog.dismiss()
                }
                1 -> {
                    StatUtil.reportEventType(activity, "event_id_apply_exit_group", 2)
                    // verified() only starts an asynchronous age lookup, so the list dialog can be
                    // dismissed right after it.
                    verified()
                    dialog.dismiss()
                }
                2 -> {
                    dialog.dismiss()
                }
            }
        }
    }

    @VisibleForTesting
    fun verified() {
        OppoLog.i(TAG, "verified")
        // -1000 marks "no result yet" and is ignored by verifiedObserve
        verifiedHelp.userAge.value = -1000
        // LiveData replays its current value to a new observer. Seeding the sentinel first means
        // an age left over from an earlier lookup is not acted on before the new request answers.
        verifiedHelp.userAge.observe(
            activity,
            Observer { userAge ->
                verifiedObserve(userAge)
            }
        )
        verifiedHelp.requestUserAge()
    }

    @VisibleForTesting
    fun verifiedObserve(userAge: Int) {
        OppoLog.d(TAG, "verified user age  ${SensitiveLog.encryptDataSynchronized(userAge.toString())}")
        // Returning before removeObservers keeps the observer attached until a real age arrives.
        // After that it is detached, so each verified() call reacts to exactly one result.
        if (userAge == -1000) {
            return
        }
        verifiedHelp.userAge.removeObservers(activity)
        // Only -1, -2, 1..17 and 18 or more lead to an action. For example, 17 shows the minor
        // toast and 18 starts the verified quit, while 0 and other negatives do nothing.
        when (userAge) {
            -1 -> {
                openVerifiedActivity()
            }
            // Error in get verified status
            -2 -> {
                OppoLog.e(TAG, "verified error ${verifiedHelp.ageResponse.value?.message}")
                // If no error response has been stored, the error is only logged and no toast
                // appears.
                verifiedHelp.ageResponse.value?.let {
                    Toast.makeText(
                        activity,
                        it.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                if (userAge in 1..UNDERAGE) {
                    Toast.makeText(
                            activity,
                            R.string.settings_family_group_exit_verified_minor,
                            Toast.LENGTH_SHORT
                    ).show()
                } else if (userAge >= ADULT_AGE) {
                    // Observing also replays the current quitResponse. Capturing it first lets the
                    // identity check below skip that old value and react only to the answer to
                    // this request.
                    val staleResponse = verifiedHelp.quitResponse.value
                    verifiedHelp.quitResponse.observe(activity, Observer {
                        if (it === staleResponse) return@Observer
                        if (it?.isSuccessful == true) {
                            Toast.makeText(
                                    activity,
                                    R.string.settings_family_group_exit_successfully,
                                    Toast.LENGTH_SHORT
                            ).show()
                            activity.finish()
                            backToLogin()
                        } else {
                            if (!it?.message.isNullOrEmpty()) OppoLog.d("NotificationDetailFragment", "quitResponse ${it?.message}")
                        }
                        // Reached on success and on failure alike, so the observer handles a
                        // single fresh response.
                        verifiedHelp.quitResponse.removeObservers(activity)
                    })
                    // The observer is attached before the SDK is set up and the quit starts, so
                    // the reply cannot be missed.
                    verifiedHelp.initVerifyCodeSdk(activity.application)
                    verifiedHelp.verifiedQuitFamily(activity)
                }
            }
        }
    }

    @VisibleForTesting
    fun backToLogin() {
        val intent = Intent(activity, NewLoginActivity::class.java)
        // Together, NEW_TASK and CLEAR_TASK wipe the existing task, so the login screen becomes
        // its only activity and Back cannot return to family screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    }

    @VisibleForTesting
    fun openVerifiedActivity() {
        // The implicit action is limited to one package. Catching Throwable turns a missing
        // handler into a log line instead of a crash.
        try {
            val intent = Intent(ACTION_VERIFIED)
            intent.setPackage("com.heytap.familyguard")
            activity.startActivity(intent)
        } catch (e: Throwable) {
            OppoLog.e(TAG, "openVerifiedActivity failed ${e.message}")
        }
    }
}
