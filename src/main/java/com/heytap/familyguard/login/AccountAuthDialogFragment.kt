/*
 * A bottom-style alert dialog that asks the user to authorize an account. Its text holds two
 * tappable spans that open the registration terms and the privacy policy in a web-view activity,
 * with the page chosen by the locale's country. Confirm runs a network check and, only when it
 * passes, calls acquireAccountToken on the activity-scoped MemberAuthViewModel and dismisses.
 * Cancel just dismisses. The binding is inflated in onCreateDialog, so it can only be used after
 * that call.
 */
package com.heytap.familyguard.login

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.coui.appcompat.clickablespan.COUIClickableSpan
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.familyguard.account.auth.MemberAuthViewModel
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.databinding.DialogBottomSheetAccountAuthBinding
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.log.OppoLog

class AccountAuthDialogFragment : DialogFragment() {

    companion object {
        private const val TAG = "AccountAuthPanelF"
        /**
         * These are the opening marks that may come just before a link text; getSpanIndex pulls
         * them into the span.
         */
        private const val BOOK_MARK_PRE_SYMBOL = '《'
        private const val BOOK_MARK_PRE_SYMBOL_UG = '«'
    }

    private lateinit var binding: DialogBottomSheetAccountAuthBinding

    private val authViewModel: MemberAuthViewModel by activityViewModels()

    /**
     * Widens [start, end) by one char on each side when the char before start is one of the two
     * marks. For example, in "read 《Terms》" with start 6 and end 11, the result is 5 to 12, so the
     * marks are tappable too. A start below 1 has no char before it and is returned as is.
     */
    private fun getSpanIndex(start: Int, end: Int, text: String): Pair<Int, Int> {
        if (start < 1) {
            return start to end
        }

        val afterPreSymbol = text[start - 1]
        return if (afterPreSymbol == BOOK_MARK_PRE_SYMBOL || afterPreSymbol == BOOK_MARK_PRE_SYMBOL_UG) {
            start - 1 to end + 1
        } else start to end
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogBottomSheetAccountAuthBinding.inflate(layoutInflater)

        // The let yields the dialog returned by builder.show(), and the !! throws when the
        // fragment has no activity.
        return activity?.let {
            val builder = COUIAlertDialogBuilder(it, R.style.COUIAlertDialog_Bottom)
            builder.setView(binding.getRoot())
            builder.setTitle(getString(R.string.login_page_account_auth_title_com))
            val spanText1 = getString(R.string.login_page_account_agreement_new_1_com)
            val spanText2 = getString(R.string.login_page_account_agreement_new_2_com)

            // The two link texts are inserted as format arguments and then located with indexOf,
            // which finds their first occurrence in the formatted text.
            val fullText = String.format(
                getString(R.string.login_page_account_auth_privacy_new_com),
                spanText1,
                spanText2
            )
            val span1Index = getSpanIndex(
                start = fullText.indexOf(spanText1),
                end = fullText.indexOf(spanText1) + spanText1.length,
                text = fullText
            )
            val ss = SpannableStringBuilder(fullText)
            ss.setSpan(
                object : COUIClickableSpan(requireContext()) {
                    override fun onClick(widget: View) {
                        // The page is picked by the configuration locale's country, with a generic
                        // page as the fallback. Anything thrown, such as no activity handling the
                        // intent, is logged instead of crashing.
                        runCatching {
                            val url =
                                if (resources.configuration.locale.country == "CN")
                                    "https://docs.example/document/registration/register_zh-CN.html"
                                else if (resources.configuration.locale.country == "TW")
                                    "https://docs.example/document/registration/register_zh-TW.html"
                                else if (resources.configuration.locale.country == "HK")
                                    "https://docs.example/document/registration/register_zh-HK.html"
                                else
                                    "https://docs.example/document/registration/register.html"
                            startWebViewActivity(
                                url,
                                R.string.login_page_account_agreement_new_1_com
                            )
                        }.onFailure {
                            OppoLog.e(TAG, "startWebViewActivity-1=${it.message}")
                        }
                    }
                },
                span1Index.first,
                span1Index.second,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val span2Index = getSpanIndex(
                start = fullText.indexOf(spanText2),
                end = fullText.indexOf(spanText2) + spanText2.length,
                text = fullText
            )
            ss.setSpan(
                object : COUIClickableSpan(requireContext()) {
                    override fun onClick(widget: View) {
                        // This works the same way as the first span, but for the privacy policy
                        // pages.
                        runCatching {
                            val url =
                                if (resources.configuration.locale.country == "CN")
                                    "https://docs.example/document/privacyPolicy/privacyPolicy_zh-CN.html"
                                else if (resources.configuration.locale.country == "TW")
                                    "https://docs.example/document/privacyPolicy/privacyPolicy_zh-TW.html"
                                else if (resources.configuration.locale.country == "HK")
                                    "https://docs.example/document/privacyPolicy/privacyPolicy_zh-HK.html"
                                else
                                    "https://docs.example/document/privacyPolicy/privacyPolicy.html"
                            startWebViewActivity(
                                url,
                                R.string.login_page_account_agreement_com
                            )
                        }.onFailure {
                            OppoLog.e(TAG, "startWebViewActivity-2=${it.message}")
                        }
                    }
                },
                span2Index.first,
                span2Index.second,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.tvAgreeAccount.text = ss
            // A TextView passes taps to clickable spans only when it has this movement method.
            binding.tvAgreeAccount.movementMethod = LinkMovementMethod.getInstance()

            binding.tvAccountAuthSecondTitle.text = builder.context.appendAppName(
                R.string.app_name_login_page_account_auth_second_title_com
            )
            binding.btnAuth.setOnClickListener { onConfirm() }
            binding.tvCancel.setOnClickListener { onCancel() }
            // show() both creates and displays the dialog, and that dialog is what the
            // DialogFragment receives from onCreateDialog.
            builder.show()
        }!!
    }

    private fun onCancel() {
        dismiss()
    }

    /**
     * When the network check fails, nothing else happens and the dialog stays open.
     */
    private fun onConfirm() {
        if (requireContext().isNetWorkConnected(R.string.common_network_invalid)) {
            authViewModel.acquireAccountToken()
            dismiss()
        }
    }

    /**
     * The implicit action is limited to one package by setPackage. The title extra is a string
     * resource id, not text.
     */
    private fun startWebViewActivity(url: String, titleRes: Int) {
        val intent = Intent("com.oplus.familyguard.WEB_VIEW").apply {
            setPackage("com.heytap.familyguard")
            putExtra("url", url)
            putExtra("title", titleRes)
        }
        startActivity(intent)
    }

}
