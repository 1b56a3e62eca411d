/*
 * Builds a screen that shows a long service agreement as styled text inside a scroll view with a
 * back-navigating toolbar. onCreate inflates the binding and then calls initView, which sets up
 * the toolbar and then fills about fourteen TextViews through initContent. Each section is
 * assembled by appending string resources in a fixed order, with spans made by the small builder
 * helpers below for bold, underlined, or clickable runs. One run in the last section opens an
 * in-app web view through getUrlIntent when tapped.
 */
package com.heytap.familyguard.privacy

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.annotation.StringRes
import com.heytap.familyguard.R
import com.heytap.familyguard.common.base.BaseActivity
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.databinding.ActivityUserServiceAgreeementBinding
import com.heytap.familyguard.home.WebViewActivity
import ui.applyToolbarStyle

/**
 * The activity keeps only the view binding as working state; the text is built once during
 * creation and not rebuilt afterwards.
 */
@SuppressLint("ScreencaptureDetector")
class UserServiceAgreementActivity : BaseActivity() {
    private var temp: SpannableStringBuilder? = null
    private var navigationBottom = 0
    private val urlString = "https://brand.example/cn/privacy-feedback.html"

    /**
     * This must be assigned in onCreate before any helper touches a view, because reading a
     * lateinit property early throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityUserServiceAgreeementBinding

    companion object {
        private const val TAG = "UserServiceAgreementActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Inflation must come before initView and setContentView, since both read from binding.
        binding = ActivityUserServiceAgreeementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        setWindowTrans()
    }

    /**
     * setSupportActionBar makes the toolbar the action bar, so the home-as-up flags and the
     * navigation listener only take effect on it after that call. The navigation click goes
     * through onBackPressed, so it closes the screen the same way the system back action does.
     */
    private fun initView() {
        val appbar = binding.include.appBarLayout
        setupStatusBar(appbar)
        setSupportActionBar(binding.include.toolbar)
        // Clearing the title stops the action bar from showing the activity label, because the
        // heading is drawn by tvContentTitle instead.
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        binding.include.toolbar.applyToolbarStyle(false)
        binding.include.toolbar.setNavigationIcon(com.platform.usercenter.countrycode.R.drawable.coui_back_arrow)
        binding.include.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.scrollView.isNestedScrollingEnabled = true
        // Text is filled in before the margin and padding pass, so that pass runs against views
        // that already hold their content.
        initContent()
        updateTopMarginAndBottomPadding(binding.root, binding.include.appBarLayout, binding.scrollView)
    }

