/*
 * Displays a long guardian-consent text built at runtime from string resources. onCreate inflates
 * the binding, and initView then sets up the toolbar and back navigation, fills the content
 * sections in a fixed order and updates margins and padding last. The section fillers append text
 * to bound TextViews, using two full-width spaces as a paragraph indent. Helper builders wrap a
 * whole string in a bold span or in a clickable span that opens the announcement screen, a mail
 * app or an in-app web view. A TextView that holds clickable spans needs LinkMovementMethod, or
 * taps never reach onClick.
 */
package com.heytap.familyguard.privacy

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.StringRes
import com.coui.appcompat.clickablespan.COUIClickableSpan
import com.heytap.familyguard.R
import com.heytap.familyguard.common.base.BaseActivity
import com.heytap.familyguard.common.utils.BrandUtils
import com.heytap.familyguard.databinding.ActivityChildGuardianConsentBinding
import com.heytap.familyguard.home.WebViewActivity
import com.heytap.familyguard.settings.AnnouncementV3Activity
import ui.applyToolbarStyle

class ChildGuardianConsentActivity : BaseActivity() {
    companion object {
        private const val TAG = "ChildGuardianConsentActivity"
    }

    /**
     * Assigned in onCreate before initView runs; onConfigurationChanged also reads it, so it must
     * stay set for the activity's lifetime.
     */
    private lateinit var binding: ActivityChildGuardianConsentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChildGuardianConsentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        this.setWindowTrans()
    }

    private fun initView() {
        val statusBar = binding.include.appBarLayout
        setupStatusBar(statusBar)

        setSupportActionBar(binding.include.toolbar)
        // An empty title keeps the toolbar free of text, because the heading is shown in
        // tvContentTitle instead.
        setTitle("")
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        binding.include.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.scrollView.isNestedScrollingEnabled = true

        initContent()

        // Runs after initContent, so it sees the fully filled views.
        updateTopMarginAndBottomPadding(binding.root, binding.include.appBarLayout, binding.scrollView)
    }

    private fun initContent() {
        initPrefaceContent()
        initSpecialContent()
        initFirstPartContent()
        initSecondPartContent()
        initThirdPartContent()
    }

    private fun initPrefaceContent() {
        binding.tvContentTitle.text = getString(R.string.child_guardian_consent_title)

        binding.tvContentPreface.apply {
            // Each indented paragraph starts with two ideographic spaces and ends with a newline.
            // preface_3 has no trailing newline, so the clickable preface_4 and then preface_5
            // continue on the same line.
            append("　　${getString(R.string.child_guardian_consent_preface_1)}\n")
            append("　　${getString(R.string.child_guardian_consent_preface_2)}\n")
            append("　　${getString(R.string.child_guardian_consent_preface_3)}")
            append(addTextClickable(R.string.child_guardian_consent_preface_4))
            append("${getString(R.string.child_guardian_consent_preface_5)}\n")
            // Needed so taps on the span added by addTextClickable are delivered to its onClick.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun initSpecialContent() {
        binding.tvSpecialNoteTitle.apply {
            // append adds to any text the layout already gives the view rather than replacing it.
            // These fillers run once per onCreate, so the text is not duplicated.
            append(getString(R.string.child_guardian_consent_special_note_1))
        }

        binding.tvSpecialNoteContent.apply {
            // The first line of this block has no indent, unlike the lines that follow it.
            append("${getString(R.string.child_guardian_consent_special_note_2)}\n")
            append("　　${getString(R.string.child_guardian_consent_special_note_3)}\n")
            append("　　${getString(R.string.child_guardian_consent_special_note_4)}\n")
            append("　　${getString(R.string.child_guardian_consent_special_note_5)}\n")
            append("　　${getString(R.string.child_guardian_consent_special_note_6)}\n")
        }
    }

    private fun initFirstPartContent() {
        binding.tvPartOneTitle1.apply {
            append(getString(R.string.child_guardian_consent_part_one_1))
        }

        binding.tvPartOneContent1.apply {
            append("　　${getString(R.string.child_guardian_consent_part_one_2)}\n")
            append("${getString(R.string.child_guardian_consent_part_one_3)}\n")
            append("${getString(R.string.child_guardian_consent_part_one_4)}\n")
            append("${getString(R.string.child_guardian_consent_part_one_5)}\n")
        }

        binding.tvPartOneTitle2.apply {
            append(getString(R.string.child_guardian_consent_part_one_6))
        }

        binding.tvPartOneContent2.apply {
            append("　　${getString(R.string.child_guardian_consent_part_one_7)}\n")
            append("　　${getString(R.string.child_guardian_consent_part_one_8)}\n")
        }

        binding.tvPartOneTitle3.apply {
            append(getString(R.string.child_guardian_consent_part_one_9))
        }

        binding.tvPartOneContent3.apply {
            append("　　${getString(R.string.child_guardian_consent_part_one_10)}\n")

            // Each bold lead-in is followed by its plain remainder, which ends in a newline, so
            // each pair makes one line with a bold start.
            append(boldText(R.string.child_guardian_consent_part_one_11)) // bold
            append("${getString(R.string.child_guardian_consent_part_one_12)}\n")
            append(boldText(R.string.child_guardian_consent_part_one_13)) // bold
            append("${getString(R.string.child_guardian_consent_part_one_14)}\n")
            append(boldText(R.string.child_guardian_consent_part_one_15)) // bold
            append("${getString(R.string.child_guardian_consent_part_one_16)}\n")
            append(boldText(R.string.child_guardian_consent_part_one_17)) // bold
            append("${getString(R.string.child_guardian_consent_part_one_18)}\n")

            append(boldText(R.string.child_guardian_consent_part_one_19)) // bold
            // The double newline leaves a blank line before the closing paragraphs of this
            // section.
            append("${getString(R.string.child_guardian_consent_part_one_20)}\n\n")

            append("${getString(R.string.child_guardian_consent_part_one_21)}\n")

            append("${getString(R.string.child_guardian_consent_part_one_22)}\n")

            // brand-specific wording
            val brand = BrandUtils.getCurrentBrand()
            // Picks one of three variants of part_one_23. A brand string of "oneplus" or "realme"
            // selects its own resource, and any other value, including an unmatched case such as
            // "OnePlus", falls back to the default.
            if (brand == "oneplus") {
                append("${getString(R.string.child_guardian_consent_part_one_23_oneplus)}\n")
            } else if (brand == "realme") {
                append("${getString(R.string.child_guardian_consent_part_one_23_realme)}\n")
            } else {
                append("${getString(R.string.child_guardian_consent_part_one_23)}\n")
            }

            append("${getString(R.string.child_guardian_consent_part_one_24)}\n")
        }

        binding.tvPartOneTitle4.apply {
            append(getString(R.string.child_guardian_consent_part_one_25))
        }

        binding.tvPartOneContent4.apply {
            append("　　${getString(R.string.child_guardian_consent_part_one_26)}\n")
            append("　　${getString(R.string.child_guardian_consent_part_one_27)}\n")
        }
    }

    private fun initSecondPartContent() {
        binding.tvPartTwoTitle1.apply {
            append(getString(R.string.child_guardian_consent_part_two_1))
        }

        binding.tvPartTwoTitle2.apply {
            append(getString(R.string.child_guardian_consent_part_two_2))
        }

        binding.tvPartTwoContent2.apply {
            append("　　${getString(R.string.child_guardian_consent_part_two_3)}\n")
            append("　　${getString(R.string.child_guardian_consent_part_two_4)}\n")
        }

        binding.tvPartTwoTitle3.apply {
            append(getString(R.string.child_guardian_consent_part_two_5))
        }

        binding.tvPartTwoContent3.apply {
            append("　　${getString(R.string.child_guardian_consent_part_two_6)}\n")
            append("　　${getString(R.string.child_guardian_consent_part_two_7)}\n")
            append("　　${getString(R.string.child_guardian_consent_part_two_8)}\n")
        }
    }

    private fun initThirdPartContent() {
        binding.tvPartThreeTitle1.apply {
            append(getString(R.string.child_guardian_consent_part_three_1))
        }

        binding.tvPartThreeContent1.apply {
            // The mail link is placed inline, so part_three_2, the address and part_three_4 form
            // one paragraph.
            append("　　${getString(R.string.child_guardian_consent_part_three_2)}")
            append(appendMailText(R.string.child_guardian_consent_part_three_3))
            append("${getString(R.string.child_guardian_consent_part_three_4)}\n")

            append("　　${getString(R.string.child_guardian_consent_part_three_5)}\n")

            append("　　${getString(R.string.child_guardian_consent_part_three_6)}")
            append(appendMailText(R.string.child_guardian_consent_part_three_7))
            append("${getString(R.string.child_guardian_consent_part_three_8)}\n")

            append("　　${getString(R.string.child_guardian_consent_part_three_9)}")
            append(appendUrlText(R.string.child_guardian_consent_part_three_10))
            append("${getString(R.string.child_guardian_consent_part_three_11)}\n")
            // Required for the mail and URL spans above to respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Makes the whole string one clickable span that opens AnnouncementV3Activity. setPackage
     * limits the explicit intent to this app's own package.
     */
    private fun addTextClickable(@StringRes stringResId: Int): SpannableStringBuilder {
        val texts = getString(stringResId)
        val builder = SpannableStringBuilder(texts)
        val clickableSpan = object : COUIClickableSpan(this) {
            override fun onClick(widget: View) {
                val intent = Intent(this@ChildGuardianConsentActivity, AnnouncementV3Activity::class.java)
                intent.setPackage(packageName)
                startActivity(intent)
            }
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span to exactly this string, so text appended before
        // or after it in the TextView is not clickable.
        builder.setSpan(clickableSpan, 0, texts.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return builder
    }

    private fun appendMailText(@StringRes stringResId: Int): SpannableStringBuilder {
        val mailTexts = getString(stringResId)
        val builder = SpannableStringBuilder(mailTexts)
        val clickableSpan = object : COUIClickableSpan(this) {
            override fun onClick(widget: View) {
                // runCatching swallows failures such as no app handling the mailto intent, so the
                // tap does nothing instead of crashing the activity.
                runCatching {
                    // The displayed text itself is used as the mail address.
                    startActivity(getMailIntent(mailTexts))
                }
            }
        }
        builder.setSpan(clickableSpan, 0, mailTexts.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return builder
    }

    private fun appendUrlText(@StringRes stringResId: Int): SpannableStringBuilder {
        val urlTexts = getString(stringResId)
        val builder = SpannableStringBuilder(urlTexts)
        val clickableSpan = object : COUIClickableSpan(this) {
            override fun onClick(widget: View) {
                runCatching {
                    // The displayed text itself is passed as the page URL, and failures to start
                    // are swallowed as in appendMailText.
                    startActivity(getUrlIntent(urlTexts))
                }
            }
        }
        builder.setSpan(clickableSpan, 0, urlTexts.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return builder
    }

    /**
     * Bolds the entire resolved string, with the same span bounds as the clickable helpers.
     */
    private fun boldText(@StringRes stringResId: Int): SpannableStringBuilder {
        val texts = getString(stringResId)
        val builder = SpannableStringBuilder(texts)
        builder.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            texts.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return builder
    }

    private fun getMailIntent(emailAdds: String): Intent {
        // The address is joined to "mailto:" as is, with no encoding. ACTION_SENDTO with a mailto
        // URI targets apps that handle mail.
        val data = Uri.parse("mailto:$emailAdds")
        return Intent(Intent.ACTION_SENDTO, data)
    }

    private fun getUrlIntent(url: String): Intent {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        // Puts the resource id as an Int extra, not the resolved string, so the receiver must read
        // "title" as an int.
        intent.putExtra("title", R.string.child_guardian_consent_title)
        return intent
    }


    /**
     * Reapplies the toolbar style and the back-arrow icon whenever a configuration change is
     * delivered to this activity instead of recreating it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding.include.toolbar.applyToolbarStyle(false)
        binding.include.toolbar.setNavigationIcon(com.platform.usercenter.countrycode.R.drawable.coui_back_arrow)
    }
}
