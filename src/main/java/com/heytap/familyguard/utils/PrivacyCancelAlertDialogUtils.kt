/*
 * Shows a bottom dialog for revoking privacy consent and handles what each of its buttons leads
 * to. createPrivacyCancelAlertDialog builds the message with a tappable agreement link and wires
 * the buttons through initOnClick. It keeps the shown dialog in privacyCancelAlertDialog so that
 * later calls can dismiss it. Confirming either clears consent and account state and ends the
 * process, or, when SystemLimitSettingUtils reports a limit, goes through
 * requestAndShowApplyWithdraw, showApplyWithdrawDialog and sendApplyWithDrawRequest. Network calls
 * run on Dispatchers.IO and switch to Main before any toast or dialog is shown.
 */
package com.heytap.familyguard.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.coui.appcompat.clickablespan.COUIClickableSpan
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.familyguard.FamilyGuardApplication
import com.heytap.familyguard.R
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.getApplyDelayString
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.utils.FlexibleUtils
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.databinding.PrivacyCancelAlertDialogBinding
import com.heytap.familyguard.home.statics.HomeStatics
import com.heytap.familyguard.settings.AnnouncementV3Activity
import com.heytap.familyguard.settings.PrivacyFragment
import com.heytap.familyguard.syslimit.statistic.SystemLimitStatistic
import com.heytap.familyguard.syslimit.utils.SystemLimitSettingUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.system.exitProcess

object PrivacyCancelAlertDialogUtils {
    /**
     * Holds the dialog returned by show(); it is cleared only by dismissPrivacyCancelAlertDialog,
     * so a new create call replaces whichever dialog is visible.
     */
    private var privacyCancelAlertDialog: Dialog? = null