    /**
     * Android calls this only when the activity handles the change itself and is not recreated.
     * The toolbar style and back icon are reapplied so they match the new configuration, while the
     * already built text stays as it is.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding.include.toolbar.applyToolbarStyle(false)
        binding.include.toolbar.setNavigationIcon(com.platform.usercenter.countrycode.R.drawable.coui_back_arrow)
    }

    /**
     * Every block uses append, so calling this a second time would duplicate the whole agreement;
     * it runs once, from initView. TextView.append switches to an editable buffer, so spans from
     * earlier pieces are kept. Because the spans are exclusive at both ends, a "\n" appended right
     * after a bold run stays plain.
     */
    private fun initContent() {
        binding.tvContentTitle.text =
            appendAppName(
                R.string.app_name_family_user_service_agreement_small_title)

        // The preface is the modify-date line, then the formatted first paragraph with its bold
        // inserts, then plain part 2, bold part 3, and plain part 4, each separated by a blank
        // line.
        binding.tvContentPreface.apply {
            append(getString(R.string.family_guard_user_service_agreement_modify_date) + "\n\n")
            append(formatContent())
            append("\n\n")
            append(getString(R.string.family_guard_user_service_agreement_part2) + "\n\n")
            append(boldText(R.string.family_guard_user_service_agreement_part3))
            append("\n\n" + getString(R.string.family_guard_user_service_agreement_part4) + "\n\n")
        }
        binding.tvContent1.apply {
            append(boldText(R.string.family_guard_user_service_agreement_1))
            append("\n")
            append(getString(R.string.family_guard_user_service_agreement_1_1_content) + "\n")
            append(getString(R.string.family_guard_user_service_agreement_1_1_1) + "\n")
            append(getString(R.string.family_guard_user_service_agreement_1_1_2) + "\n")
            append(getString(R.string.family_guard_user_service_agreement_1_1_3) + "\n")
            append(getString(R.string.family_guard_user_service_agreement_1_1_4) + "\n")
            append(getString(R.string.family_guard_user_service_agreement_1_1_5) + "\n\n")
            append(getString(R.string.family_guard_user_service_agreement_1_2) + "\n\n")
        }
        binding.tvContent2.apply {
            append(boldText(R.string.family_guard_user_service_agreement_2))
            append("\n")
            append(getString(R.string.family_guard_user_service_agreement_2_1) + "\n\n")
            append(getString(R.string.family_guard_user_service_agreement_2_2) + "\n\n")
        }
        binding.tvContent3.apply {
            append(boldText(R.string.family_guard_user_service_agreement_3))
            append("\n")
            // In sections 3, 4 and 8 every item, not just the heading, goes through boldText, so
            // the whole section renders in bold.
            append(boldText(R.string.family_guard_user_service_agreement_3_1))
            append("\n\n")
            append(boldText(R.string.family_guard_user_service_agreement_3_2))
            append("\n\n")
            append(boldText(R.string.family_guard_user_service_agreement_3_3))
            append("\n\n")
        }
        binding.tvContent4.apply {
            append(boldText(R.string.family_guard_user_service_agreement_4))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_4_1))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_4_1_1))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_4_1_2))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_4_1_3))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_4_1_4))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_4_1_5))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_4_1_6))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_4_1_7))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_4_1_8))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_4_1_9))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_4_1_10))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_4_1_11))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_4_1_12))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_4_1_13))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_4_1_14))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_4_1_15))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_4_1_16))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_4_1_17))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_4_1_18))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_4_1_19))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_4_1_20))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_4_2))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_4_3))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_4_4))
            append("\n\n")
        }
        binding.tvContent5.apply {
            append(boldText(R.string.family_guard_user_service_agreement_5))
            append("\n")
            append(getString(R.string.family_guard_user_service_agreement_5_1) + "\n\n")
            append(getString(R.string.family_guard_user_service_agreement_5_2) + "\n\n")
        }
        binding.tvContent6.apply {
            append(boldText(R.string.family_guard_user_service_agreement_6))
            append("\n")
            // The inner phrase is formatted into the template, so its text is guaranteed to appear
            // in source61. It gets both bold and underline at its first occurrence.
            val part61 = getString(R.string.family_guard_user_service_agreement_6_1_1)
            val source61 = getString(R.string.family_guard_user_service_agreement_6_1, part61)
            append(boldMultipleText(source61, part61).apply {
                // The underline uses the first match, just as boldMultipleText does. If the
                // template text already contained the phrase before the placeholder, both spans
                // would land on that earlier copy.
                source61.indexOf(part61).takeIf { it >= 0 }?.let {
                    setSpan(UnderlineSpan(), it, it + part61.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            })
            append("\n\n")
            // Section 6.2 is styled as a whole, bold and underlined from index 0 to its length.
            append(underBoldText(R.string.family_guard_user_service_agreement_6_2))
            append("\n\n")
        }
        binding.tvContent7.apply {
            append(boldText(R.string.family_guard_user_service_agreement_7))
            append("\n")
            append(getString(R.string.family_guard_user_service_agreement_7_1_content) + "\n\n")
        }
        binding.tvContent8.apply {
            append(boldText(R.string.family_guard_user_service_agreement_8))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_8_1))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_8_2))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_8_2_1))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_8_2_2))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_8_2_3))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_8_2_4))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_8_2_5))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_8_3_update))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_8_3_1))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_8_3_2))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_8_3_3))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_8_3_4))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_8_3_5))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_8_4))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_8_5))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_8_6))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_8_7))
            append("\n")
            append(boldText(R.string.family_guard_user_service_agreement_8_8))
            append("\n")
        }
        binding.tvContent9.apply {
            append(boldText(R.string.family_guard_user_service_agreement_9))
            append("\n")
            append(getString(R.string.family_guard_user_service_agreement_9_1) + "\n")
            append(getString(R.string.family_guard_user_service_agreement_9_1_1) + "\n")
            append(getString(R.string.family_guard_user_service_agreement_9_1_2) + "\n")
            append(getString(R.string.family_guard_user_service_agreement_9_1_3) + "\n")
            append(getString(R.string.family_guard_user_service_agreement_9_1_4) + "\n")
            append(getString(R.string.family_guard_user_service_agreement_9_1_5) + "\n")
            append(getString(R.string.family_guard_user_service_agreement_9_2) + "\n")
            append(getString(R.string.family_guard_user_service_agreement_9_3) + "\n")
            append(getString(R.string.family_guard_user_service_agreement_9_4) + "\n\n")
        }
        binding.tvContent10.apply {
            append(boldText(R.string.family_guard_user_service_agreement_10))
            append("\n")
            append(getString(R.string.family_guard_user_service_agreement_10_1) + "\n\n")
        }
        binding.tvContent11.apply {
            append(boldText(R.string.family_guard_user_service_agreement_11))
            append("\n")
            append(getString(R.string.family_guard_user_service_agreement_11_1) + "\n")
            append(getString(R.string.family_guard_user_service_agreement_11_2) + "\n\n")
        }
        binding.tvContent12.apply {
            append(boldText(R.string.family_guard_user_service_agreement_12))
            append("\n")
            append(getString(R.string.family_guard_user_service_agreement_12_1) + "\n")
            append(getString(R.string.family_guard_user_service_agreement_12_2) + "\n")
            append(getString(R.string.family_guard_user_service_agreement_12_3) + "\n\n")
        }
        binding.tvContent13.apply {
            append(boldText(R.string.family_guard_user_service_agreement_13))
            append("\n")
            // urlString is both the text searched for inside the resource string and the address
            // opened on tap. The link span therefore exists only if that exact text appears in the
            // string.
            append(linkText(R.string.family_guard_user_service_agreement_13_1,urlString))
            append("\n\n")
            // ClickableSpan gets no touch events unless the TextView uses LinkMovementMethod;
            // without this line the link would show but do nothing.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * The app name and the replacement phrase are passed as format arguments and then bolded
     * wherever each first appears. For example, with a template "Welcome to %1$s. %2$s" and app
     * name "Guard", the span covers index 11 to 16.
     */
    private fun formatContent(): SpannableStringBuilder {
        val appName = getString(R.string.family_guard_app_name)
        val replace = getString(
            R.string.family_guard_user_service_agreement_part1_1)

        return boldMultipleText(getString(R.string.family_guard_user_service_agreement_part1, appName,replace),
            appName,replace)
    }

    /**
     * The bold span covers the full string, 0 to length, so a 20-character string gets one span
     * over 0..20.
     */
    private fun boldText(@StringRes res: Int): SpannableStringBuilder {
        return createBaseSpannable(res).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Same full-length range as boldText, with an underline span added on top.
     */
    private fun underBoldText(@StringRes res: Int): SpannableStringBuilder {
        return createBaseSpannable(res).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Returns the whole resource string as plain text, except that the first occurrence of content
     * becomes clickable. When content is absent, the text is returned without any link and only a
     * warning is logged.
     */
    private fun linkText(@StringRes res: Int, content: String): SpannableStringBuilder {
        val source = getString(res)
        // source and the builder come from the same resource, so an index found in source is valid
        // in the builder.
        return createBaseSpannable(res).apply {
            val index = source.indexOf(content)
            if (index >= 0) {
                // The span is tied to this activity through startActivity, and the tap passes the
                // matched text itself to getUrlIntent as the address.
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Any exception from launching, for example when no activity resolves, is
                        // caught and logged so a tap cannot crash the screen.
                        runCatching {
                            startActivity(getUrlIntent((content)))
                        }.onFailure {
                            OppoLog.e(TAG, "clickLink $it")
                        }
                    }
                }, index, index + content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                OppoLog.w(TAG, "clickLink,URL not found")
            }
        }
    }

    /**
     * Wraps the resolved string so that callers can attach spans to it.
     */
    private fun createBaseSpannable(@StringRes res: Int): SpannableStringBuilder {
        return SpannableStringBuilder(getString(res))
    }

    /**
     * Each target is looked up in source only once, so only its first occurrence is bolded, and a
     * target that is not found is skipped without error. For example, source "A and B and A" with
     * target "A" bolds only 0..1. Overlapping targets simply get separate spans.
     */
    private fun boldMultipleText(
        source: String,
        vararg targets: String
    ): SpannableStringBuilder {
        return SpannableStringBuilder(source).apply {
            targets.forEach { target ->
                source.indexOf(target)
                    .takeIf { it >= 0 }
                    ?.let {
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            it,
                            it + target.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
            }
        }
    }

    /**
     * Opens WebViewActivity with the url extra holding the given address and the title extra
     * holding a string resource id.
     */
    private fun getUrlIntent(url: String): Intent {
        return Intent(this, WebViewActivity::class.java).apply {
            putExtra("url", url)
            putExtra("title", R.string.family_guard_user_agreement_content2_1)
        }
    }
}
