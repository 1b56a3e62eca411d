/*
 * Shows the privacy policy as one long scrolling page whose text is assembled in code. onCreate
 * inflates the view binding, sets up the toolbar, and then initView fills many TextViews by
 * appending string resources through small helpers. Those helpers can add bold, italic, black
 * colour, underline or clickable spans. Tapping a span opens a WebViewActivity with a URL, a
 * CommonInformationActivity with an info_type extra, a mail composer or AnnouncementActivity,
 * always through jumpActivity. A download link asks for storage permissions; once they are
 * granted, buildPrivacyText flattens the page into a text file in the public Documents folder, and
 * a snackbar offers to open it through a FileProvider URI.
 */
package com.heytap.familyguard.settings

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.coui.appcompat.snackbar.COUISnackBar
import com.coui.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.familyguard.R
import com.heytap.familyguard.common.activitys.NoPermissionActivity
import com.heytap.familyguard.common.base.BaseActivity
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.FlexibleUtils
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.databinding.SettingsActivityAnnouncementV2Binding
import com.heytap.familyguard.home.WebViewActivity
import com.heytap.familyguard.settings.about.ui.CommonInformationActivity
import com.heytap.familyguard.settings.about.ui.PersonalInfoCollectListFragment
import com.heytap.familyguard.settings.about.ui.ThirdPlatformInfoFragment
import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each section's TextView gets its text appended once, during onCreate. Nothing clears the views
 * first, so running the init helpers a second time on the same instance would repeat every
 * paragraph.
 */
@SuppressLint("ScreencaptureDetector")
class AnnouncementV2Activity : BaseActivity() {
    /**
     * Set in onCreate before any other method reads it. Because it is lateinit, any access before
     * inflation throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: SettingsActivityAnnouncementV2Binding
    /**
     * Counts the retries used by downLoadPrivacy after a FileNotFoundException. It is never reset,
     * so it caps retries over the activity's whole lifetime, not per tap. The loop counter inside
     * getSensitiveInfoTips is a separate local with the same name.
     */
    private var index = 0

    /**
     * Registered in initDownLoad during onCreate. The Activity Result API requires registration
     * before the activity reaches STARTED, so this can't be moved into the click handler.
     */
    private lateinit var downLoadPermissionChecker: ActivityResultLauncher<Array<String>>

    companion object {
        // Caps the extra attempts after the first write, so a download makes at most 21 writes in
        // total.
        private const val MAX_TRY_DOWNLOAD_TIMES = 20
        // Snackbar display time in milliseconds, passed straight to COUISnackBar.make.
        private const val SNACK_BAR_SHOWING_DURATION = 2000
        private const val TAG = "AnnouncementV2Activity"
        // MIME type given to the viewer intent in openFile; it matches the plain text file that
        // downLoadPrivacy writes.
        private const val MIME_TYPE = "text/plain"

        // Bundled asset page loaded into WebViewActivity from the second third-party service
        // entry.
        private const val LIFE_PAYMENT_URL = "file:///android_asset/privacy/life_payment.html" // 生活缴费服务隐私政策网页
        // Bundled asset page loaded from the third third-party service entry.
        private const val HEALTH_URL = "file:///android_asset/privacy/39health.html" // 健康服务隐私政策网页
    }


    /**
     * The content view must be set before initToolbar and initDownLoad run, because both look
     * views up with findViewById. initView must also have filled the page before any download,
     * since buildPrivacyText reads back the text it appended.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsActivityAnnouncementV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        initView()
        initDownLoad()
        setWindowTrans()
    }

    /**
     * Appends the string and then two newlines, so the next text starts after a blank line. For
     * example, appending "A" and then "B" gives "A\n\nB".
     */
    private fun appendTextWithNewLine(
        view: TextView, ResId: Int
    ) {
        view.append(getString(ResId))
        view.append("\n")
        view.append("\n")
    }

    /**
     * Plain append with no spans. For two-argument calls, Kotlin picks this overload over the
     * flagged one because it needs no default values, so those calls get no black colour span.
     */
    private fun appendText(
        view: TextView, ResId: Int
    ) {
        view.append(getString(ResId))
    }

    /**
     * Behaves exactly like the two-argument appendText: a plain append with no spans and no
     * newline.
     */
    private fun appendSimpleText(
        view: TextView, ResId: Int
    ) {
        view.append(getString(ResId))
    }

    /**
     * Appends the string and then one newline, so the next text starts on the following line with
     * no blank line between.
     */
    private fun appendTextWithEnter(
        view: TextView, ResId: Int
    ) {
        view.append(getString(ResId))
        view.append("\n")
    }

