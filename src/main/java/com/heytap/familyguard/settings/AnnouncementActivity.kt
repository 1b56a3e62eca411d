/*
 * Builds a long, read-only policy screen. onCreate inflates the view binding, sets up the toolbar
 * and scroll view, and then initView fills a fixed series of TextViews from string resources in a
 * set order. Plain paragraphs are added with TextView.append. Headings and emphasised phrases go
 * through appendText, which adds bold black spans. Link phrases go through appendUrlText or
 * appendMailText, which add clickable spans. A URL click opens WebViewActivity through
 * getUrlIntent with the target in an extra, and a mail click fires a SENDTO intent from
 * getMailIntent. Because the text is appended rather than replaced, each freshly inflated layout
 * is filled exactly once per onCreate.
 */
package com.heytap.familyguard.settings

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import com.coui.appcompat.clickablespan.COUIClickableSpan
import com.coui.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.familyguard.R
import com.heytap.familyguard.common.base.BaseActivity
import com.heytap.familyguard.databinding.SettingsActivityAnnouncementBinding
import com.heytap.familyguard.home.WebViewActivity

/**
 * Holds no state besides the binding, and every piece of text comes from resources. A recreated
 * instance, for example after a configuration change, inflates new views and rebuilds the whole
 * text from scratch.
 */
class AnnouncementActivity : BaseActivity() {

    companion object {
        private const val TAG = "AnnouncementActivity"

        /**
         * This constant is the link target in two places: the single link in tv_content_amap_url
         * and the privacy_policy_partner_part6 link inside tv_content_3.
         */
        private const val AMAP_URL = "https://lbs.amap.com/pages/privacy/"

        /**Bundled privacy policy page of the health service partner*/
        private const val HEALTH_URL = "file:///android_asset/privacy/39health.html"

        /**Bundled privacy policy page of the life payment partner*/
        private const val LIFE_PAYMENT_URL = "file:///android_asset/privacy/life_payment.html"
    }

    /**
     * Assigned in onCreate right after super.onCreate. Both initToolbar and initView read it, so
     * calling either one before that assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: SettingsActivityAnnouncementBinding

    /**
     * Public, but it only works once setContentView has run, because findViewById looks up
     * appBarLayout and toolbar in the inflated layout and the binding must already be set. Its
     * only caller here is onCreate.
     */
    fun initToolbar() {
        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        setupStatusBar(appBarLayout)
        val toolbar = findViewById<COUIToolbar>(R.id.toolbar)
        // Installing the toolbar as the support action bar is what makes supportActionBar
        // non-null. The apply block then configures this toolbar; if no action bar existed, the
        // safe call would skip the block.
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
        // The navigation (up) icon calls onBackPressed. It therefore behaves the same as the
        // system back key and does not navigate to a parent activity.
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // Nested scrolling lets the scroll view pass its scroll events to a parent that takes part
        // in nested scrolling. The root, app bar and scroll view are then handed together to
        // updateTopMarginAndBottomPadding for spacing.
        binding.scrollView.isNestedScrollingEnabled = true
        updateTopMarginAndBottomPadding(binding.root, appBarLayout, binding.scrollView)
    }

