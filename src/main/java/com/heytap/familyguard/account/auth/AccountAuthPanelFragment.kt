/*
 * Shows a bottom-sheet panel that asks the user to authorize account access, with agreement text
 * holding two tappable links and confirm and cancel buttons. initView inflates the layout into the
 * panel content and builds the linked text. It then wires the buttons, hides the drag handle and
 * shows a centered toolbar title. Confirm proceeds only when the network check passes: it asks the
 * activity-scoped MemberAuthViewModel to fetch a token and closes the enclosing dialog. Cancel
 * only closes it, and each link opens a web view activity through an intent.
 */
package com.heytap.familyguard.account.auth

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.coui.appcompat.clickablespan.COUIClickableSpan
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.panel.COUIPanelFragment
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.databinding.DialogBottomSheetAccountAuthBinding
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.extension.inflater
import com.heytap.familyguard.common.extension.isNetWorkConnected

class AccountAuthPanelFragment: COUIPanelFragment() {
    private lateinit var binding: DialogBottomSheetAccountAuthBinding

    /**
     * Scoped to the host activity, so the token fetch started in onConfirm keeps running after
     * this panel is dismissed.
     */
    private val authViewModel by activityViewModels<MemberAuthViewModel>()
    companion object {
        private const val TAG = "AccountAuthPanelF"
        // 左书名号
        private const val BOOK_MARK_PRE_SYMBOL = '《'
        // Second opening mark that getSpanIndex also treats as the start of a bracketed title.
        private const val BOOK_MARK_PRE_SYMBOL_UG = '«'
    }

    /**
     * The panel is expected to sit inside a bottom-sheet dialog fragment; if the parent is
     * anything else, the safe cast yields null and nothing closes.
     */
    private fun dismiss() {
        (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
    }

    /**
     * Widens [start, end) by one character on each side when an opening mark directly precedes it,
     * so the link covers the surrounding marks. For "Read 《Terms》" with start 6 and end 11,
     * content[5] is '《', giving 5 and 12. The end grows without checking which character follows.
     */
    private fun getSpanIndex(start: Int, end: Int, content: String) : Pair<Int, Int> {
        var adjustStart = start
        var adjustEnd = end
        if (start >= 1) {
            val preChar = content[adjustStart - 1]
            if (preChar == BOOK_MARK_PRE_SYMBOL
                || preChar == BOOK_MARK_PRE_SYMBOL_UG) {
                adjustStart--
                adjustEnd++
            }
        }
        return adjustStart to adjustEnd
    }

    private fun initToolbar() {
        getToolbar().apply {
            visibility = View.VISIBLE
            title = getString(R.string.login_page_account_auth_title_com)
            setIsTitleCenterStyle(true)
        }
    }

    private fun onConfirm() {
        // If the check fails, nothing else happens and the panel stays open.
        if (requireContext().isNetWorkConnected(R.string.common_network_invalid)) {
            authViewModel.acquireAccountToken()
            dismiss()
        }
    }

    private fun onCancel() {
        dismiss()
    }

    /**
     * The title goes into the intent as a string resource id rather than text, and setting the
     * package limits the action to that one app.
     */
    private fun startWebViewActivity(url: String, title: Int) {
        val intent = Intent("com.oplus.familyguard.WEB_VIEW")
        intent.`package` = "com.heytap.familyguard"
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        startActivity(intent)
    }

    override fun initView(view: View?) {
        view?.let {
            // Attaches the inflated layout directly to the panel's content view; when that is not
            // a ViewGroup, the parent passed is null.
            binding = DialogBottomSheetAccountAuthBinding.inflate(it.inflater, contentView as? ViewGroup, true).apply {
                val privacySec1 = getString(R.string.login_page_account_agreement_new_1_com)
                val privacySec2 = getString(R.string.login_page_account_agreement_new_2_com)
                val privacyContent = getString(R.string.login_page_account_auth_privacy_new_com)
                // Fills the template's two placeholders with the link texts; each link is then
                // located by the first occurrence of its text in the result.
                val formatPrivacyContent = String.format(privacyContent, privacySec1, privacySec2)
                val s1Start = formatPrivacyContent.indexOf(privacySec1)
                val s1End = s1Start + privacySec1.length
                // indexPair is reused below for the second link, so it must be recomputed before
                // the second setSpan.
                var indexPair = getSpanIndex(s1Start, s1End, formatPrivacyContent)
                val content: SpannableStringBuilder = SpannableStringBuilder(formatPrivacyContent)
                // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the
                // clickable range.
                content.setSpan(object : COUIClickableSpan(requireContext()) {
                    override fun onClick(widget: View) {
                        try {
                            // The page is chosen by the locale's country: CN, TW and HK each get
                            // their own page, and every other country gets the default page.
                            val url = when {
                                resources.configuration.locale.country
                                        == "CN" -> "https://account.example/document/account/registration/register_zh-CN.html"
                                resources.configuration.locale.country
                                        == "TW" -> "https://account.example/document/account/registration/register_zh-TW.html"
                                resources.configuration.locale.country
                                        == "HK" -> "https://account.example/document/account/registration/register_zh-HK.html"
                                else -> "https://account.example/document/account/registration/register.html"
                            }
                            startWebViewActivity(url, R.string.login_page_account_agreement_new_1_com)
                        } catch (e: Exception) {
                        }
                    }
                }, indexPair.first, indexPair.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Same steps as the first link, but for the second substituted text and its own
                // set of pages.
                val s2Start = formatPrivacyContent.indexOf(privacySec2)
                val s2End = s2Start + privacySec2.length
                indexPair = getSpanIndex(s2Start, s2End, formatPrivacyContent)
                content.setSpan(object : COUIClickableSpan(requireContext()) {
                    override fun onClick(widget: View) {
                        try {
                            val url = when {
                                resources.configuration.locale.country
                                        == "CN" -> "https://account.example/document/account/privacyPolicy/privacyPolicy_zh-CN.html"
                                resources.configuration.locale.country
                                        == "TW" -> "https://account.example/document/account/privacyPolicy/privacyPolicy_zh-TW.html"
                                resources.configuration.locale.country
                                        == "HK" -> "https://account.example/document/account/privacyPolicy/privacyPolicy_zh-HK.html"
                                else -> "https://account.example/document/account/privacyPolicy/privacyPolicy.html"
                            }
                            // The title passed here is a different string resource from the link
                            // text privacySec2.
                            startWebViewActivity(url, R.string.login_page_account_agreement_com)
                        } catch (e: Exception) {
                        }
                    }
                }, indexPair.first, indexPair.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvAgreeAccount.text = content

                tvAccountAuthSecondTitle.text = context.appendAppName(
                    R.string.app_name_login_page_account_auth_second_title_com
                )
                // Without a LinkMovementMethod, the clickable spans on this TextView would not
                // receive taps.
                tvAgreeAccount.movementMethod = LinkMovementMethod.getInstance()
                btnAuth.setOnClickListener {
                    onConfirm()
                }
                tvCancel.setOnClickListener {
                    onCancel()
                }
            }
        }
        // Runs even when view is null, so the toolbar is set up whether or not the content was
        // inflated.
        hideDragView()
        initToolbar()
    }
}