    /**
     * Appends the text as a tappable mail link; a tap builds the intent with getMailIntent. Any
     * exception from startActivity, such as when no app handles mailto, is swallowed, so the tap
     * then does nothing. Taps only arrive if the view uses LinkMovementMethod, which initContactUs
     * sets after its last append.
     */
    private fun appendMailText(
        view: TextView,
        ResId: Int,
        mailto: String,
        isUnderLine: Boolean = false,
    ) {
        val strSpan = SpannableStringBuilder(getString(ResId))
        // The COUI span is built with applicationContext here, whereas the other clickable helpers
        // pass the view or activity context.
        strSpan.setSpan(object : com.coui.appcompat.clickablespan.COUIClickableSpan(applicationContext) {
            override fun onClick(widget: View) {
                try {
                    startActivity(getMailIntent(mailto))
                } catch (e: Exception) {
                    // 启动失败时忽略
                }
            }
        }, 0, strSpan.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // Underlining is off by default, and the one caller keeps that default.
        if (isUnderLine) {
            strSpan.setSpan(
                UnderlineSpan(), 0, strSpan.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        view.append(strSpan)
    }

    /**
     * Appends text that runs operation when tapped; the span covers the whole string. The view
     * must use LinkMovementMethod for taps to be delivered, and each caller in this class sets it
     * after its last append to that view.
     */
    private fun appendClickSpan(
        view: TextView, ResId: Int, operation: () -> Unit
    ) {
        val strSpan = SpannableStringBuilder(getString(ResId))
        strSpan.setSpan(
            object : com.coui.appcompat.clickablespan.COUIClickableSpan(view.context) {
                override fun onClick(widget: View) {
                    operation()
                }
            }, 0, strSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        view.append(strSpan)
    }

    /**
     * Adds at most one StyleSpan, chosen by the when: both flags give BOLD_ITALIC, one flag gives
     * BOLD or ITALIC, neither gives none. For example, isBold = true with isItalic = true yields a
     * single BOLD_ITALIC span rather than two spans. Returns the builder that was appended.
     */
    private fun appendText(
        view: TextView, ResId: Int, isBold: Boolean = false, isUnderLine: Boolean = false, isItalic: Boolean = false
    ): SpannableStringBuilder {
        val strSpan = SpannableStringBuilder(getString(ResId))
        when {
            isItalic && isBold -> {
                strSpan.setSpan(
                    StyleSpan(Typeface.BOLD_ITALIC), 0, strSpan.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            isBold -> {
                strSpan.setSpan(
                    StyleSpan(Typeface.BOLD), 0, strSpan.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            isItalic -> {
                strSpan.setSpan(
                    StyleSpan(Typeface.ITALIC), 0, strSpan.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        // Added whatever the flags are, so any text passed through this overload is drawn black
        // even if the TextView's own colour differs.
        strSpan.setSpan(
            ForegroundColorSpan(Color.BLACK), 0, strSpan.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // The underline is independent of the style choice and can be combined with any of the
        // three branches.
        if (isUnderLine) {
            strSpan.setSpan(
                UnderlineSpan(), 0, strSpan.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        view.append(strSpan)
        return strSpan
    }

    /**
     * Formats privacy_special_tips_4 with four arguments: three copies of tips1 and one copy of
     * tips2, with tips2's position depending on the region. It then makes every inserted copy
     * bold-italic and ends the paragraph with a blank line.
     */
    private fun getSensitiveInfoTips(): SpannableStringBuilder {
        val sensitiveInfoTips1 = getString(R.string.privacy_special_tips_sensitive)
        val sensitiveInfoTips2 = getString(R.string.privacy_special_tips_bold_italic)
        // Uses Configuration.locale, the primary locale, and compares only its country code, not
        // its language.
        val currLocale = this@AnnouncementV2Activity.resources.configuration.locale
        // arg is 1 for the CN, TW and HK regions and 0 for all others. Its only use is to choose
        // the argument order below.
        val arg: Int = if (currLocale.country == "CN" ||
            currLocale.country == "TW" ||
            currLocale.country == "HK"
        ) {
            1
        } else {
            0
        }


        // With arg 0, tips2 fills the second placeholder; with arg 1, it fills the third. Every
        // other placeholder gets tips1.
        val strSpan = SpannableStringBuilder(
            if (arg == 0) {
                getString(
                    R.string.privacy_special_tips_4,
                    sensitiveInfoTips1,
                    sensitiveInfoTips2,
                    sensitiveInfoTips1,
                    sensitiveInfoTips1
                )
            } else {
                getString(
                    R.string.privacy_special_tips_4,
                    sensitiveInfoTips1,
                    sensitiveInfoTips1,
                    sensitiveInfoTips2,
                    sensitiveInfoTips1
                )
            }
        )

        // Styles the first occurrence of tips2 in the formatted text.
        val start = strSpan.indexOf(sensitiveInfoTips2)
        strSpan.setSpan(
            StyleSpan(Typeface.BOLD_ITALIC),
            start,
            start + sensitiveInfoTips2.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Styles three occurrences of tips1. Each search starts tips1.length characters after the
        // previous match's start, and the first search starts at offset tips1.length rather than
        // 0. Example: with tips1 of length 4 and copies at 10, 30 and 50, the searches start at 4,
        // 14 and 34 and find 10, 30 and 50.
        var tipStart = 0
        // This local shadows the class field index, so styling never touches the download retry
        // counter.
        var index = 0
        while (index < 3) {
            tipStart = strSpan.indexOf(
                sensitiveInfoTips1,
                tipStart + sensitiveInfoTips1.length
            )
            strSpan.setSpan(
                StyleSpan(Typeface.BOLD_ITALIC),
                tipStart,
                tipStart + sensitiveInfoTips1.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            index++
        }

        // The trailing blank line matches what appendTextWithNewLine adds after the neighbouring
        // paragraphs.
        strSpan.append("\n")
        strSpan.append("\n")
        return strSpan
    }

    /**
     * ACTION_SENDTO with a mailto: URI limits the choice to apps that handle email addresses. The
     * address is put into the URI as given, with no encoding.
     */
    private fun getMailIntent(mailto: String): Intent {
        val uri = Uri.parse("mailto:$mailto")
        return Intent(Intent.ACTION_SENDTO, uri)
    }

    /**
     * WebViewActivity receives "url" as a String and "title" as an Int string resource id, not as
     * resolved text.
     */
    private fun getUrlIntent(url: String, activTitle: Int): Intent {
        val intent = Intent(this, WebViewActivity::class.java).apply {
            putExtra(
                "url", url
            )
            putExtra(
                "title", activTitle
            )
        }
        return intent
    }

    /**
     * Makes only the first occurrence of seat inside text clickable, using the activity as the
     * span context. Example: text "Read the policy here" with seat "policy" gives a span from 9 to
     * 15, end exclusive. Callers format a template with seat as its argument, so the seat appears
     * in the text.
     */
    private fun getFormatSpan(text: String, seat: String, block: () -> Unit): SpannableStringBuilder {
        val strSpan = SpannableStringBuilder(text)
        val start = strSpan.indexOf(seat)
        strSpan.setSpan(
            object : com.coui.appcompat.clickablespan.COUIClickableSpan(this@AnnouncementV2Activity) {
                override fun onClick(widget: View) {
                    block()
                }
            }, start, start + seat.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return strSpan
    }

    /**
     * Registers the permission launcher and turns the download sentence into a tappable link that
     * starts the request.
     */
    private fun initDownLoad() {
        downLoadPermissionChecker =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
                lifecycleScope.launch(Dispatchers.IO) {
                    // all is true for an empty map, so an empty result map takes the download
                    // branch too.
                    if (map.values.all { it }) {
                        downLoadPrivacy()
                    } else {
                        // If any requested permission was refused, the app opens
                        // NoPermissionActivity instead of writing the file.
                        this@AnnouncementV2Activity.showDownloadNeedPermissionHint()
                    }
                }
            }

        val download = findViewById<TextView>(R.id.tv_download)
        val downloadSeat = getString(R.string.privacy_policy_click_download)
        val strSpan = SpannableStringBuilder(getString(R.string.privacy_policy_download, downloadSeat))
        // The last occurrence of the link text in the formatted sentence is the one made
        // clickable.
        val start = strSpan.lastIndexOf(downloadSeat)
        strSpan.setSpan(object : com.coui.appcompat.clickablespan.COUIClickableSpan(this) {
            override fun onClick(widget: View) {
                this@AnnouncementV2Activity.requestDownloadPrivacy()
            }
        }, start, start + downloadSeat.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        download.text = strSpan
        // LinkMovementMethod is required for the span to receive taps. The transparent highlight
        // colour removes the coloured background a tap would otherwise leave.
        download.movementMethod = LinkMovementMethod.getInstance()
        download.highlightColor = getColor(android.R.color.transparent)
    }

    /**
     * Builds the extras NoPermissionActivity reads: a description resource id and an app name
     * resource id, both chosen by OsUtils.isAboveT, type 0, and the same two storage permissions
     * that requestDownloadPrivacy asks for.
     */
    internal fun showDownloadNeedPermissionHint() {
        val name = if (OsUtils.isAboveT()) R.string.app_name_os13 else R.string.app_name
        val permissionReq = if (OsUtils.isAboveT()) R.string.privacy_download_external_permission_os13
        else R.string.privacy_download_external_permission
        val required = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)


        val bundle = Bundle()
        bundle.putInt("EXTRA_PERMISSION_DES", permissionReq)
        bundle.putInt("EXTRA_PERMISSION_NAME", name)
        bundle.putInt("EXTRA_PERMISSION_TYPE", 0)
        bundle.putStringArray("EXTRA_PERMISSION_ARRAY", required)
        val intent = Intent(this, NoPermissionActivity::class.java)
        intent.putExtras(bundle)
        jumpActivity(intent)
    }

    /**
     * Shows the system permission request; the answer arrives in the callback registered in
     * initDownLoad, so initDownLoad must have run first.
     */
    private fun requestDownloadPrivacy() {
        downLoadPermissionChecker.launch(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
    }

    /**
     * Reads the laid-out views back into plain text, so the file contains exactly what the init
     * methods appended, minus spans. Child 0 is written, child 1 is skipped, and from index 2 each
     * TextView becomes one line while each HorizontalScrollView is treated as a table. Example:
     * children [title, X, para, scroll] give "title\npara\n" followed by the table rows; other
     * view types are ignored.
     */
    internal fun buildPrivacyText(): String {
        val container = binding.privacyContainer

        val count = container.childCount
        val builder = StringBuilder()
        // 第一项单独写入，第二项跳过
        builder.append((container.getChildAt(0) as? TextView)?.text)
        builder.append('\n')

        // 隐私文字的index 从第3项开始
        for (i in 2 until count) {
            when (val childView = container.getChildAt(i)) {
                is TextView -> {
                    builder.append(childView.text)
                    builder.append('\n')
                }
                is HorizontalScrollView -> {
                    // The scroll view's first child must be a ViewGroup; otherwise this cast
                    // throws ClassCastException.
                    val tableContainer = childView.getChildAt(0)
                    appendTableLayoutText(builder, tableContainer as ViewGroup)
                }
            }
        }

        return builder.toString()
    }

    /**
     * Each direct child that is a ViewGroup counts as a row; other children are skipped.
     */
    private fun appendTableLayoutText(builder: StringBuilder, child: ViewGroup) {
        val numChildRows = child.childCount

        for (i in 0 until numChildRows) {
            val row = child.getChildAt(i)
            if (row is ViewGroup) {
                appendTableRowText(builder, row)
            }
        }
    }

    /**
     * Every cell is followed by a tab, including the last one, and each row ends with a newline. A
     * row with cells "A" and "B" gives "A\tB\t\n".
     */
    private fun appendTableRowText(builder: StringBuilder, child: ViewGroup) {
        val rowItemsCount = child.childCount
        for (k in 0 until rowItemsCount) {
            val cell = child.getChildAt(k)
            builder.append(((cell as? TextView)?.text))
            builder.append("\t")
        }

        builder.append("\n")
    }

    /**
     * Called on an IO coroutine from the permission callback. The first call writes the plain file
     * name, and retries use time-stamped names. String.toByteArray encodes the text as UTF-8.
     */
    internal fun downLoadPrivacy(withTimestamp: Boolean = false) {
        val data = buildPrivacyText()

        val file = getPrivacyFile(withTimestamp)
        try {
            // use closes the stream even if the write throws.
            file.outputStream().use {
                it.write(data.toByteArray())
            }
            // The snackbar has to be created on the main thread, hence the switch to
            // Dispatchers.Main. It is anchored to the scroll view, and its action opens the file
            // that was just written.
            lifecycleScope.launch(Dispatchers.Main) {
                val text = getString(R.string.privacy_policy_save_in_doc)
                val snackBar = COUISnackBar.make(findViewById(R.id.scrollView), text, SNACK_BAR_SHOWING_DURATION)
                snackBar.setAction(R.string.privacy_policy_view_doc) {
                    openFile(file)
                }
                snackBar.show()
            }
        } catch (exp: FileNotFoundException) {
            // The error is logged with its full stack trace before any retry.
            OppoLog.e(TAG, "downLoadPrivacy error: " + exp.stackTraceToString())
            // Each retry recurses with withTimestamp = true, which gives a new file name to the
            // millisecond. After MAX_TRY_DOWNLOAD_TIMES retries in the activity's lifetime, a
            // failure is only logged.
            if (index < MAX_TRY_DOWNLOAD_TIMES) {
                this.index++
                this.downLoadPrivacy(withTimestamp = true)
            }
        }

    }


    /**
     * Builds the path Documents/<title>-Y-M-D[.HHmmssSSS].txt in public external storage. It tries
     * to create the folder first, but a failure there is only logged and the path is still
     * returned. A later write to a missing folder then fails with FileNotFoundException, which
     * downLoadPrivacy retries.
     */
    private fun getPrivacyFile(withTimestamp: Boolean = false): File {
        val date = Calendar.getInstance()
        // A 24-hour pattern in the default locale: 14 h 03 min 09 s 7 ms formats as "140309007".
        val fmt = SimpleDateFormat("HHmmssSSS")
        // The dot separates the time from the day part, and it is only added when a timestamp is
        // requested.
        val time = if (withTimestamp) ".${fmt.format(Date())}" else ""
        try {
            val privacyDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS
            )

            // The result of mkdirs is not checked; only a thrown error is logged.
            if (!privacyDir.exists()) {
                privacyDir.mkdirs()
            }
        } catch (t: Throwable) {
            OppoLog.e(TAG, "getPrivacyFile make dir error:$t")
        }

        val title = getString(R.string.family_guard_user_agreement_content2_2)
        // Calendar.MONTH is zero-based, hence the +1, and no field is zero-padded, so month index
        // 0 with day 5 gives "-1-5". The title uses the same resource as the page heading. The
        // date comes from Calendar and the time from a separate Date, so they are two separate
        // clock reads.
        val filename = "${title}-${date.get(
            Calendar.YEAR
        )}-${(date.get(Calendar.MONTH) + 1)}-${date.get(
            Calendar.DAY_OF_MONTH
        )}${time}.txt"

        val file = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), filename
        )

        // Only logs whether a file with this name already exists; nothing is created here.
        OppoLog.i(TAG, "getPrivacyFile: ${file.exists()}")
        return file
    }

    /**
     * Shares the file as a content URI from the FileProvider with the given authority, and grants
     * read permission to the viewer app. If no app can view text/plain, the
     * ActivityNotFoundException is logged and nothing else happens.
     */
    private fun openFile(file: File) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addCategory(Intent.CATEGORY_DEFAULT)
            val uri = FileProvider.getUriForFile(
                this@AnnouncementV2Activity, "com.heytap.familyguard.fileprovider", file, ""
            )
            setDataAndType(uri, MIME_TYPE)
        }
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            OppoLog.w(TAG, "e: ${e.message}")
        }
    }

    /**
     * Fills the personal information protection section. A bold-italic phrase sits mid-sentence,
     * built from plain appends on either side of one styled append.
     */
    private fun initPersonalInfoProtect() {
        val personalsafeTitle = binding.privacyInfoProtect1Tips
        appendTextWithEnter(
            personalsafeTitle, R.string.privacy_info_protect_1_tips
        )
        appendTextWithEnter(
            personalsafeTitle, R.string.privacy_info_protect_1_tips_1
        )
        appendText(
            personalsafeTitle, R.string.privacy_info_protect_1_tips_2
        )
        appendText(
            personalsafeTitle,
            R.string.privacy_info_protect_1_tips_2_1,
            isBold = true,
            isItalic = true
        )
        appendText(
            personalsafeTitle, R.string.privacy_info_protect_1_tips_2_2
        )
        // Ends the sentence that holds the styled phrase, so the next paragraph starts on its own
        // line.
        personalsafeTitle.append("\n")
        appendTextWithEnter(
            personalsafeTitle, R.string.privacy_info_protect_1_tips_3
        )
        appendTextWithEnter(
            personalsafeTitle, R.string.privacy_info_protect_1_tips_4
        )
        appendTextWithEnter(
            personalsafeTitle, R.string.privacy_info_protect_1_tips_5
        )
        appendTextWithEnter(
            personalsafeTitle, R.string.privacy_info_protect_1_tips_6
        )
        appendTextWithEnter(
            personalsafeTitle, R.string.privacy_info_protect_1_tips_7
        )
        appendText(
            personalsafeTitle, R.string.privacy_info_protect_1_tips_8
        )

        val secureTitle = binding.privacyInfoProtect2Tips
        appendTextWithEnter(
            secureTitle, R.string.privacy_info_protect_2_tip1
        )
        appendText(
            secureTitle, R.string.privacy_info_protect_2_tip1
        )
    }

    /**
     * Fills the child protection section. A formatted template embeds a link that opens a URL
     * taken from a string resource in WebViewActivity; LinkMovementMethod is set after the text so
     * the link responds.
     */
    private fun initChildProtect() {
        val childProtect = binding.privacyChildProtectTips
        val childProtectText = getString(R.string.privacy_child_protect_tip1_s1)
        val text = getString(R.string.privacy_child_protect_tip1, childProtectText)
        val strSpan = getFormatSpan(text, childProtectText) {
            val url = getString(R.string.privacy_child_child_privacy)
            jumpActivity(getUrlIntent(url, R.string.privacy_policy_title_new))
        }
        childProtect.append(strSpan)

        childProtect.append("\n")

        appendText(childProtect, R.string.privacy_child_protect_tip2)
        childProtect.movementMethod = LinkMovementMethod.getInstance()

    }


    /**
     * Fills the object-power sections across five TextViews. Only privacyObjectPower3Tips gets a
     * clickable span, so it alone sets a movement method.
     */
    private fun initObjectPower() {
        val powerTips = binding.privacyObjectPowerTips
        appendText(
            powerTips, R.string.privacy_object_power_tip1
        )
        appendText(
            powerTips, R.string.privacy_object_power_tip2, isBold = true
        )
        appendText(
            powerTips, R.string.privacy_object_power_tip3
        )

        val powerStopTips = binding.privacyObjectPower1Tips
        appendTextWithEnter(
            powerStopTips, R.string.privacy_object_power_1_tip1
        )
        appendTextWithEnter(
            powerStopTips, R.string.privacy_object_power_1_tip2
        )
        appendText(
            powerStopTips, R.string.privacy_object_power_1_tip3
        )

        val privacyObjectPower3Tips = binding.privacyObjectPower3Tips
        appendTextWithEnter(
            privacyObjectPower3Tips, R.string.privacy_object_power_3_tip1
        )
        appendText(
            privacyObjectPower3Tips, R.string.privacy_object_power_3_tip2
        )
        appendClickSpan(
            privacyObjectPower3Tips, R.string.privacy_object_power_3_tip2_1
        ) {
            // The same resource shown as the link label is used as the URL, so the visible text
            // must be the address itself.
            val url = getString(R.string.privacy_object_power_3_tip2_1)
            jumpActivity(getUrlIntent(url, R.string.privacy_policy_title_new))
        }
        appendTextWithEnter(
            privacyObjectPower3Tips, R.string.privacy_object_power_3_tip2_2
        )
        appendText(
            privacyObjectPower3Tips, R.string.privacy_object_power_3_tip3
        )
        privacyObjectPower3Tips.movementMethod = LinkMovementMethod.getInstance()

        val privacyObjectPower4Tips = binding.privacyObjectPower4Tips
        appendTextWithEnter(
            privacyObjectPower4Tips, R.string.privacy_object_power_4_tips
        )
        appendTextWithEnter(
            privacyObjectPower4Tips, R.string.privacy_object_power_4_tip1
        )

        appendTextWithEnter(
            privacyObjectPower4Tips, R.string.privacy_object_power_4_tip2
        )
        appendText(
            privacyObjectPower4Tips, R.string.privacy_object_power_4_tip3
        )

        val privacyObjectPower8Tips = binding.privacyObjectPower8Tips
        appendTextWithEnter(
            privacyObjectPower8Tips, R.string.privacy_object_power_8_tip1
        )
        appendTextWithEnter(
            privacyObjectPower8Tips, R.string.privacy_object_power_8_tip2
        )
        appendText(
            privacyObjectPower8Tips, R.string.privacy_object_power_8_tip3
        )
    }

    /**
     * Fills the usage sections. The 2.2 and 2.3 paragraphs each embed a link to the third-party
     * information list, and each of those views sets LinkMovementMethod.
     */
    private fun initInfoUsage() {
        // 2.使用信息
        val tips2Share = binding.privacyUseInfo2Share
        appendTextWithEnter(tips2Share, R.string.privacy_use_info_2_share_part1)

        appendText(
            tips2Share, R.string.privacy_use_info_2_share_part2, isBold = true
        )
        tips2Share.append("\n")
        appendText(tips2Share, R.string.privacy_use_info_2_share_part3)

        val tips21service = binding.privacyUseInfo21Tips
        appendText(
            tips21service, R.string.privacy_use_info_2_1_tips, isBold = true
        )

        val tips22thirdparty = binding.privacyUseInfo22Tips
        appendTextWithEnter(
            tips22thirdparty, R.string.privacy_use_info_2_2_part1
        )
        appendText(tips22thirdparty, R.string.privacy_use_info_2_2_part2_1)
        appendClickSpan(
            tips22thirdparty, R.string.privacy_use_info_2_2_part2_2
        ) {
            // Opens CommonInformationActivity with the ThirdPlatformInfoFragment name as
            // info_type.
            startThirdPlatformInfoShareActivity()
        }
        appendText(
            tips22thirdparty, R.string.privacy_use_info_2_2_part2_3
        )
        tips22thirdparty.movementMethod = LinkMovementMethod.getInstance()

        val tips23thirdparty = binding.privacyUseInfo23Tips
        appendTextWithEnter(
            tips23thirdparty, R.string.privacy_use_info_2_3_part1
        )
        appendText(tips23thirdparty, R.string.privacy_use_info_2_3_part2_1)
        appendClickSpan(
            tips23thirdparty, R.string.privacy_use_info_2_3_part2_2
        ) {
            startThirdPlatformInfoShareActivity()
        }
        appendText(
            tips23thirdparty, R.string.privacy_use_info_2_3_part2_3
        )
        tips23thirdparty.movementMethod = LinkMovementMethod.getInstance()

        val tips24DataCount = binding.privacyUseInfo24Tips
        appendTextWithEnter(
            tips24DataCount, R.string.privacy_use_info_2_4_part1
        )
        appendText(tips24DataCount, R.string.privacy_use_info_2_4_part2)

        // 3. 转让
        val tipsTransfer = binding.privacyUseInfo3TransferTip
        appendTextWithEnter(
            tipsTransfer, R.string.privacy_use_info_3_transfer_tips
        )
        appendTextWithEnter(
            tipsTransfer, R.string.privacy_use_info_3_transfer_tips_part1
        )
        appendTextWithEnter(
            tipsTransfer, R.string.privacy_use_info_3_transfer_tips_part2
        )
        appendText(
            tipsTransfer, R.string.privacy_use_info_3_transfer_tips_part3
        )

        // 4. 披露
        val tipsDisclosure = binding.privacyUseInfo4DisclosureTip
        appendTextWithEnter(
            tipsDisclosure, R.string.privacy_use_info_4_disclosure_tip1
        )
        appendTextWithEnter(
            tipsDisclosure, R.string.privacy_use_info_4_disclosure_tip_part1
        )
        appendTextWithEnter(
            tipsDisclosure, R.string.privacy_use_info_4_disclosure_tip_part2
        )
        appendText(
            tipsDisclosure, R.string.privacy_use_info_4_disclosure_tip2, isBold = true
        )
    }

    /**
     * Fills the third-party service list. Entries s2 and s3 link to bundled asset pages through
     * the companion constants, and s4 links to a URL read from a string resource.
     */
    private fun initThirdService() {
        val thirdServiceTips = binding.privacyThirdServiceTips
        appendTextWithEnter(
            thirdServiceTips, R.string.privacy_third_service_tip1
        )
        appendText(
            thirdServiceTips, R.string.privacy_third_service_tip2
        )

        val thirdServiceTipsS1 = binding.privacyThirdServiceTipsIndent
        appendTextWithEnter(
            thirdServiceTipsS1, R.string.privacy_third_service_s1_title
        )
        appendTextWithEnter(
            thirdServiceTipsS1, R.string.privacy_third_service_s1_subject
        )

        appendTextWithEnter(
            thirdServiceTipsS1, R.string.privacy_third_service_s2_title
        )
        appendTextWithEnter(
            thirdServiceTipsS1, R.string.privacy_third_service_s2_subject
        )
        appendText(
            thirdServiceTipsS1, R.string.privacy_third_service_s2_privacy
        )
        appendClickSpan(
            thirdServiceTipsS1, R.string.privacy_third_service_s2_privacy2
        ) {
            jumpActivity(getUrlIntent(LIFE_PAYMENT_URL, R.string.privacy_policy_title_new))
        }
        // A newline after each link ends that entry before the next title starts.
        thirdServiceTipsS1.append("\n")


        appendTextWithEnter(
            thirdServiceTipsS1, R.string.privacy_third_service_s3_title
        )
        appendTextWithEnter(
            thirdServiceTipsS1, R.string.privacy_third_service_s3_subject
        )
        appendText(
            thirdServiceTipsS1, R.string.privacy_third_service_s3_privacy
        )
        appendClickSpan(
            thirdServiceTipsS1, R.string.privacy_third_service_s3_privacy2
        ) {
            jumpActivity(getUrlIntent(HEALTH_URL, R.string.privacy_policy_title_new))
        }

        // Separates the s3 link from the s4 title in the same way.
        thirdServiceTipsS1.append("\n")
        appendTextWithEnter(
            thirdServiceTipsS1, R.string.privacy_third_service_s4_title
        )
        appendTextWithEnter(
            thirdServiceTipsS1, R.string.privacy_third_service_s4_subject
        )
        appendText(
            thirdServiceTipsS1, R.string.privacy_third_service_s4_privacy
        )
        appendClickSpan(
            thirdServiceTipsS1, R.string.privacy_third_service_s4_privacy2
        ) {
            val url = getString(R.string.privacy_policy_partner_part20)
            jumpActivity(getUrlIntent(url, R.string.privacy_policy_title_new))
        }
        thirdServiceTipsS1.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Fills the two policy-update paragraphs with plain text only.
     */
    private fun initPrivacyUpdate() {
        val privacyUpdateCase1 = binding.privacyPrivacyUpdate1Tips
        appendTextWithEnter(
            privacyUpdateCase1, R.string.privacy_privacy_update_1_tip1
        )
        appendText(
            privacyUpdateCase1, R.string.privacy_privacy_update_1_tip2
        )
        val privacyUpdateCase2 = binding.privacyPrivacyUpdate2Tips
        appendTextWithEnter(
            privacyUpdateCase2, R.string.privacy_privacy_update_2_tip1
        )
        appendTextWithEnter(
            privacyUpdateCase2, R.string.privacy_privacy_update_2_tip2
        )
        appendText(
            privacyUpdateCase2, R.string.privacy_privacy_update_2_tip3
        )
    }

    /**
     * Fills the contact section. The mail link's label and its address come from the same
     * resource, so the displayed text is the address that gets used.
     */
    private fun initContactUs() {
        val contactTips = binding.privacyPrivacyContactTips
        appendText(
            contactTips, R.string.privacy_privacy_contact_tip1
        )
        val partialFamilyRs: String = getString(R.string.privacy_privacy_contact_tip1_1)
        appendMailText(
            contactTips, R.string.privacy_privacy_contact_tip1_1, partialFamilyRs
        )
        appendText(
            contactTips, R.string.privacy_privacy_contact_tip1_2
        )

        contactTips.append("\n")

        appendText(
            contactTips, R.string.privacy_privacy_contact_tip2
        )
        appendClickSpan(
            contactTips, R.string.privacy_privacy_contact_tip2_1
        ) {
            // The label resource doubles as the URL here as well.
            val url = getString(R.string.privacy_privacy_contact_tip2_1)
            jumpActivity(getUrlIntent(url, R.string.privacy_policy_title_new))
        }
        appendText(
            contactTips, R.string.privacy_privacy_contact_tip2_2
        )
        contactTips.movementMethod = LinkMovementMethod.getInstance()

    }

    /**
     * Makes the COUI toolbar the action bar, with an up arrow that calls onBackPressed. It enables
     * nested scrolling so the scroll view dispatches nested scroll events to its parents before
     * the base-class spacing helper runs.
     */
    fun initToolbar() {
        val appbarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        setupStatusBar(appbarLayout)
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
        binding.scrollView.isNestedScrollingEnabled = true
        updateTopMarginAndBottomPadding(binding.root, appbarLayout, binding.scrollView)
    }

    /**
     * Fills section 1.1 and its neighbours, starting with the intro tips from initPrivacyInfo1Tip.
     * The part 2 detail embeds a link to a URL read from a string resource.
     */
    private fun initPrivacyBasicInfo11() {
        initPrivacyInfo1Tip()
        val basicInfo11Tip1 = binding.privacyPersonalInfo11Part1Tip1
        appendSimpleText(basicInfo11Tip1, R.string.privacy_personal_info_1_1_part1_tip1)
        appendText(basicInfo11Tip1, R.string.privacy_personal_info_1_1_part1_pwd, isBold = true, isItalic = true)
        appendSimpleText(basicInfo11Tip1, R.string.privacy_personal_info_1_1_part1_tip2)

        val basicInfo11TipPart2 = binding.privacyPersonalInfo11Part2
        appendTextWithNewLine(basicInfo11TipPart2, R.string.privacy_personal_info_1_1_part2_detail1)
        appendTextWithNewLine(basicInfo11TipPart2, R.string.privacy_personal_info_1_1_part2_detail2)

        val part2Detail3Text = getString(R.string.privacy_personal_info_1_1_part2_detail3_seat)
        val span = getString(R.string.privacy_personal_info_1_1_part2_detail3, part2Detail3Text)
        val part2Detail3Span = getFormatSpan(span, part2Detail3Text) {
            val url = getString(R.string.privacy_personal_heytap_privacy_url)
            jumpActivity(getUrlIntent(url, R.string.privacy_policy_title_new))
        }
        basicInfo11TipPart2.append(part2Detail3Span)
        basicInfo11TipPart2.movementMethod = LinkMovementMethod.getInstance()

        val basicInfo11Tip3 = binding.privacyPersonalInfo11Part3
        basicInfo11Tip3.append(getString(R.string.privacy_personal_info_1_1_part3_tip1))
        appendText(basicInfo11Tip3, R.string.privacy_personal_info_1_1_part3_tip2, isBold = true, isItalic = true)
        basicInfo11Tip3.append(getString(R.string.privacy_personal_info_1_1_part3_tip3))
        appendText(basicInfo11Tip3, R.string.privacy_personal_info_1_1_part3_tip4, isBold = true)
        appendText(basicInfo11Tip3, R.string.privacy_personal_info_1_1_part3_tip5, isBold = true, isItalic = true)
        basicInfo11Tip3.append(getString(R.string.privacy_personal_info_1_1_part3_tip6))

        val familyGuardRegister = binding.privacyPersonalInfo12Tips
        appendTextWithNewLine(familyGuardRegister, R.string.privacy_personal_info_1_2_part1)
        appendSimpleText(familyGuardRegister, R.string.privacy_personal_info_1_2_part2)

        val familyGuardInfo3 = binding.privacyPersonalInfo13Tips
        // Uses assignment rather than append, so whatever text the layout gave these views is
        // replaced, not added to.
        familyGuardInfo3.text = getString(R.string.privacy_personal_info_1_3_part1)

        val familyGuardInfo21Title = binding.privacyPersonalInfo21Title
        familyGuardInfo21Title.text = getString(R.string.privacy_personal_info_2_1_title)
    }

    private fun initPrivacyInfoTrack() {
        val basicInfo2SaveTrackTip = binding.privacyTrackTip
        appendTextWithEnter(basicInfo2SaveTrackTip, R.string.privacy_track_tip1)
        appendText(basicInfo2SaveTrackTip, R.string.privacy_track_tip2)

        val basicInfo2SaveTime = binding.privacySaveInfo2Time
        appendTextWithEnter(basicInfo2SaveTime, R.string.privacy_save_info_2_time_part1)
        appendTextWithEnter(basicInfo2SaveTime, R.string.privacy_save_info_2_time_part2)
        appendTextWithEnter(basicInfo2SaveTime, R.string.privacy_save_info_2_time_part3)
        appendTextWithEnter(basicInfo2SaveTime, R.string.privacy_save_info_2_time_part4)
        appendText(basicInfo2SaveTime, R.string.privacy_save_info_2_time_part5)

    }

    /**
     * Fills section 2.x. Each bold heading is followed by a newline and then a detail paragraph
     * with a blank line after it. Section 2.8 embeds a link to a hard-coded URL.
     */
    private fun initPrivacyBasicInfo12() {
        val familyGuardInfoTips22 = binding.privacyPersonalInfo2Tips
        appendSimpleText(familyGuardInfoTips22, R.string.privacy_personal_info_2_part_1)
        appendText(
            familyGuardInfoTips22, R.string.privacy_personal_info_2_part_2_bold, isBold = true
        )

        val part21Tips = binding.privacyPersonalInfo21Part
        appendText(
            part21Tips, R.string.privacy_personal_info_2_1_part1, isBold = true
        )
        part21Tips.append("\n")
        appendTextWithNewLine(part21Tips, R.string.privacy_personal_info_2_1_part1_detail)
        appendText(
            part21Tips, R.string.privacy_personal_info_2_1_part2, isBold = true
        )
        part21Tips.append("\n")
        appendTextWithNewLine(part21Tips, R.string.privacy_personal_info_2_1_part2_detail)
        appendText(
            part21Tips, R.string.privacy_personal_info_2_1_part3, isBold = true
        )
        part21Tips.append("\n")
        appendTextWithNewLine(part21Tips, R.string.privacy_personal_info_2_1_part3_detail)
        appendText(
            part21Tips, R.string.privacy_personal_info_2_1_part4, isBold = true
        )
        part21Tips.append("\n")
        part21Tips.append(getString(R.string.privacy_personal_info_2_1_part4_detail))

        val part28Tip1 = binding.privacyPersonalInfo28Part1
        appendText(
            part28Tip1, R.string.privacy_personal_info_2_8_part1, isBold = true
        )
        part28Tip1.append("\n")
        appendTextWithNewLine(part28Tip1, R.string.privacy_personal_info_2_8_part1_detail)
        appendText(
            part28Tip1, R.string.privacy_personal_info_2_8_part2, isBold = true
        )
        part28Tip1.append("\n")
        val text = getString(R.string.privacy_personal_info_2_8_part2_detail1_s1)
        val span = getString(R.string.privacy_personal_info_2_8_part2_detail1, text)
        val part28Tip2Span = getFormatSpan(span, text) {
            // Unlike the other links, this one passes the page title resource as the WebView title
            // instead of privacy_policy_title_new.
            val url = "https://open.platform.example/wiki/doc#id=10288"
            jumpActivity(getUrlIntent(url, R.string.family_guard_user_agreement_content2_2))
        }
        part28Tip1.append(part28Tip2Span)
        part28Tip1.append("\n")
        part28Tip1.append(getString(R.string.privacy_personal_info_2_8_part2_detail2))

        part28Tip1.movementMethod = LinkMovementMethod.getInstance()

        val detail210 = binding.privacyPersonalInfo210Detail
        detail210.append(getString(R.string.privacy_personal_info_2_10_detail_part1))
        appendText(
            detail210, R.string.privacy_personal_info_2_10_detail_part2, isBold = true
        )
        detail210.append(getString(R.string.privacy_personal_info_2_10_detail_part3))
    }

    /**
     * Fills sections 3, 4 and 5. In section 4, a bold-italic phrase is placed between two plain
     * appends.
     */
    private fun initPrivacyBasicInfo135() {
        val basicInfo3Title = binding.privacyPersonalInfo3Tp
        appendTextWithEnter(
            basicInfo3Title, R.string.privacy_personal_info_3_tp_part1
        )
        appendTextWithEnter(
            basicInfo3Title, R.string.privacy_personal_info_3_tp_part2
        )
        basicInfo3Title.append(getString(R.string.privacy_personal_info_3_tp_part3))

        val basicInfo4Title = binding.privacyPersonalInfo4Permission
        basicInfo4Title.append(getString(R.string.privacy_personal_info_4_permission_part1))
        appendText(
            basicInfo4Title, R.string.privacy_personal_info_4_permission_part2, isBold = true, isItalic = true
        )
        basicInfo4Title.append(getString(R.string.privacy_personal_info_4_permission_part3))

        val basicInfo5Title = binding.privacyPersonalInfo5Other
        appendTextWithEnter(
            basicInfo5Title, R.string.privacy_personal_info_5_other_detail
        )
        appendTextWithEnter(basicInfo5Title, R.string.privacy_personal_info_5_other_part1)
        appendTextWithEnter(basicInfo5Title, R.string.privacy_personal_info_5_other_part2)
        appendTextWithEnter(basicInfo5Title, R.string.privacy_personal_info_5_other_part3)
        appendTextWithEnter(basicInfo5Title, R.string.privacy_personal_info_5_other_part4)
        appendTextWithEnter(basicInfo5Title, R.string.privacy_personal_info_5_other_part5)
        appendText(basicInfo5Title, R.string.privacy_personal_info_5_other_part6)
    }

    /**
     * Sets the fixed single-resource texts first, then fills the sections. Each init method writes
     * only to its own views, so the call order does not change where the text appears on screen.
     * buildPrivacyText follows the container's child order, not this call order.
     */
    private fun initView() {
        binding.tvContentTitle.setText(R.string.family_guard_user_agreement_content2_2)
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
        binding.privacyPersonalInfo26Detail.text = getString(R.string.privacy_personal_info_2_6_detail)
        binding.privacyPersonalInfo29Detail.text = getString(R.string.privacy_personal_info_2_9_detail)
        binding.privacyObjectPower7Tips.text = getString(R.string.privacy_object_power_7_tips)

        initPrivacyInfoTips()
        initPrivacyBasicInfo11()
        initPrivacyBasicInfo12()
        initPrivacyBasicInfo135()
        initPrivacyInfoTrack()
        initInfoUsage()
        initPersonalInfoProtect()
        initObjectPower()
        initChildProtect()
        initThirdService()
        initPrivacyUpdate()
        initContactUs()

        val privacyOtherTips = binding.privacyPrivacyOtherTips
        appendTextWithEnter(
            privacyOtherTips, R.string.privacy_privacy_other_tip1
        )
        appendText(
            privacyOtherTips, R.string.privacy_privacy_other_tip2
        )


        val privacyExplain = binding.privacyPrivacyExplainTips
        appendTextWithEnter(privacyExplain, R.string.privacy_privacy_explain_tip1)
        appendTextWithEnter(privacyExplain, R.string.privacy_privacy_explain_tip2)
        appendTextWithNewLine(privacyExplain, R.string.privacy_privacy_explain_tip3)
        appendText(privacyExplain, R.string.privacy_privacy_explain_old_1)
        // This link opens AnnouncementActivity rather than a web page.
        appendClickSpan(
            privacyExplain, R.string.privacy_privacy_explain_old_2
        ) {
            jumpActivity(Intent(this@AnnouncementV2Activity, AnnouncementActivity::class.java))
        }
        // Needed so the announcement link above receives taps.
        privacyExplain.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * All navigation from this page goes through here. When FlexibleUtils reports support, the
     * activity starts with its flexible options; otherwise it starts normally.
     */
    private fun jumpActivity(intent: Intent) {
        if (FlexibleUtils.supportFlexible()) {
            startActivity(intent, FlexibleUtils.generateFlexibleOptions())
        } else {
            startActivity(intent)
        }
    }

    /**
     * Fills the top tips. A link embedded in a formatted template opens the personal information
     * collection list, and bold parts are appended around it.
     */
    private fun initPrivacyInfo1Tip() {
        val tip1 = binding.tvInfoTip1
        tip1.append(getString(R.string.privacy_personal_info_tip_1))
        appendText(tip1, R.string.privacy_personal_info_tip_1_1_bold, isBold = true)
        tip1.append("\n")
        tip1.append("\n")
        val text = getString(R.string.privacy_personal_info_tip_2_1_seat)
        val span = getString(R.string.privacy_personal_info_tip_2_1, text)
        val part2Detail3Span = getFormatSpan(span, text) {
            startCollectPersonalInfoActivity()
        }
        tip1.append(part2Detail3Span)
        appendText(tip1, R.string.privacy_personal_info_tip_2_1_bold, isBold = true)
        tip1.append("\n")
        tip1.append("\n")
        appendText(tip1, R.string.privacy_personal_info_tip_3_bold, isBold = true)
        // Set once after the last append, so the embedded link receives taps.
        tip1.movementMethod = LinkMovementMethod.getInstance()

        val info1Tip1 = binding.tvInfo1Tip
        appendTextWithNewLine(info1Tip1, R.string.privacy_personal_info_1_tip1)
        appendSimpleText(info1Tip1, R.string.privacy_personal_info_1_tip2)
    }

    /**
     * Fills the update notes, the introduction, the special tips (including the styled paragraph
     * from getSensitiveInfoTips) and the table of contents.
     */
    private fun initPrivacyInfoTips() {
        val updateContent = binding.tvUpdateContent
        appendText(updateContent, R.string.privacy_update_tip6)
        updateContent.append("\n")

        appendText(updateContent, R.string.privacy_update_tip1)
        updateContent.append("\n")

        appendTextWithNewLine(updateContent, R.string.privacy_update_tip7)

        val infoContent = binding.tvIntroContent
        appendTextWithNewLine(infoContent, R.string.privacy_intro_tip1)
        infoContent.append(getString(R.string.privacy_intro_tip2))

        val specialTips = binding.tvSpecialTips
        appendTextWithNewLine(specialTips, R.string.privacy_special_tips_1)
        appendTextWithNewLine(specialTips, R.string.privacy_special_tips_2)

        appendTextWithNewLine(specialTips, R.string.privacy_special_tips_3)
        // Inserted between tips 3 and 5; the returned paragraph already ends with its own blank
        // line.
        specialTips.append(getSensitiveInfoTips())
        appendTextWithNewLine(specialTips, R.string.privacy_special_tips_5)
        appendSimpleText(specialTips, R.string.privacy_special_tips_6)

        val privacyTips = binding.privacyHelpYouKnown
        // Lists the section titles one per line; the last title is appended without a trailing
        // newline.
        appendTextWithEnter(privacyTips, R.string.privacy_help_you_konwn)
        appendTextWithEnter(privacyTips, R.string.privacy_personal_info_title)
        appendTextWithEnter(privacyTips, R.string.privacy_track_title)
        appendTextWithEnter(privacyTips, R.string.privacy_save_info_title)
        appendTextWithEnter(privacyTips, R.string.privacy_use_info_title)
        appendTextWithEnter(privacyTips, R.string.privacy_info_protect_title)
        appendTextWithEnter(privacyTips, R.string.privacy_object_power_title)
        appendTextWithEnter(privacyTips, R.string.privacy_child_protect_title)
        appendTextWithEnter(privacyTips, R.string.privacy_third_service_title)
        appendTextWithEnter(privacyTips, R.string.privacy_privacy_update_title)
        appendTextWithEnter(privacyTips, R.string.privacy_privacy_contact_title)
        appendTextWithEnter(privacyTips, R.string.privacy_privacy_other_title)
        appendSimpleText(privacyTips, R.string.privacy_privacy_explain_title)
    }

    /**
     * Passes PersonalInfoCollectListFragment's simple class name as the info_type extra.
     */
    private fun startCollectPersonalInfoActivity() {
        val intent = Intent(this@AnnouncementV2Activity, CommonInformationActivity::class.java)
        intent.putExtra("info_type", PersonalInfoCollectListFragment::class.simpleName)
        jumpActivity(intent)
    }

    /**
     * Passes ThirdPlatformInfoFragment's simple class name as the info_type extra; both links in
     * initInfoUsage lead here.
     */
    private fun startThirdPlatformInfoShareActivity() {
        val intent = Intent(this@AnnouncementV2Activity, CommonInformationActivity::class.java)
        intent.putExtra("info_type", ThirdPlatformInfoFragment::class.simpleName)
        jumpActivity(intent)
    }
}