    @SuppressLint("SuspiciousIndentation")
    @JvmStatic
    fun createPrivacyCancelAlertDialog(
        context: Activity,
        lifecycleScopeThis: LifecycleCoroutineScope,
        viewModelThis: PrivacyFragment.PrivacyCancelExitAccountViewModel
    ) {
        // Closes any earlier cancel dialog first, so two copies are never stacked and the field
        // always refers to the newest one.
        dismissPrivacyCancelAlertDialog()
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val viewBinding = PrivacyCancelAlertDialogBinding.inflate(layoutInflater)

        val dialogBuilder = COUIAlertDialogBuilder(
            context,
            com.platform.usercenter.bizuws.R.style.COUIAlertDialog_BottomAssignment
        )
        dialogBuilder.setView(viewBinding.root)

        viewBinding.tvTitle.text = context.getString(R.string.about_privacy_cancel)

        val userAgreement = context.getString(R.string.family_guard_user_agreement_content2_2)
        val alertContent =
            context.getString(R.string.privacy_cancel_alert_content)
        val fullTxt = String.format(alertContent, userAgreement)
        // indexOf gives the first position of the inserted agreement name, which is the start of
        // the link span.
        val keywordStartIndex = fullTxt.indexOf(userAgreement)

        val ssb = SpannableStringBuilder(fullTxt)
        // For example, with fullTxt "See X." and userAgreement "X", the span covers index 4 up to
        // 5; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
        ssb.setSpan(
            object : COUIClickableSpan(context) {
                override fun onClick(widget: View) {
                    val intent = Intent(context, AnnouncementV3Activity::class.java)
                    // Limits the intent to this app's own package.
                    intent.setPackage(context.packageName)
                    // When flexible mode is supported, the generated options are passed as the
                    // start bundle.
                    if (FlexibleUtils.supportFlexible()) {
                        context.startActivity(
                            intent, FlexibleUtils.generateFlexibleOptions()
                        )
                    } else {
                        context.startActivity(intent)
                    }
                }
            },
            keywordStartIndex,
            keywordStartIndex + userAgreement.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        viewBinding.content.text = ssb
        // Without LinkMovementMethod the clickable span would not receive taps.
        viewBinding.content.movementMethod = LinkMovementMethod.getInstance()

        initOnClick(context, viewBinding, lifecycleScopeThis, viewModelThis)

        privacyCancelAlertDialog = dialogBuilder.show()
    }

    @JvmStatic
    private fun dismissPrivacyCancelAlertDialog() {
        // Only a dialog that is showing is dismissed and cleared; a hidden dialog stays
        // referenced.
        if (privacyCancelAlertDialog?.isShowing == true) {
            privacyCancelAlertDialog?.dismiss()
            privacyCancelAlertDialog = null
        }
    }

    @JvmStatic
    private fun initOnClick(
        activity: Activity,
        binding: PrivacyCancelAlertDialogBinding,
        scope: LifecycleCoroutineScope?,
        model: PrivacyFragment.PrivacyCancelExitAccountViewModel?,
    ) {
        // This button only closes the dialog and reports the click, leaving consent untouched.
        binding.btnAuth.setOnClickListener {
            dismissPrivacyCancelAlertDialog()
            HomeStatics.reportPrivacyUndoCancelClick(activity)
        }

        binding.tvCancel.setOnClickListener { v ->
            if (SellModeUtil.isSellMode(v.context)) {
                CancelPrevToast.toast(v.context, com.heytap.familyguard.common.R.string.demo_model_message)
                return@setOnClickListener
            }

            // The flag is written before the limit check, so it is set to false on both the
            // limited path and the exit path; with a null scope this write is skipped.
            scope?.launch {
                dataStore.saveData(PreferenceKeys.IS_ACCOUNT_AUTHED, false)
            }
            // Under a system limit the dialog stays open and the withdraw-application flow runs
            // instead of exiting.
            if (SystemLimitSettingUtils.isSystemLimited(activity)) {
                requestAndShowApplyWithdraw(activity, scope, model)
                return@setOnClickListener
            }
            dismissPrivacyCancelAlertDialog()
            HomeStatics.reportPrivacyUndoOkClick(activity)
            (activity.application as? FamilyGuardApplication)?.exitApp()
            // With a null model no cleanup coroutine starts, so only exitApp runs.
            if (model != null) {
                GlobalScope.launch(Dispatchers.IO) {
                    // The steps run in order: clear the agreement, write the flag, exit the
                    // account, and only then end the process with exitProcess(0), so the earlier
                    // steps finish before it.
                    with(model) {
                        declarationRepo.clearPrivacyAgreement()
                        dataStore.saveData(PreferenceKeys.IS_ACCOUNT_AUTHED, false)
                        SingletonRepository.getInstance().exitAccount()
                        exitProcess(0)
                    }

                }
            }
        }
    }

    @JvmStatic
    fun sendApplyWithDrawRequest(
        activity: Activity,
        remainHour: Int = 0,
        scope: LifecycleCoroutineScope?,
        model: PrivacyFragment.PrivacyCancelExitAccountViewModel?
    ) {
        // A positive value means the user must still wait; for example, 5 shows the delay text for
        // 5 hours and sends nothing. Zero or a negative value sends the request.
        if (remainHour > 0) {
            CancelPrevToast.toast(
                activity,
                activity.getApplyDelayString(remainHour)
            )
        } else {
            // A null scope sends nothing; a null model gives a null response, which shows the
            // failure toast.
            scope?.launch(Dispatchers.IO) {
                val response = model?.requestApplyWithdraw()
                withContext(Dispatchers.Main) {
                    if (response?.isSuccessful == true) {
                        CancelPrevToast.toast(activity, com.heytap.familyguard.account.R.string.apply_for_uninstall_app_toast_message)
                    } else {
                        CancelPrevToast.toast(activity, com.heytap.familyguard.account.R.string.apply_for_uninstall_app_toast_message_fail)
                    }
                }

            }
        }
    }

    @JvmStatic
    fun showApplyWithdrawDialog(context: Activity, positiveClick: (() -> Unit)?) {
        // Reports the display to SystemLimitStatistic before building the dialog.
        SystemLimitStatistic.reportShowLimitApplyDialog(3)

        val dialog = COUIAlertDialogBuilder(context).setTitle(R.string.privacy_dialog_title)
            .setMessage(R.string.privacy_dialog_content)
            .setNeutralButton(R.string.privacy_dialog_btn_withdraw) { dialog, _ ->
                dialog.dismiss()
                // The dialog is dismissed before the callback runs, and a null callback only
                // closes it.
                positiveClick?.invoke()
            }
            .setNegativeButton(R.string.privacy_dialog_btn_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
        dialog.show()
    }

    /**
     * 首先请求申请撤回所需要的剩余时间，然后展示dialog，点击注销按钮后判断是否有剩余时间，没有就请求注销接口，有就提示时间
     */
    @JvmStatic
    private fun requestAndShowApplyWithdraw(
        activity: Activity,
        scope: LifecycleCoroutineScope?,
        model: PrivacyFragment.PrivacyCancelExitAccountViewModel?,
    ) {
        scope?.launch(Dispatchers.IO) {
            val response = model?.getApplyWithdrawTimeLimit()
            if (response?.isSuccessful == true) {
                val data = response.toBaseResponse()?.data
                // The data goes through a string and a float before becoming an int, so "12.7"
                // becomes 12; a null anywhere gives null and then 0 below, while non-numeric text
                // throws NumberFormatException.
                val remainHour = data?.toString()?.toFloat()?.toInt()
                withContext(Dispatchers.Main) {
                    showApplyWithdrawDialog(activity) {
                        sendApplyWithDrawRequest(activity, remainHour ?: 0, scope, model)
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    showApplyWithdrawDialog(activity) {
                        // When the time lookup fails, remainHour keeps its default of 0, so
                        // tapping withdraw sends the request at once.
                        sendApplyWithDrawRequest(activity, scope = scope, model = model)
                    }
                }
            }
        }
    }
}
