/*
 * Renders a long parental-consent document in a single TextView, with an app-bar toolbar whose up
 * button goes back, and privacy-policy links. onCreate inflates the binding and then calls
 * initView. initView registers the inset listener, sets up the toolbar and fills the content. The
 * content is built by appending plain, bold and clickable pieces in reading order, so the order of
 * the append calls is the layout of the document. Any tap on a privacy link goes through the local
 * OnClickListener into openPrivacyPolicy.
 */
package com.heytap.familyguard.member

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.coui.appcompat.toolbar.COUIToolbar
import com.coui.appcompat.clickablespan.COUIClickableSpan
import com.google.android.material.appbar.AppBarLayout
import com.heytap.familyguard.common.base.BaseActivity
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.member.databinding.ActivityParentConsentBinding

class ParentConsentActivity : BaseActivity() {

    companion object {
        const val TAG = "ParentConsentActivity"
    }

    /**
     * Assigned in onCreate before initView runs; every init method reads it, so none may be called
     * earlier.
     */
    private lateinit var binding: ActivityParentConsentBinding

    /**
     * Last bottom navigation-bar inset applied as scroll padding; starts at 0 so the first nonzero
     * inset always triggers a padding update.
     */
    private var navigationBottom = 0

    /**
     * Appends one resource string, passed through appendAppName, as its own span-carrying piece.
     * Because the builder holds only that piece, spans from 0 to length cover exactly it: a
     * 12-character string gets spans over 0..12 before being appended. Black foreground is always
     * applied, while bold and underline are optional.
     */
    private fun appendText(view: TextView, resId: Int, bold: Boolean = false, underline: Boolean = false) {
        view.append(SpannableStringBuilder(appendAppName(resId)).apply {
            if (bold) {
                setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            setSpan(ForegroundColorSpan(Color.BLACK), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (underline) {
                setSpan(UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        })
    }

    /**
     * Appends one resource string as a tappable link whose click forwards to listener; with a null
     * listener the text is styled as a link but a tap does nothing.
     */
    private fun appendUrlText(context: Context, view: TextView, resId: Int, listener: OnClickListener?, underline: Boolean = false) {
        view.append(SpannableStringBuilder(appendAppName(resId)).apply {
            setSpan(object : COUIClickableSpan(applicationContext) {
                override fun onClick(widget: View) {
                    listener?.onClick(widget)
                }
            }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (underline) {
                setSpan(UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        })
        // Without LinkMovementMethod the TextView does not dispatch taps to clickable spans;
        // setting it again on every call has no extra effect.
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Builds the whole consent text by successive appends into one TextView, so any reordering
     * here changes the reading order. Strings that pass through appendAppName are mixed with plain
     * getString resources, and bold titles come from appendText with bold set to true.
     */
    private fun initContentView() {
        // The same title string is used for the activity title and the in-page heading.
        title = appendAppName(R.string.app_name_parent_consent_title)
        binding.tvParentConsentTitle.text = appendAppName(R.string.app_name_parent_consent_title)
        binding.tvParentConsentContent.apply {
            append(this@ParentConsentActivity.appendAppName(R.string.app_name_parent_consent_content_introduce))
            append("\n")
            append(this@ParentConsentActivity.appendAppName(R.string.app_name_parent_consent_content_target))
            append("\n")
            appendText(this, R.string.parent_consent_content_read_tip, true)
            append("\n")
            append(getString(R.string.parent_consent_content_expect))
            append("\n")
            appendText(this, R.string.app_name_parent_consent_content_child_tip, true)


            // Four line breaks open a wide gap before the child-detail section; later sections use
            // two or three.
            append("\n")
            append("\n")
            append("\n")
            append("\n")
            appendText(this, R.string.parent_consent_content_child_detail_title, true)
            append("\n")
            append(this@ParentConsentActivity.appendAppName(R.string.app_name_parent_consent_content_child_detail_use_summary))
            append("\n")
            append(getString(R.string.parent_consent_content_child_detail_use_first))
            append("\n")
            append(getString(R.string.parent_consent_content_child_detail_use_second))
            append("\n")
            append(getString(R.string.parent_consent_content_child_detail_use_third))
            append("\n")
            // The info summary has no line break before its bold second half, so both parts read
            // as one sentence.
            append(this@ParentConsentActivity.appendAppName(R.string.app_name_parent_consent_content_child_detail_info_summary_first))
            appendText(this, R.string.parent_consent_content_child_detail_info_summary_second, true)
            append("\n")
            append(this@ParentConsentActivity.appendAppName(R.string.app_name_parent_consent_content_child_detail_info_group))
            append("\n")
            append(getString(R.string.parent_consent_content_child_detail_info_other))
            append("\n")
            appendText(this, R.string.parent_consent_content_child_detail_guard_title, true)
            append("\n")
            // Each guard item puts its bold title and its plain description on the same line, with
            // no separator between them.
            appendText(this, R.string.parent_consent_content_child_detail_guard_location_title, true)
            append(getString(R.string.parent_consent_content_child_detail_guard_location))
            append("\n")
            appendText(this, R.string.parent_consent_content_child_detail_guard_fence_title, true)
            append(this@ParentConsentActivity.appendAppName(R.string.app_name_parent_consent_content_child_detail_guard_fence))
            append("\n")
            appendText(this, R.string.parent_consent_content_child_detail_guard_usage_title, true)
            append(getString(R.string.parent_consent_content_child_detail_guard_usage))
            append("\n")
            appendText(this, R.string.parent_consent_content_child_detail_guard_security_title, true)
            append(getString(R.string.parent_consent_content_child_detail_guard_security))

            append("\n")
            append("\n")
            append(this@ParentConsentActivity.appendAppName(R.string.app_name_parent_consent_content_child_detail_extra_first))
            // The space keeps the preceding sentence from running into the link text.
            append(" ")
            // First privacy link; a tap opens the privacy policy via openPrivacyPolicy.
            appendUrlText(context, this, R.string.app_name_parent_consent_content_child_detail_extra_privacy, object : OnClickListener {
                override fun onClick(view: View) {
                    openPrivacyPolicy()
                }
            })
            append(this@ParentConsentActivity.appendAppName(R.string.app_name_parent_consent_content_child_detail_extra_third))

            append("\n")
            append("\n")
            append("\n")
            appendText(this, R.string.parent_consent_content_group_title, true)
            append("\n")
            append(this@ParentConsentActivity.appendAppName(R.string.app_name_parent_consent_content_group_introduce))

            append("\n")
            append("\n")
            appendText(this, R.string.parent_consent_content_info_title, true)
            append("\n")
            append(this@ParentConsentActivity.appendAppName(R.string.app_name_parent_consent_content_info_read_first))
            append(" ")
            // Second privacy link, built the same way, inside the information section.
            appendUrlText(context, this, R.string.app_name_parent_consent_content_info_read_privacy, object : OnClickListener {
                override fun onClick(view: View) {
                    openPrivacyPolicy()
                }
            })
            append(getString(R.string.parent_consent_content_info_read_third))
            // This bold fragment continues the sentence begun by the link and the preceding plain
            // text.
            appendText(this, R.string.app_name_parent_consent_content_info_read_fourth, true)
            append("\n")
            append(getString(R.string.parent_consent_content_info_protect))

            append("\n")
            append("\n")
            appendText(this, R.string.parent_consent_content_other_title, true)
            append("\n")
            append(getString(R.string.parent_consent_content_other_confirm_first))
            appendText(this, R.string.app_name_parent_consent_content_other_confirm_second, true)
            append(this@ParentConsentActivity.appendAppName(R.string.app_name_parent_consent_content_other_confirm_third))
            append("\n")
            append("\n")
            append(this@ParentConsentActivity.appendAppName(R.string.app_name_parent_consent_content_other_know_first))
            appendText(this, R.string.app_name_parent_consent_content_other_know_second, true)
            append(this@ParentConsentActivity.appendAppName(R.string.app_name_parent_consent_content_other_know_third))
            append("\n")
            append("\n")
            append(getString(R.string.parent_consent_content_other_tips_first))
            appendText(this, R.string.parent_consent_content_other_tips_second, true)
            append("\n")
            append(this@ParentConsentActivity.appendAppName(R.string.app_name_parent_consent_content_other_issue))
            append("\n")
            append(getString(R.string.parent_consent_content_other_home))
            append("\n")
            append("\n")
            // Closing block: the company, address and post lines each end with a line break,
            // including the last.
            append(getString(R.string.parent_consent_content_other_company))
            append("\n")
            append(getString(R.string.parent_consent_content_other_address))
            append("\n")
            append(getString(R.string.parent_consent_content_other_post))
            append("\n")
        }
    }

    /**
     * Hands the app bar to setupStatusBar, installs the COUI toolbar as the action bar with up
     * navigation and title shown, and routes the navigation icon to onBackPressed.
     */
    private fun initToolbar() {
        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        setupStatusBar(appBarLayout)
        val toolbar = findViewById<COUIToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

    }

    /**
     * Registers the inset listener before filling content so padding updates apply whenever insets
     * are dispatched.
     */
    private fun initView() {
        // Keep the scroll content clear of the navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val navigationBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Padding is reset only when the bottom inset changes. For example, a 48 px bar gives
            // bottom padding 48, a repeat 48 is ignored, and a later 0 clears it. Left, top and
            // right padding stay as they were.
            if (this@ParentConsentActivity.navigationBottom != navigationBottom.bottom) {
                this@ParentConsentActivity.navigationBottom = navigationBottom.bottom
                binding.scrollView.run {
                    setPadding(paddingLeft, paddingTop, paddingRight, this@ParentConsentActivity.navigationBottom)
                }
            }
            // Returning the insets unchanged leaves them unconsumed, so child views still receive
            // them.
            insets
        }
        // The toolbar is set up before initContentView appends the content.
        initToolbar()
        initContentView()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating here must come before initView, whose listener and init steps dereference
        // binding.
        binding = ActivityParentConsentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }


    /**
     * Callback used by appendUrlText so each link can choose what a tap does.
     */
    interface OnClickListener {
        fun onClick(view: View)
    }

    /**
     * Opens the privacy policy by an implicit intent whose action depends on the OS version
     * checks.
     */
    fun openPrivacyPolicy() {
        OppoLog.d(TAG, "openPrivacyPolicy")
        try {
            // The newer check comes first, so when both report true the v3 action wins; neither
            // true falls back to the unversioned action.
            val action = when {
                OsUtils.isAboveOS131() -> "com.oplus.familyguard.action.announce.v3"
                OsUtils.isAboveOS1211() -> "com.oplus.familyguard.action.announce.v2"
                else -> "com.oplus.familyguard.action.announce"
            }

            val intent = Intent(action)
            // Restricting the package makes the action resolve only to activities in this
            // application.
            intent.setPackage(BaseApplication.getApplication().packageName)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // A failure to start is caught and logged, so the tap does nothing visible.
            startActivity(intent)
        } catch (e: Exception) {
            OppoLog.e("PermissionItemFragment", "openPrivacyPolicy exception:$e")
        }
    }
}
