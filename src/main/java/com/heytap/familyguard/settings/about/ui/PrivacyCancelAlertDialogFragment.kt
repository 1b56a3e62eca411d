/*
 * Shows a bottom-sheet page that asks the user to confirm withdrawing privacy consent, with the
 * policy title as a clickable link to the announcement page. Confirming takes one of three paths.
 * In sell mode it only shows a toast. When the system limit is active, it resets the stored
 * authorization flag, asks the server for the withdraw time limit, and shows a dialog whose button
 * either toasts the wait or sends the request. Otherwise it dismisses the sheet, calls the
 * application's exitApp, clears the privacy agreement on a global coroutine and ends the process.
 * The repository calls for these paths live in the activity-scoped view model.
 */
package com.heytap.familyguard.settings.about.ui

import android.app.Application
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.lifecycleScope
import com.coui.appcompat.clickablespan.COUIClickableSpan
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.familyguard.FamilyGuardApplication
import com.heytap.familyguard.R
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.getApplyDelayString
import com.heytap.familyguard.common.extension.inflater
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.utils.FlexibleUtils
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.databinding.PrivacyCancelAlertDialogBinding
import com.heytap.familyguard.home.statics.HomeStatics
import com.heytap.familyguard.member.repository.MemberDetailOwnerRepository
import com.heytap.familyguard.privacy.data.DeclarationRepo
import com.heytap.familyguard.settings.AnnouncementV3Activity
import com.heytap.familyguard.syslimit.SystemLimitManager
import com.heytap.familyguard.syslimit.bean.SystemLimitUnfreezeRequestBean
import com.heytap.familyguard.syslimit.statistic.SystemLimitStatistic
import com.heytap.familyguard.syslimit.utils.SystemLimitSettingUtils
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

@AndroidEntryPoint
class PrivacyCancelAlertDialogFragment : Hilt_PrivacyCancelAlertDialogFragment() {

    private lateinit var binding: PrivacyCancelAlertDialogBinding

    /**
     * Scoped to the host activity, so this instance is shared with the activity's other fragments
     * and is not cleared when this page is dismissed.
     */
    private val viewModel: PrivacyCancelExitAccountViewModel by activityViewModels()