    /**
     * Order matters. The binding is inflated and set as content first, so the findViewById calls
     * in initToolbar and initView search this layout. The toolbar is set up before the text is
     * built, and setWindowTrans runs last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsActivityAnnouncementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        initView()
        setWindowTrans()
    }

    /**
     * Two write patterns are used. The setText-style assignments replace a view's text, while the
     * apply blocks use append, which keeps any text already in the view and adds after it. Running
     * this method a second time on the same views would repeat every appended paragraph.
     */
    private fun initView() {
        binding.privacyPolicyInfoCollectPart13.text = getString(R.string.privacy_policy_info_collect_part13)
        binding.privacyPolicyInfoCollectPart37.text = getString(R.string.privacy_policy_info_collect_part37)
        binding.privacyPolicyDevicePermissionsPart11.text = getString(R.string.privacy_policy_device_permissions_part1_1)
        // tvContentPart5 is the binding field for the view with id tv_content_part_5. This line
        // sets that view's leading text, and the tv_content_part_5 block further down appends
        // privacy_policy_device_permissions_part3_1 and part4 after it.
        binding.tvContentPart5.text = getString(R.string.privacy_policy_device_permissions_part1_1)
        binding.permissionUsed.privacyPolicyLocationClosed.text = getString(R.string.privacy_policy_location_closed)
        binding.permissionUsed.privacyPolicyCameraClosed.text = getString(R.string.privacy_policy_camera_closed)
        binding.permissionUsed.privacyPolicyPhoneClosed.text = getString(R.string.privacy_policy_phone_closed)
        binding.permissionUsed.privacyPolicyAddressBookClosed.text = getString(R.string.privacy_policy_address_book_closed)
        binding.permissionUsed.privacyPolicyStorageClosed.text = getString(R.string.privacy_policy_storage_closed)
        binding.permissionUsed.privacyPolicyStorageWriteClosed.text = getString(R.string.privacy_policy_storage_write_closed)
        binding.permissionUsed.privacyPolicyCalendarClosed.text = getString(R.string.privacy_policy_calendar_closed)
        binding.permissionUsed.privacyPolicyMediaClosed.text = getString(R.string.privacy_policy_media_closed)
        binding.permissionUsed.privacyPolicyNotificationClosed.text = getString(R.string.privacy_policy_notification_closed)
        binding.permissionUsed.privacyPolicyDescription.text = getString(R.string.privacy_policy_notification_function_description)
        // This view is looked up by id rather than through the binding. The result is the same
        // inflated view either way.
        findViewById<TextView>(R.id.tv_content_title).text = getString(R.string.family_guard_user_agreement_content2_2)
        // Spacing convention in this method: two "\n" in a row leave a blank line between
        // sections, and a single "\n" separates list entries. For example, privacy_policy_know_1
        // to know_9 each sit on their own line with no blank line between them.
        findViewById<TextView>(R.id.tv_content).apply {
            this.append(getString(R.string.privacy_policy_update_time))
            this.append("\n")
            this.append("\n")
            this.append(getString(R.string.privacy_policy_welcome))
            this.append("\n")

            this.append("\n")
            this.append(getString(R.string.privacy_policy_show))
            this.append("\n")

            this.append("\n")
            // Segments added through appendText keep their own bold and black spans. Segments
            // added with plain append take the TextView's own text colour and style.
            appendText(this, R.string.privacy_policy_confirm, isBold = true, underLine = false)
            this.append("\n")
            this.append("\n")
            appendText(this, R.string.privacy_policy_read, isBold = true, underLine = false)

            this.append("\n")
            this.append("\n")
            this.append(getString(R.string.privacy_policy_know_title))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_know_1))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_know_2))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_know_3))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_know_4))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_know_5))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_know_6))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_know_7))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_know_8))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_know_9))
            this.append("\n")

            this.append("\n")
            appendText(this, R.string.privacy_policy_info_collect_title, isBold = true, underLine = false)
            this.append("\n")
            this.append(getString(R.string.privacy_policy_info_collect_part1))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_info_collect_part2))
            this.append("\n")
            appendText(this, R.string.privacy_policy_info_collect_part3, isBold = true, underLine = false)
            this.append("\n")
            this.append("\n")
            appendText(this, R.string.privacy_policy_info_collect_part4, isBold = true, underLine = false)
            this.append("\n")
            appendText(this, R.string.privacy_policy_info_collect_part5, isBold = true, underLine = false)
        }

        // privacy_policy_info_collect_part8, part9 and part10 are appended with no newline between
        // them. They read as one run of text whose middle phrase is bold.
        findViewById<TextView>(R.id.tv_content_part_1).apply {
            this.append(getString(R.string.privacy_policy_info_collect_part6))
            this.append("\n")
            this.append(
                getString(R.string.privacy_policy_info_collect_part7)
            )
            this.append("\n")
            this.append(getString(R.string.privacy_policy_info_collect_part8))
            appendText(this, R.string.privacy_policy_info_collect_part9, isBold = true, underLine = false)
            this.append(getString(R.string.privacy_policy_info_collect_part10))
            this.append("\n")
            this.append(
                getString(R.string.privacy_policy_info_collect_part11)
            )
            this.append("\n")
            this.append(getString(R.string.privacy_policy_info_collect_part12))
        }
        // Each entry here is a bold lead-in followed directly by its plain explanation on the same
        // line. For example, part14 is bold and part15 continues it, then a newline starts the
        // part16/part17 pair.
        findViewById<TextView>(R.id.tv_content_part_2).apply {
            appendText(this, R.string.privacy_policy_info_collect_part14, isBold = true, underLine = false)
            this.append(getString(R.string.privacy_policy_info_collect_part15))

            this.append("\n")
            appendText(this, R.string.privacy_policy_info_collect_part16, isBold = true, underLine = false)
            this.append(
                getString(R.string.privacy_policy_info_collect_part17)
            )

            this.append("\n")
            appendText(this, R.string.privacy_policy_info_collect_part18, isBold = true, underLine = false)
            this.append(
                getString(R.string.privacy_policy_info_collect_part19)
            )
            this.append("\n")
            appendText(this, R.string.privacy_policy_info_collect_part20, isBold = true, underLine = false)
            this.append(
                getString(R.string.privacy_policy_info_collect_part21)
            )
        }
        // The same inline-bold pattern appears twice. part39, part39_1 and part39_2 form one line
        // with a bold middle, and part40, part40_1 and part40_2 form the next.
        findViewById<TextView>(R.id.tv_content_part_3).apply {
            this.append(getString(R.string.privacy_policy_info_collect_part39))
            appendText(this, R.string.privacy_policy_info_collect_part39_1, isBold = true, underLine = false)
            this.append(getString(R.string.privacy_policy_info_collect_part39_2))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_info_collect_part40))
            appendText(this, R.string.privacy_policy_info_collect_part40_1, isBold = true, underLine = false)
            this.append(getString(R.string.privacy_policy_info_collect_part40_2))
        }

        // Each of these short blocks ends with "\n", so the view's text finishes with a line break
        // before the next view in the layout.
        findViewById<TextView>(R.id.tv_content_part_4).apply {
            this.append(getString(R.string.privacy_policy_info_collect_part42))
            this.append("\n")
            this.append(
                getString(R.string.privacy_policy_info_collect_part43)
            )
            this.append("\n")
        }

        findViewById<TextView>(R.id.tv_content_part_stat).apply {
            this.append(getString(R.string.privacy_policy_info_collect_part45))
            this.append("\n")
        }

        // This appends to the text already set on tv_content_part_5 through
        // binding.tvContentPart5. The view therefore shows
        // privacy_policy_device_permissions_part1_1 first, then part3_1 and part4.
        findViewById<TextView>(R.id.tv_content_part_5).apply {
            this.append(getString(R.string.privacy_policy_device_permissions_part3_1))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_device_permissions_part4))
        }

        // The block starts with one bold heading, then the permission entries part6 to part17, one
        // per line. A blank line then opens the storage section and later the sharing section,
        // each with a bold title.
        findViewById<TextView>(R.id.tv_content_part_6).apply {
            appendText(this, R.string.privacy_policy_device_permissions_part5, isBold = true, underLine = false)
            this.append("\n")
            this.append(
                getString(R.string.privacy_policy_device_permissions_part6)
            )
            this.append("\n")
            this.append(
                getString(R.string.privacy_policy_device_permissions_part7)
            )
            this.append("\n")
            this.append(
                getString(R.string.privacy_policy_device_permissions_part8)
            )
            this.append("\n")
            this.append(
                getString(R.string.privacy_policy_device_permissions_part9)
            )
            this.append("\n")
            this.append(
                getString(R.string.privacy_policy_device_permissions_part10)
            )
            this.append("\n")
            this.append(
                getString(R.string.privacy_policy_device_permissions_part11)
            )
            this.append("\n")
            this.append(
                getString(R.string.privacy_policy_device_permissions_part12)
            )
            this.append("\n")
            this.append(
                getString(R.string.privacy_policy_device_permissions_part13)
            )
            this.append("\n")
            this.append(
                getString(R.string.privacy_policy_device_permissions_part14)
            )
            this.append("\n")
            this.append(
                getString(R.string.privacy_policy_device_permissions_part15)
            )
            this.append("\n")
            this.append(
                getString(R.string.privacy_policy_device_permissions_part16)
            )
            this.append("\n")
            this.append(
                getString(R.string.privacy_policy_device_permissions_part17)
            )

            this.append("\n")
            this.append("\n")
            appendText(
                this,
                R.string.privacy_policy_info_save_title,
                isBold = true,
                underLine = false
            )
            this.append("\n")
            this.append(getString(R.string.privacy_policy_info_save_part1))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_info_save_part2))
            this.append("\n")
            this.append("\n")
            appendText(this, R.string.privacy_policy_info_share_title, isBold = true, underLine = false)
            this.append("\n")
            appendText(this, R.string.privacy_policy_info_share_part1, isBold = true, underLine = false)
            this.append("\n")
            this.append(getString(R.string.privacy_policy_info_share_part2))
        }

        // Three segments with no line breaks: a bold phrase, plain text, then another bold phrase.
        // The sentence's emphasis is split across the appendText calls.
        findViewById<TextView>(R.id.tv_content_part_7).apply {
            appendText(this, R.string.privacy_policy_info_share_part3, isBold = true, underLine = false)
            this.append(getString(R.string.privacy_policy_info_share_part4))
            appendText(this, R.string.privacy_policy_info_share_part5, isBold = true, underLine = false)
        }

        findViewById<TextView>(R.id.tv_content_part_8).apply {
            appendText(
                this,
                R.string.privacy_policy_info_share_part6,
                isBold = true,
                underLine = false
            )
            this.append(getString(R.string.privacy_policy_info_share_part7))
        }

        // This block ends on the sdk_part1 text with no trailing newline. The link that follows
        // lives in the separate tv_content_amap_url view.
        findViewById<TextView>(R.id.tv_content_part_9).apply {
            this.append(getString(R.string.privacy_policy_info_share_part12))
            this.append("\n")
            appendText(this, R.string.privacy_policy_sdk_title, isBold = true, underLine = false)
            this.append("\n")
            this.append(getString(R.string.privacy_policy_sdk_part1))
        }

        // The view holds only one link phrase, shown without underline. The clickable span alone
        // marks it as a link.
        findViewById<TextView>(R.id.tv_content_amap_url).apply {
            appendUrlText(this, R.string.privacy_policy_sdk_privacy_amap, AMAP_URL, false)
            // LinkMovementMethod makes the TextView deliver touches to ClickableSpans. Without it
            // the phrase would render but clicks would never reach onClick.
            movementMethod = LinkMovementMethod.getInstance()
        }

        // Plain text again, so this view needs no movement method; its only styled segment is the
        // bold public title.
        findViewById<TextView>(R.id.tv_content_part_10).apply {
            this.append(getString(R.string.privacy_policy_sdk_part2))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_sdk_part3))
            this.append("\n")
            appendText(this, R.string.privacy_policy_public_title, isBold = true, underLine = false)
            this.append("\n")
            this.append(getString(R.string.privacy_policy_public_part1))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_public_part2))
        }

        // The public-disclosure entries part5 to part12 go one per line after a bold part4. The
        // protect section then begins after a blank line.
        findViewById<TextView>(R.id.tv_content_part_11).apply {
            appendText(this, R.string.privacy_policy_public_part4, isBold = true, underLine = false)

            this.append("\n")
            this.append(getString(R.string.privacy_policy_public_part5))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_public_part6))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_public_part7))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_public_part8))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_public_part9))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_public_part10))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_public_part11))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_public_part12))
            this.append("\n")
            this.append("\n")
            appendText(this, R.string.privacy_policy_protect_title, isBold = true, underLine = false)

            this.append("\n")
            appendText(this, R.string.privacy_policy_protect_part1, isBold = true, underLine = false)
            this.append("\n")
            this.append(getString(R.string.privacy_policy_protect_part2))
        }

        // This view holds the remaining sections: rights, children, partners, global, updates and
        // contact. It also holds seven of the screen's clickable spans, which is why its movement
        // method is set at the end of the block.
        findViewById<TextView>(R.id.tv_content_3).apply {
            appendText(this, R.string.privacy_policy_protect_part10, isBold = true, underLine = false)
            this.append("\n")
            this.append(getString(R.string.privacy_policy_protect_part11))

            this.append("\n")
            this.append("\n")
            appendText(this, R.string.privacy_policy_rights_title, isBold = true, underLine = false)

            this.append("\n")
            this.append(getString(R.string.privacy_policy_rights_part1))
            this.append("\n")
            appendText(this, R.string.privacy_policy_rights_part2, isBold = true, underLine = false)

            this.append("\n")
            this.append(getString(R.string.privacy_policy_rights_part3))
            this.append("\n")
            appendText(this, R.string.privacy_policy_rights_part4, isBold = true, underLine = false)

            this.append("\n")
            this.append(getString(R.string.privacy_policy_rights_part5))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_rights_part6))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_rights_part7))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_rights_part8))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_rights_part9))
            this.append("\n")
            appendText(this, R.string.privacy_policy_rights_part10, isBold = true, underLine = false)

            this.append("\n")
            this.append(getString(R.string.privacy_policy_rights_part11))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_rights_part12))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_rights_part13))
            this.append("\n")

            appendText(this, R.string.privacy_policy_rights_part14, isBold = true, underLine = false)
            this.append("\n")
            this.append(getString(R.string.privacy_policy_rights_part15))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_rights_part16))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_rights_part17))
            this.append("\n")

            appendText(this, R.string.privacy_policy_rights_part18, isBold = true, underLine = false)
            this.append("\n")
            this.append(getString(R.string.privacy_policy_rights_part19))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_rights_part20))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_rights_part21))
            // Here the displayed text and the URL are the same resource, so the link shows exactly
            // the address it opens. underLine=true adds an UnderlineSpan on top of the clickable
            // span.
            appendUrlText(
                this,
                res = R.string.privacy_policy_rights_part21_1,
                url = getString(R.string.privacy_policy_rights_part21_1),
                underLine = true
            )
            // part21, the link and part21_2 are appended with no newline between them, so the link
            // sits inside one sentence.
            this.append(getString(R.string.privacy_policy_rights_part21_2))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_rights_part22))

            this.append("\n")
            appendText(this, R.string.privacy_policy_rights_part23, isBold = true, underLine = false)
            this.append("\n")
            this.append(getString(R.string.privacy_policy_rights_part24))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_rights_part25))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_rights_part26))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_rights_part27))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_rights_part28))
            this.append("\n")
            appendText(this, R.string.privacy_policy_rights_part29, isBold = true, underLine = false)
            this.append("\n")
            this.append(getString(R.string.privacy_policy_rights_part30))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_rights_part31))

            this.append("\n")
            this.append("\n")
            appendText(this, R.string.privacy_policy_child_info_title, isBold = true, underLine = false)

            this.append("\n")
            this.append(getString(R.string.privacy_policy_child_info_part1))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_child_info_part2))
            this.append("\n")

            this.append("\n")
            appendText(this, R.string.privacy_policy_partner_title, isBold = true, underLine = false)
            this.append("\n")
            // The two full-width spaces indent the partner paragraphs.
            // privacy_policy_partner_part3, part7, part9, part13 and part17 are appended without
            // this indent.
            this.append("　　")
            this.append(getString(R.string.privacy_policy_partner_part1))

            this.append("\n")
            this.append("　　")
            this.append(getString(R.string.privacy_policy_partner_part2))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_partner_part3))
            this.append("\n")
            this.append("　　")
            this.append(getString(R.string.privacy_policy_partner_part4))
            this.append("\n")
            this.append("　　")
            this.append(getString(R.string.privacy_policy_partner_part5))
            // Each partner link follows its lead-in text with no newline, so it continues that
            // sentence. partner_part6 maps to AMAP_URL, part12 to LIFE_PAYMENT_URL and part16 to
            // HEALTH_URL; the latter two are bundled asset pages rather than remote pages.
            appendUrlText(
                this,
                R.string.privacy_policy_partner_part6,
                AMAP_URL,
                true
            )
            this.append("\n")
            this.append(getString(R.string.privacy_policy_partner_part7))
            this.append("\n")

            this.append("　　")
            this.append(getString(R.string.privacy_policy_partner_part8))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_partner_part9))
            this.append("\n")
            this.append("　　")
            this.append(getString(R.string.privacy_policy_partner_part10))
            this.append("\n")
            this.append("　　")
            this.append(getString(R.string.privacy_policy_partner_part11))
            appendUrlText(
                this,
                R.string.privacy_policy_partner_part12,
                LIFE_PAYMENT_URL,
                true
            )
            this.append("\n")
            this.append(getString(R.string.privacy_policy_partner_part13))

            this.append("\n")
            this.append("　　")
            this.append(getString(R.string.privacy_policy_partner_part14))
            this.append("\n")
            this.append("　　")
            this.append(getString(R.string.privacy_policy_partner_part15))
            appendUrlText(
                this,
                R.string.privacy_policy_partner_part16,
                HEALTH_URL,
                true
            )
            this.append("\n")
            this.append(getString(R.string.privacy_policy_partner_part17))

            this.append("\n")
            this.append("　　")
            this.append(getString(R.string.privacy_policy_partner_part18))
            this.append("\n")
            this.append("　　")
            this.append(getString(R.string.privacy_policy_partner_part19))
            this.append("\n")
            this.append("　　")
            // As in the rights section, the displayed resource string is also the URL handed to
            // WebViewActivity.
            appendUrlText(
                this,
                R.string.privacy_policy_partner_part20,
                getString(R.string.privacy_policy_partner_part20),
                true
            )

            this.append("\n")
            this.append("\n")
            appendText(this, R.string.privacy_policy_global_title, isBold = true, underLine = false)
            this.append("\n")
            this.append(getString(R.string.privacy_policy_global_part1))

            this.append("\n")
            this.append("\n")
            appendText(this, R.string.privacy_policy_update_title, isBold = true, underLine = false)
            this.append("\n")
            this.append(getString(R.string.privacy_policy_update_part1))

            this.append("\n")
            this.append("\n")
            this.append(getString(R.string.privacy_policy_update_part2))

            this.append("\n")
            this.append("\n")
            this.append(getString(R.string.privacy_policy_update_part3))

            this.append("\n")
            this.append("\n")
            this.append(getString(R.string.privacy_policy_update_part4))

            this.append("\n")
            this.append("\n")

            this.append(getString(R.string.privacy_policy_contact))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_contact1))
            // The contact link has no underline, and its display text doubles as the URL. Like
            // every URL link on this screen, it opens inside the app through getUrlIntent.
            appendUrlText(
                this,
                R.string.privacy_policy_contact2,
                getString(R.string.privacy_policy_contact2),
                false
            )
            this.append("\n")
            this.append("\n")

            this.append(getString(R.string.privacy_policy_mail))
            // The displayed mail address is also the value placed after "mailto:" by
            // getMailIntent. privacy_policy_mail_2 continues on the same line after it.
            appendMailText(
                this,
                R.string.privacy_policy_mail_1,
                getString(R.string.privacy_policy_mail_1),
                false
            )
            this.append(getString(R.string.privacy_policy_mail_2))
            this.append("\n")
            this.append("\n")

            this.append(getString(R.string.privacy_policy_company))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_address))
            this.append("\n")
            this.append(getString(R.string.privacy_policy_post))
            this.append("\n")
            // Set after all the appends. It applies to the whole view, so every clickable span
            // above responds, whichever order the spans and the method were set in.
            this.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Wraps the resource text in a SpannableStringBuilder and covers 0 to length with each span.
     * SPAN_INCLUSIVE_EXCLUSIVE leaves the end exclusive, so text appended to the TextView
     * afterwards falls outside the span and is not bolded or recoloured. The black colour span is
     * applied whatever isBold and underLine are.
     */
    private fun appendText(s: TextView, res: Int, isBold: Boolean = false, underLine: Boolean = false) {
        val ssb = SpannableStringBuilder(getString(res))
        if (isBold) {
            ssb.setSpan(StyleSpan(Typeface.BOLD), 0, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        ssb.setSpan(
            ForegroundColorSpan(Color.BLACK),
            0,
            ssb.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        if (underLine) {
            ssb.setSpan(UnderlineSpan(), 0, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // TextView.append carries the builder's spans into the view's text, which is what keeps
        // this segment styled while later plain appends stay unstyled.
        s.append(ssb)
    }

    /**
     * Builds one clickable segment whose click starts a mail composer for the captured mailto
     * value. The underline is optional and is added as a separate span over the same range.
     */
    private fun appendMailText(s: TextView, res: Int, mailto: String, underLine: Boolean = false) {
        val ssb = SpannableStringBuilder(getString(res))
        ssb.setSpan(
            object : COUIClickableSpan(applicationContext) {
                override fun onClick(widget: View) {
                    // Any exception from building or starting the intent is caught and dropped.
                    // For example, with no app handling SENDTO for a mailto URI, startActivity
                    // throws ActivityNotFoundException and the tap simply does nothing.
                    try {
                        val url = getMailIntent(mailto)
                        // The qualified this is needed because inside the anonymous span, this
                        // refers to the span. The activity is used to start the intent.
                        this@AnnouncementActivity.startActivity(url)
                    } catch (e: Exception) {
                    }
                }
            }, 0, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        if (underLine) {
            ssb.setSpan(UnderlineSpan(), 0, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        s.append(ssb)
    }

    /**
     * Same structure as appendMailText, but the click opens WebViewActivity. The url can be one of
     * the constants, such as AMAP_URL, or the displayed string itself, as in the rights and
     * contact links.
     */
    private fun appendUrlText(s: TextView, res: Int, url: String, underLine: Boolean = false) {
        val ssb = SpannableStringBuilder(getString(res))
        ssb.setSpan(
            object : COUIClickableSpan(applicationContext) {
                override fun onClick(widget: View) {
                    try {
                        // A failure while building or launching the WebViewActivity intent is
                        // swallowed the same way, so the tap has no visible effect.
                        val intent = getUrlIntent(url)
                        this@AnnouncementActivity.startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
            }, 0, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        if (underLine) {
            ssb.setSpan(UnderlineSpan(), 0, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        s.append(ssb)
    }

    /**
     * For a mailto argument X, the URI becomes "mailto:X". ACTION_SENDTO with that URI targets
     * apps that handle mailto links, and no subject or body extras are added.
     */
    private fun getMailIntent(mailto: String): Intent {
        val uri = Uri.parse("mailto:$mailto")
        return Intent(Intent.ACTION_SENDTO, uri)
    }

    /**
     * An explicit intent to WebViewActivity, so every URL link opens inside the app. "url" carries
     * a String, while "title" carries the resource id as an Int, so the receiver must read it as
     * an int extra. Every link gets the same title id whatever its target.
     */
    private fun getUrlIntent(url: String): Intent {
        val intent = Intent(this@AnnouncementActivity, WebViewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", R.string.privacy_policy_title_new)
        return intent
    }
}