    override fun initView(view: View?) {
        view?.inflater?.let {
            // The binding is created and the content wired up only when the view supplies an
            // inflater; attachToRoot is true, so the layout goes straight into the sheet's content
            // container.
            binding = PrivacyCancelAlertDialogBinding.inflate(
                it,
                contentView as? ViewGroup, true
            )

            val policy = context.appendAppName(R.string.app_name_privacy_policy_title_new)
            val textContent = getString(R.string.privacy_cancel_alert_content)
            val content = String.format(textContent, policy)
            // indexOf finds the first occurrence of the inserted title, so the span covers exactly
            // that substring; the format string must place the title somewhere, or indexOf returns
            // -1.
            val startIndex = content.indexOf(policy)
            val stringBuilder: SpannableStringBuilder = SpannableStringBuilder(content)

            val privacySpan = object : COUIClickableSpan(requireContext()) {
                override fun onClick(widget: View) {
                    val intent = Intent(activity, AnnouncementV3Activity::class.java)
                    // Setting the package limits the intent to this app's own announcement
                    // activity.
                    intent.setPackage(activity?.packageName)
                    if (FlexibleUtils.supportFlexible()) {
                        startActivity(intent, FlexibleUtils.generateFlexibleOptions())
                    } else {
                        startActivity(intent)
                    }
                }
            }
            stringBuilder.setSpan(privacySpan, startIndex, startIndex + policy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding.content.text = stringBuilder
            // Without LinkMovementMethod the clickable span would draw but never receive taps.
            binding.content.movementMethod = LinkMovementMethod.getInstance()
            // This button keeps consent: it only closes the sheet and reports the click.
            binding.btnAuth.setOnClickListener {
                dismiss()
                HomeStatics.reportPrivacyUndoCancelClick(requireContext())
            }
            binding.tvCancel.setOnClickListener {
                // In sell mode withdrawing is refused with a toast, and no stored state changes.
                if (SellModeUtil.isSellMode(it.context)) {
                    CancelPrevToast.toast(it.context, R.string.already_cancel_privacy)
                    return@setOnClickListener
                }

                // While the system limit is active, the app does not exit; the flag is reset
                // asynchronously and the withdraw has to be requested from the server instead.
                if (SystemLimitSettingUtils.isSystemLimited(requireContext())) {
                    // 将账号授权状态重置为未授权
                    lifecycleScope.launch {
                        dataStore.saveData(PreferenceKeys.IS_ACCOUNT_AUTHED, false)
                    }
                    requestAndShowApplyWithdraw()
                    return@setOnClickListener
                }
                // The store is read here, while the fragment is still attached, because the exit
                // block below runs later on a global coroutine.
                val store = dataStore
                dismiss()
                HomeStatics.reportPrivacyUndoOkClick(requireContext())
                (activity?.application as? FamilyGuardApplication)?.exitApp()
                // Order inside: the view model first clears the privacy agreement, then this block
                // resets the flag, exits the account and calls exitProcess(0), so nothing after it
                // runs.
                viewModel.exitAccount {
                    // 将账号授权状态重置为未授权
                    store.saveData(PreferenceKeys.IS_ACCOUNT_AUTHED, false)
                    SingletonRepository.getInstance().exitAccount()
                    exitProcess(0)
                }
            }
        }
        binding.tvTitle.text = getString(R.string.about_privacy_cancel)
        hideDragView()
    }

    /**
     * Closes the enclosing sheet only if the parent fragment is a COUIBottomSheetDialogFragment;
     * otherwise it does nothing.
     */
    private fun dismiss() {
        (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the policy page reports the exposure again.
        HomeStatics.reportPrivacyUndoDialogExpose(requireContext())
    }

    private fun requestAndShowApplyWithdraw() {
        viewModel.run {
            // The server call runs on IO, and the dialog is shown on Main. An unsuccessful HTTP
            // response or missing data gives a callback with the default times of 0, so the button
            // then sends the request at once.
            lifecycleScope.launch(Dispatchers.IO) {
                val response = getApplyWithdrawTimeLimit()
                if (!response.isSuccessful) {
                    withContext(Dispatchers.Main) {
                        showApplyWithdrawDialog { sendApplyWithDrawRequest() }
                    }
                    return@launch
                } else {
                    // The data goes through text and float before becoming an int, so a value
                    // serialized as "120.0" becomes 120.
                    val times = response.toBaseResponse()?.data?.toString()?.toFloat()?.toInt()
                    if (times == null) {
                        withContext(Dispatchers.Main) {
                            showApplyWithdrawDialog { sendApplyWithDrawRequest() }
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            showApplyWithdrawDialog { sendApplyWithDrawRequest(times) }
                        }
                    }
                }
            }
        }
    }

    /**
     * A positive times means the wait has not run out: only a toast with the delay text appears,
     * and no request is sent. Zero or less sends the request and toasts success or failure.
     */
    private fun sendApplyWithDrawRequest(times: Int = 0) {
        if (times > 0) {
            context?.let {
                CancelPrevToast.toast(it, it.getApplyDelayString(times))
            }
        } else {
            viewModel.run {
                lifecycleScope.launch(Dispatchers.IO) {
                    val response = requestApplyWithdraw()
                    withContext(Dispatchers.Main) {
                        // context is null once the fragment is detached, and the result toast is
                        // then skipped.
                        context?.let {
                            if (response.isSuccessful) {
                                CancelPrevToast.toast(it, R.string.toast_privacy_your_request_sent)
                            } else {
                                CancelPrevToast.toast(it, R.string.toast_privacy_your_request_fail)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showApplyWithdrawDialog(applyWithdraw: (() -> Unit)?) {
        SystemLimitStatistic.reportShowLimitApplyDialog(3)
        activity?.let { activity ->
            val dialog = COUIAlertDialogBuilder(activity)
                .setTitle(R.string.privacy_dialog_title)
                .setMessage(context.appendAppName(R.string.app_name_privacy_dialog_content))
                .setNeutralButton(R.string.privacy_dialog_btn_withdraw) { dialog, which ->
                    dialog.dismiss()
                    applyWithdraw?.let { it() }
                }.setNegativeButton(R.string.privacy_dialog_btn_cancel) { dialog, which ->
                    dialog.dismiss()
                }.create()
            dialog.show()
        }
    }

    /**
     * Both request methods build the same request bean and go through SystemLimitManager's
     * repository.
     */
    @HiltViewModel
    class PrivacyCancelExitAccountViewModel @Inject constructor(
        application: Application,
        val memberDetailRepo: MemberDetailOwnerRepository,
        val declarationRepo: DeclarationRepo,
    ) : AndroidViewModel(application) {

        /**
         * Its result feeds requestAndShowApplyWithdraw, which reads the data as the times value
         * passed to the dialog.
         */
        suspend fun getApplyWithdrawTimeLimit(): Response<BaseResponse<Int>> {
            return SystemLimitManager.systemLimitRepository.getRemainSecondsToApplyRemoveLimit(SystemLimitUnfreezeRequestBean("WITHDRAW_PIP_AUTH"))
        }

        suspend fun requestApplyWithdraw(): Response<BaseResponse<Int>> {
            return SystemLimitManager.systemLimitRepository.requestRemoveLimit(SystemLimitUnfreezeRequestBean("WITHDRAW_PIP_AUTH"))
        }

        /**
         * The block runs on GlobalScope on IO after clearPrivacyAgreement returns, so it is not
         * cancelled with this view model or the fragment. crossinline is required because the
         * block is called inside the launched lambda.
         */
        inline fun exitAccount(crossinline block: suspend CoroutineScope.() -> Unit) {
            GlobalScope.launch(Dispatchers.IO) {
                declarationRepo.clearPrivacyAgreement()
                block()
            }
        }
    }
}
