/*
 * Renders a long, styled privacy-policy page from string resources and lets the user save its
 * plain text as a text file in the shared Downloads collection. onCreate inflates the binding,
 * then initToolbar, initView and initDownLoad run in that order; initView's section initializers
 * fill each TextView by appending spans built by the helper methods (whole-string styling,
 * clickable ranges, URL matching, bolding of format templates). The download link launches a
 * storage-permission request, and its result callback calls savePrivacyPolicy. That method
 * serializes the container's TextViews and tables through buildPrivacyText on the IO dispatcher,
 * writes them via MediaStore, and switches to Main to show a snackbar. The snackbar's action first
 * tries the file manager at the Downloads folder and falls back to the system document picker.
 */
package com.heytap.familyguard.settings

import android.Manifest
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope

import com.coui.appcompat.clickablespan.COUIClickableSpan
import com.coui.appcompat.snackbar.COUISnackBar
import com.coui.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.familyguard.R
import com.heytap.familyguard.common.activitys.NoPermissionActivity
import com.heytap.familyguard.common.base.BaseActivity
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.FlexibleUtils
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.databinding.SettingsActivityAnnouncementV3Binding
import com.heytap.familyguard.home.WebViewActivity
import com.heytap.familyguard.privacy.ChildGuardianConsentActivity
import com.heytap.familyguard.settings.about.ui.CommonInformationActivity
import com.heytap.familyguard.settings.about.ui.PersonalInfoCollectListFragment
import com.heytap.familyguard.settings.about.ui.ThirdPlatformInfoFragment

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every section helper appends rather than assigns, so the page text is built exactly once per
 * onCreate; calling any init method a second time would duplicate its text instead of replacing
 * it.
 */
@SuppressLint("ScreencaptureDetector")
class AnnouncementV3Activity : BaseActivity() {

    private var index = 0
    /**
     * Registered in initDownLoad before the download text gets its click span, so
     * requestDownloadPrivacy, the only caller of launch, always finds it initialized.
     */
    private lateinit var downLoadPermissionChecker: ActivityResultLauncher<Array<String>>

    /**
     * Assigned in onCreate before initToolbar, initView and initDownLoad, all of which read views
     * through it.
     */
    private lateinit var binding: SettingsActivityAnnouncementV3Binding

    /**
     * Wraps the whole resource string in spans, appends it to tv and returns the same builder; the
     * callers here ignore the return value. Bold and italic together become a single BOLD_ITALIC
     * span, either alone becomes BOLD or ITALIC, and a black ForegroundColorSpan is added whatever
     * the flags. Example: appendText(tv, id, true, isItalic = true) yields one BOLD_ITALIC span
     * plus the black color span over the full text.
     */
    private fun appendText(
        tv: TextView,
        @StringRes strId: Int,
        isBold: Boolean = false,
        isUnderline: Boolean = false,
        isItalic: Boolean = false
    ): SpannableStringBuilder {
        return SpannableStringBuilder(getString(strId)).apply {
            if (isItalic && isBold) {
                setSpan(StyleSpan(Typeface.BOLD_ITALIC), 0, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            } else if (isBold) {
                setSpan(StyleSpan(Typeface.BOLD), 0, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            } else if (isItalic) {
                setSpan(StyleSpan(Typeface.ITALIC), 0, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            setSpan(ForegroundColorSpan(Color.BLACK), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            if (isUnderline) {
                setSpan(UnderlineSpan(), 0, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            tv.append(this)
        }
    }

    /**
     * Bolds the first occurrence of each fragment found inside content and ignores fragments that
     * are absent. Example: content "Read A now" with fragments "Read " and " now" bolds ranges
     * 0..5 and 6..10, which leaves "A" regular. An empty fragment matches at index 0 and yields a
     * zero-length span.
     */
    private fun boldPartText(
        content: String,
        vararg boldContent: String
    ): SpannableStringBuilder {
        // An empty content string returns an empty builder, so the fragment search never runs.
        if (content.isEmpty()) return SpannableStringBuilder()
        val sb = SpannableStringBuilder(content)
        boldContent.forEach { item ->
            val start = content.indexOf(item)
            if (start >= 0) {
                sb.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    start + item.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return sb
    }

    /**
     * A call with only tv and strId resolves to this overload rather than the one with defaults,
     * because Kotlin prefers the candidate that needs no default arguments. The text is therefore
     * appended plain, without the black color span.
     */
    private fun appendText(tv: TextView, @StringRes strId: Int) {
        tv.append(getString(strId))
    }

    //追加文字并换行
    private fun appendTextWithEnter(tv: TextView, @StringRes strId: Int) {
        tv.append(getString(strId) + "\n")
    }

    /**
     * Two newlines leave a blank line between paragraphs, whereas appendTextWithEnter ends the
     * line only once.
     */
    private fun appendTextWithNewLine(tv: TextView, @StringRes strId: Int) {
        tv.append(getString(strId) + "\n\n")
    }

    /**
     * Sets the three fixed titles directly, then fills the sections in page order; each
     * initializer appends to its own TextViews.
     */
    private fun initView() {
        binding.tvContentTitle.text = appendAppName(R.string.app_name_privacy_policy_title_new)
        binding.privacyPersonalInfo21Title131.text = getString(R.string.privacy_personal_info_2_1_title_131)
        binding.privacyObjectPower7Tips131.text = getString(R.string.family_guard_privacy_policy_part_5_8_content)

        initPrefaceContent()
        initPersonalInformation()
        initSavePrivacyInfo()
        initInfoUsage()
        initPersonalInfoProtect()
        initObjectPower()
        initChildProtect()
        initThirdService()
        initContactUs()
        initOtherContent()
        initPrivacyExplainTips()
    }

    /**
     * The whole string becomes a COUIClickableSpan that runs block. Clicks reach the span only if
     * the TextView uses LinkMovementMethod, which every caller sets after appending.
     */
    private fun appendClickSpan(tv: TextView, @StringRes strId: Int, block: () -> Unit) {
        SpannableStringBuilder(getString(strId)).apply {
            setSpan(
                object : COUIClickableSpan(tv.context) {
                    override fun onClick(widget: View) {
                        block()
                    }
                },
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tv.append(this)
        }
    }

    private fun createBaseSpannable(
        @StringRes strId: Int
    ) = SpannableStringBuilder(getString(strId))

    //加粗
    private fun boldText(
        @StringRes strId: Int
    ): SpannableStringBuilder {
        // One BOLD span covers the entire resource string.
        return createBaseSpannable(strId).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * 拼接链接
     *
     * @param textNeedJump 需要链接的待匹配的文案
     * @param jumpUrl 跳转的url链接
     */
    private fun clickLink(
        @StringRes textNeedJump: Int,
        @StringRes jumpUrl: Int
    ): SpannableStringBuilder {
        // The URL resource must appear verbatim inside the text resource, and its first occurrence
        // becomes clickable and opens WebViewActivity with that URL. If the URL fails
        // Patterns.WEB_URL, the text is returned with no span at all. If it passes but isn't found
        // in the text, a warning is logged and the plain text is still returned.
        val textSource = getString(textNeedJump)
        val url = getString(jumpUrl)
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            OppoLog.w(TAG, "clickLink, invalid url: $url")
            return createBaseSpannable(textNeedJump)
        }
        return createBaseSpannable(textNeedJump).apply {
            val start = textSource.indexOf(url)
            if (start < 0) {
                OppoLog.w(TAG, "clickLink,URL not found")
            } else {
                setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Any exception thrown by startActivity is logged here instead of
                            // propagating out of the click handler.
                            runCatching {
                                startActivity(getUrlIntent(url))
                            }.exceptionOrNull()?.run {
                                OppoLog.e(TAG, "clickLink $this")
                            }
                        }
                    },
                    start, start + url.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * The entire string is used as the mailto address, and ACTION_SENDTO with a mailto URI is
     * answered only by apps that handle that scheme.
     */
    private fun getMailIntent(url: String) = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$url"))

    /**
     * Fills the four placeholders of privacy_special_tips_4 with sensitiveStr three times and
     * boldItalicStr once. For CN, TW and HK locales boldItalicStr goes into the third argument,
     * and for every other locale into the second, to match the resource's placeholder order.
     */
    private fun getSensitiveInfoTips(): SpannableStringBuilder {
        val sensitiveStr = getString(R.string.privacy_special_tips_sensitive)
        val boldItalicStr = getString(R.string.privacy_special_tips_bold_italic)
        val country = resources.configuration.locale.country
        val isChineseRegion = country == "CN" || country == "TW" || country == "HK"
        //不同地区占位符顺序不同
        val builder = SpannableStringBuilder(
            if (!isChineseRegion) {
                getString(R.string.privacy_special_tips_4, sensitiveStr, boldItalicStr, sensitiveStr, sensitiveStr)
            } else {
                getString(R.string.privacy_special_tips_4, sensitiveStr, sensitiveStr, boldItalicStr, sensitiveStr)
            }
        )
        // This relies on boldItalicStr appearing in the formatted text; only its first occurrence
        // gets the BOLD_ITALIC span.
        val boldItalicStart = builder.indexOf(boldItalicStr)
        builder.setSpan(
            StyleSpan(Typeface.BOLD_ITALIC),
            boldItalicStart,
            boldItalicStart + boldItalicStr.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Each search starts just past the previous match, and the first search starts at
        // sensitiveStr.length rather than 0. Example: with a length of 4 and matches at 10, 30, 50
        // and 70, the searches begin at 4, 14 and 34 and find 10, 30 and 50, so the match at 70
        // stays unstyled.
        var start = 0
        repeat(3) {
            start = builder.indexOf(sensitiveStr, start + sensitiveStr.length)
            builder.setSpan(
                StyleSpan(Typeface.BOLD_ITALIC),
                start,
                start + sensitiveStr.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // Two newlines end the paragraph with a blank line, matching the appendTextWithNewLine
        // spacing.
        builder.append("\n")
        builder.append("\n")
        return builder
    }

    /**
     * Opens WebViewActivity on url, with the title extra always the user-agreement string id. The
     * title is passed as an Int resource id, not as text.
     */
    private fun getUrlIntent(url: String) = Intent(this, WebViewActivity::class.java).apply {
        putExtra("url", url)
        putExtra("title", R.string.family_guard_user_agreement_content2_2)
    }

    /**
     * Same target as the one-argument overload, but the caller picks the title resource id.
     */
    private fun getUrlIntent(link: String, @StringRes titleStringId: Int): Intent {
        return Intent(this, WebViewActivity::class.java).apply {
            this.putExtra("url", link)
            this.putExtra("title", titleStringId)
        }
    }

    /**
     * 拼接邮箱
     */
    private fun appendMailText(@StringRes strId: Int): SpannableStringBuilder {
        // The whole string is both the clickable text and the mail address. If no app can start,
        // runCatching swallows the failure without logging it.
        val needMailText = getString(strId)
        return SpannableStringBuilder(needMailText).apply {
            setSpan(
                object : COUIClickableSpan(this@AnnouncementV3Activity) {
                    override fun onClick(widget: View) {
                        runCatching { startActivity(getMailIntent(needMailText)) }
                    }
                },
                0, needMailText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * 为指定文字设置点击事件
     */
    private fun getFormatSpan(
        content: String,
        bold: String,
        block: () -> Unit
    ): SpannableStringBuilder {
        // Makes the first occurrence of bold inside content clickable; it adds no bold style.
        // Callers format content with the same string they pass as bold, which guarantees a match.
        val spannableString = SpannableStringBuilder(content)
        val seat = spannableString.indexOf(bold)
        spannableString.setSpan(
            object : COUIClickableSpan(this@AnnouncementV3Activity) {
                override fun onClick(widget: View) {
                    block()
                }
            }, seat, seat + bold.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * 格式文案中的固定文字加粗，占位符填入的文字保持常规
     */
    private fun getFormatString(strId: Int, boldStrId: Int): SpannableStringBuilder {
        // Formats strId with the boldStrId text, then reads the raw template, where getString
        // without arguments leaves the %1$s marker in place. The literal pieces around that marker
        // are bolded in the result, so the inserted text stays regular. Example: template "Read
        // %1$s now" with "the terms" gives "Read the terms now", with "Read " and " now" bold. A
        // template without the marker is bolded entirely.
        val str = getString(strId, getString(boldStrId))
        val strFormatId = getString(strId)
        return boldPartText(str, *strFormatId.split(STRING_PARAM).toTypedArray())
    }

    /**
     * 拼接表格内容
     */
    private fun appendTableLayoutText(sb: StringBuilder, viewGroup: ViewGroup) {
        // Each ViewGroup child counts as one table row; children that are not ViewGroups are
        // skipped.
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (child is ViewGroup) {
                appendTableRowText(sb, child)
            }
        }
    }

    /**
     * Every cell is followed by a tab, including the last, and the row ends with a newline.
     * Example: cells "A" and "B" give "A\tB\t\n". A cell that isn't a TextView appends "null",
     * because StringBuilder writes that text for a null CharSequence.
     */
    private fun appendTableRowText(sb: StringBuilder, viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            sb.append((child as? TextView)?.text)
            sb.append("\t")
        }
        sb.append("\n")
    }

    /**
     * 打开指定路径的文件管理器
     */
    private fun openSpecifiedPathIntent(path: String): Intent {
        // Explicit intent to the file-manager activity named by the companion constants, carrying
        // the folder in KEY_CURRENT_DIR. NEW_TASK starts it in its own task.
        return Intent(ACTION_OPEN_SPECIFIED_PATH).apply {
            component = ComponentName(FILE_MANAGER_PKG, BROWSER_FILE_ACTIVITY)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(KEY_CURRENT_DIR, path)
        }
    }

    /**
     * Returns true for any non-empty path once no exception has been thrown, even when the parent
     * is null and nothing was launched. It returns false for an empty path or when startActivity
     * throws, for example ActivityNotFoundException when the component does not exist, and that
     * false makes showSnackBar fall back to startToDocument. Example: ".../Download/Policy.txt"
     * opens ".../Download".
     */
    private fun startByFileManager(filePath: String): Boolean {
        try {
            if (filePath.isNotEmpty()) {
                val directoryPath = File(filePath).parent
                if (directoryPath != null) {
                    startActivity(openSpecifiedPathIntent(directoryPath))
                }
                return true
            }
        } catch (e: Exception) {
            OppoLog.e(TAG, "startByFileManager error: ${e.message}")
        } catch (w: Throwable) {
            OppoLog.e(TAG, "startByFileManager error: ${w.message}")
        }
        return false
    }

    /**
     * The app bar and toolbar are looked up by id rather than through binding, so both ids must
     * exist in the inflated layout. Navigation clicks take the same path as the back button.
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

        // Nested scrolling lets the scroll view report its scroll to a nested-scrolling parent
        // such as the app bar's container.
        binding.scrollView.isNestedScrollingEnabled = true
        updateTopMarginAndBottomPadding(binding.root, appBarLayout, binding.scrollView)
    }

    private fun initDownLoad() {
        // The result map holds one entry per requested permission. Saving proceeds when every
        // entry is granted or whenever OsUtils.isAboveT() is true; otherwise the hint screen
        // opens. An empty map also passes all(), so it saves. Example: READ granted, WRITE denied
        // and isAboveT false leads to the hint.
        downLoadPermissionChecker =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
                lifecycleScope.launch(Dispatchers.IO) {
                    //onGranted
                    if (results.all { it.value } || OsUtils.isAboveT()) {
                        savePrivacyPolicy()
                    } else {
                        showDownloadNeedPermissionHint()
                    }
                }
            }
        // Found by id rather than through binding, so the id must exist in the layout.
        val linkTv = findViewById<TextView>(R.id.tv_download)
        val link = getString(R.string.family_guard_privacy_policy_click_download)
        val spans = SpannableStringBuilder(link).apply {
            // The text is searched for itself, so start is 0 and the span covers the whole link.
            val start = indexOf(link)
            setSpan(
                object : COUIClickableSpan(this@AnnouncementV3Activity) {
                    override fun onClick(widget: View) {
                        requestDownloadPrivacy()
                    }
                },
                start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        linkTv.text = spans
        // ClickableSpans receive taps only under LinkMovementMethod.
        linkTv.movementMethod = LinkMovementMethod.getInstance()
        // The transparent highlight hides the selection color that LinkMovementMethod would draw
        // on tap.
        linkTv.highlightColor = getColor(android.R.color.transparent)
    }

    /**
     * Both legacy storage permissions are always requested; the result callback in initDownLoad
     * decides between saving and the hint.
     */
    private fun requestDownloadPrivacy() {
        downLoadPermissionChecker.launch(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        )
    }

    //跳转到没有存储权限页面时的提示
    @SuppressLint("ImplicitIntentDetector")
    private fun showDownloadNeedPermissionHint() {
        // The label comes from the album module's R class and the description from this module,
        // each chosen by OsUtils.isAboveT(). Both go to NoPermissionActivity as Int resource ids,
        // together with the same two permissions that were requested. This runs from the IO
        // coroutine in the permission callback.
        val permissionName = if (OsUtils.isAboveT()) {
            com.heytap.familyguard.album.R.string.album_permission_file
        } else {
            com.heytap.familyguard.album.R.string.album_permission_storage
        }
        val permissionDes = if (OsUtils.isAboveT()) {
            R.string.privacy_download_external_permission_os13
        } else {
            R.string.privacy_download_external_permission
        }
        val bundle = Bundle().apply {
            putInt("EXTRA_PERMISSION_DES", permissionDes)
            putInt("EXTRA_PERMISSION_NAME", permissionName)
            putStringArray(
                "EXTRA_PERMISSION_ARRAY",
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        }
        val intent = Intent(this, NoPermissionActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Opens the system picker for openable text/plain documents, starting at uri through
     * EXTRA_INITIAL_URI. flags is assigned rather than added, so NEW_TASK is the only flag. Any
     * failure is logged at debug level.
     */
    private fun startToDocument(uri: android.net.Uri) {
        kotlin.runCatching {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                type = "text/plain"
                addCategory(Intent.CATEGORY_OPENABLE)
                putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
        }.onFailure { OppoLog.d(TAG, "startToDocument catch an error : ${it.message}") }
    }

    /**
     * Must run on the main thread, which savePrivacyPolicy arranges with withContext(Main). The
     * action builds a path from parentDir, the public Downloads directory computed once in the
     * companion, plus title and ".txt". startByFileManager uses only that path's parent, so the
     * file name matters only in keeping the path non-empty. If starting the file manager throws,
     * the action opens the document picker at the saved uri.
     */
    internal fun showSnackBar(uri: android.net.Uri, title: String) {
        val snackBar = COUISnackBar.make(
            findViewById<View>(R.id.scrollView),
            getString(R.string.privacy_policy_save_in_doc),
            SNACK_BAR_SHOWING_DURATION
        )
        snackBar.show()
        snackBar.setAction(
            stringResource(R.string.privacy_policy_view_doc)
        ) {
            if (!startByFileManager(
                    parentDir + File.separator + title + ".txt"
                )
            ) {
                startToDocument(uri)
            }
        }
    }

    /**
     * Order matters: the binding must be set before initToolbar, initView and initDownLoad read
     * views. initDownLoad registers the permission launcher, which AndroidX requires to happen
     * before the activity is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            SettingsActivityAnnouncementV3Binding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        initView()
        initDownLoad()
        setWindowTrans()
    }

    /**
     * Inserts a new Downloads entry named by the user-agreement title with MIME type TYPE, streams
     * buildPrivacyText into it, then shows the snackbar on Main. If insert returns null, nothing
     * is written and no snackbar appears. If openOutputStream returns null, the snackbar still
     * shows for the empty entry. Any exception in the block, including a failed cast inside
     * buildPrivacyText, is caught and logged.
     */
    internal fun savePrivacyPolicy() {
        lifecycleScope.launch(Dispatchers.IO) { //获取字符串
            kotlin.runCatching {
                val displayName =
                    resources.getString(R.string.family_guard_user_agreement_content2_2)
                //添加的单个文件数据
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                    put(MediaStore.MediaColumns.MIME_TYPE, TYPE)
                }
                val resolver = contentResolver

                //插入到下载目录
                resolver.insert(
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                    contentValues
                )?.let { uri ->
                    //使用输入输出流写入
                    resolver.openOutputStream(uri)?.use { outputStream ->
                        buildPrivacyText().byteInputStream()
                            .use { inputStream ->
                                inputStream.copyTo(outputStream)
                            }
                    }
                    //写文件Snackbar显示
                    withContext(Dispatchers.Main) {
                        // The uri of the inserted entry is handed to the snackbar so the
                        // document-picker fallback can start there.
                        showSnackBar(uri, displayName)
                    }
                }
            }.onFailure {
                OppoLog.e(TAG, "savePrivacyPolicy -> error: ${it.message}")
            }
        }
    }

    /**
     * Walks privacyContainer's direct children in layout order: child 0, then every child from
     * index 2 onward. TextViews contribute their text and a newline. A HorizontalScrollView is
     * flattened through its first child as a table, and other view types add nothing. Only
     * characters are appended, so every span and style is dropped from the saved file.
     */
    private fun buildPrivacyText(): String {
        val sb = StringBuilder()
        binding.privacyContainer.run {
            //第二个子视图不写入文件
            val skipChild = 2
            // Child 0 is written without a type check beyond the safe cast; a non-TextView here
            // writes "null".
            sb.append((getChildAt(0) as? TextView)?.text).append("\n")
            for (i in skipChild until childCount) {
                val view = getChildAt(i)
                if (view is TextView) {
                    sb.append(view.text).append("\n")
                } else if (view is HorizontalScrollView) {
                    // The cast requires the scroll view's first child to be a ViewGroup; otherwise
                    // the resulting exception reaches savePrivacyPolicy's runCatching.
                    appendTableLayoutText(sb, view.getChildAt(0) as ViewGroup)
                }
            }
        }
        return sb.toString()
    }

    /**
     * Intro and help text are plain, while the special tips use the positional true for isBold and
     * so also get the black color span. Each paragraph ends with a blank line.
     */
    private fun initPrefaceContent() {
        binding.tvIntroContent.append(
            getString(
                R.string.family_guard_privacy_policy_introduction_content
            ) + "\n\n"
        )
        appendText(
            binding.tvSpecialTips,
            R.string.family_guard_privacy_policy_content,
            true
        )
        binding.tvSpecialTips.append("\n\n")
        binding.privacyHelpYouKnown.append(
            getString(
                R.string.family_guard_privacy_policy_help
            ) + "\n\n"
        )
    }

    /**
     * tvInfoTip1 gets a plain lead-in and a bold sentence, then tip_2_1 with its placeholder text
     * made clickable to open the personal-info collection list, then bold closing text.
     * LinkMovementMethod is set last so that span responds. The three sub-initializers then fill
     * the remaining subsections.
     */
    private fun initPersonalInformation() {
        binding.tvInfoTip1.append(getString(R.string.privacy_personal_info_tip_1))
        appendText(binding.tvInfoTip1, R.string.privacy_personal_info_tip_1_1_bold, true)
        binding.tvInfoTip1.append("\n\n")
        val collectInfoText = getString(R.string.privacy_personal_info_tip_2_1_seat)
        val tip21Str = getString(R.string.privacy_personal_info_tip_2_1, collectInfoText)
        binding.tvInfoTip1.append(
            getFormatSpan(tip21Str, collectInfoText) {
                startCollectPersonalInfoActivity()
            }
        )
        appendText(binding.tvInfoTip1, R.string.privacy_personal_info_tip_2_1_bold, true)
        binding.tvInfoTip1.movementMethod = LinkMovementMethod.getInstance()

        initPrivacyBasicInfo11()
        initPrivacyBasicInfo12()

        initPrivacyBasicInfoFrom13To15()
    }

    /**
     * Three bold subheadings are each followed by their body. The third body and the paragraphs
     * after it use getFormatString, so template wording is bold and inserted wording regular.
     */
    private fun initPrivacyBasicInfo12() {
        appendText(binding.privacyPersonalInfo21Part, R.string.privacy_personal_info_2_1_part1, true)
        binding.privacyPersonalInfo21Part.append("\n")
        appendTextWithNewLine(binding.privacyPersonalInfo21Part, R.string.family_guard_privacy_policy_part_1_1_2_content1)

        appendText(binding.privacyPersonalInfo21Part, R.string.privacy_personal_info_2_1_part2, true)
        binding.privacyPersonalInfo21Part.append("\n")
        appendTextWithNewLine(binding.privacyPersonalInfo21Part, R.string.family_guard_privacy_policy_part_1_1_2_content2)

        appendText(binding.privacyPersonalInfo21Part, R.string.privacy_personal_info_2_1_part3, true)
        binding.privacyPersonalInfo21Part.append("\n")
        binding.privacyPersonalInfo21Part.append(
            getFormatString(
                R.string.family_guard_privacy_policy_part_1_1_2_content3,
                R.string.family_guard_privacy_policy_part_1_1_2_content3_1
            )
        )
        binding.privacyPersonalInfo21Part.append("\n")
        //1_4
        binding.familyGuardPrivacyPolicyPart114Part.append(
            getFormatString(
                R.string.family_guard_privacy_policy_part_1_1_4_content,
                R.string.family_guard_privacy_policy_part_1_1_4_content_1
            )
        )
        binding.familyGuardPrivacyPolicyPart114Part.append("\n")
        //1_5
        binding.privacyPersonalInfo126Part.append(getString(R.string.family_guard_privacy_policy_part_1_1_5_content1) + "\n")
        // Each numbered item is one format template with one inserted term, separated by single
        // newlines. The last item ends with a blank line before the closing paragraph.
        binding.privacyPersonalInfo126Part.append(
            getFormatString(
                R.string.family_guard_privacy_policy_part_1_1_5_1,
                R.string.family_guard_privacy_policy_part_1_1_5_1_1
            )
        )
        binding.privacyPersonalInfo126Part.append("\n")
        binding.privacyPersonalInfo126Part.append(
            getFormatString(
                R.string.family_guard_privacy_policy_part_1_1_5_2,
                R.string.family_guard_privacy_policy_part_1_1_5_2_1
            )
        )
        binding.privacyPersonalInfo126Part.append("\n")
        binding.privacyPersonalInfo126Part.append(
            getFormatString(
                R.string.family_guard_privacy_policy_part_1_1_5_3,
                R.string.family_guard_privacy_policy_part_1_1_5_3_1
            )
        )
        binding.privacyPersonalInfo126Part.append("\n")
        binding.privacyPersonalInfo126Part.append(
            getFormatString(
                R.string.family_guard_privacy_policy_part_1_1_5_4,
                R.string.family_guard_privacy_policy_part_1_1_5_4_1
            )
        )
        binding.privacyPersonalInfo126Part.append("\n")
        binding.privacyPersonalInfo126Part.append(
            getFormatString(
                R.string.family_guard_privacy_policy_part_1_1_5_5,
                R.string.family_guard_privacy_policy_part_1_1_5_5_1
            )
        )
        binding.privacyPersonalInfo126Part.append("\n\n")
        binding.privacyPersonalInfo126Part.append(getString(R.string.family_guard_privacy_policy_part_1_1_5_content2) + "\n")
        appendTextWithEnter(
            binding.privacyPersonalInfo28Part1,
            R.string.family_guard_privacy_policy_part_1_1_6_content
        )
        appendTextWithEnter(
            binding.privacyPersonalInfo117Part1,
            R.string.family_guard_privacy_policy_part_1_1_7_content
        )
        //1.8
        appendTextWithEnter(
            binding.privacyPersonalInfo118Part1,
            R.string.family_guard_privacy_policy_part_1_1_8_content
        )
    }

    /**
     * The password fragment is bold italic through the positional isBold with a named isItalic.
     * The placeholder inside detail3 opens WebViewActivity on a URL resource, with the
     * placeholder's own string id as the title.
     */
    private fun initPrivacyBasicInfo11() {
        appendText(binding.privacyPersonalInfo11Part1Tip1, R.string.privacy_personal_info_1_1_part1_tip1)
        appendText(
            binding.privacyPersonalInfo11Part1Tip1,
            R.string.privacy_personal_info_1_1_part1_pwd,
            true, isItalic = true
        )
        appendTextWithNewLine(binding.privacyPersonalInfo11Part1Tip1, R.string.privacy_personal_info_1_1_part1_tip2)

        val aim3Str = getString(R.string.privacy_personal_info_1_1_part2_detail3_seat)
        val content3Str = getString(R.string.privacy_personal_info_1_1_part2_detail3, aim3Str)
        binding.privacyPersonalInfo11Part1Tip1.append(
            getFormatSpan(content3Str, aim3Str) {
                // Goes through jumpActivity, so flexible-window launch options are added when
                // FlexibleUtils supports them.
                jumpActivity(
                    getUrlIntent(
                        getString(R.string.privacy_personal_heytap_privacy_url),
                        R.string.privacy_personal_info_1_1_part2_detail3_seat
                    )
                )
            }
        )
        binding.privacyPersonalInfo11Part1Tip1.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun initPrivacyBasicInfoFrom13To15() {
        // Each of the three subsections is a single paragraph followed by one newline.
        appendTextWithEnter(
            binding.privacyPersonalInfo3Tp,
            R.string.family_guard_privacy_policy_part_1_2_content
        )

        appendTextWithEnter(
            binding.privacyPersonalInfo4Permission,
            R.string.family_guard_privacy_policy_part_1_3_content
        )

        appendTextWithEnter(
            binding.privacyPersonalInfo5Other,
            R.string.family_guard_privacy_policy_part_1_4_content
        )
    }

    private fun initInfoUsage() {
        appendTextWithEnter(
            binding.privacyUseInfo2Share,
            R.string.privacy_use_info_2_share_part1
        )
        // Passing false, false selects the overload with defaults, so this text gets the black
        // color span with no style, unlike the two-argument calls around it.
        appendText(
            binding.privacyUseInfo2Share,
            R.string.privacy_use_info_2_share_part2, false, false
        )
        binding.privacyUseInfo2Share.append("\n")
        appendText(
            binding.privacyUseInfo2Share,
            R.string.privacy_use_info_2_share_part3
        )

        //2.1
        appendText(binding.privacyUseInfo21Tips, R.string.privacy_use_info_2_1_tips, false, false)

        //2.2
        appendTextWithEnter(
            binding.privacyUseInfo22Tips,
            R.string.privacy_use_info_2_2_part1
        )
        // Each of these sentences is split into three appends: plain text, a clickable middle that
        // opens third-party sharing information, and plain text.
        appendText(binding.privacyUseInfo22Tips, R.string.privacy_use_info_2_2_part2_1)
        appendClickSpan(binding.privacyUseInfo22Tips, R.string.privacy_use_info_2_2_part2_2) {
            startThirdPlatformInfoShareActivity()
        }
        appendText(binding.privacyUseInfo22Tips, R.string.privacy_use_info_2_2_part2_3)
        binding.privacyUseInfo22Tips.movementMethod = LinkMovementMethod.getInstance()

        //2.3
        appendTextWithEnter(
            binding.privacyUseInfo23Tips,
            R.string.family_guard_privacy_policy_part_3_2_3_content1
        )
        appendText(binding.privacyUseInfo23Tips, R.string.privacy_use_info_2_3_part2_1)
        appendClickSpan(binding.privacyUseInfo23Tips, R.string.privacy_use_info_2_3_part2_2) {
            startThirdPlatformInfoShareActivity()
        }
        appendText(binding.privacyUseInfo23Tips, R.string.privacy_use_info_2_3_part2_3)
        binding.privacyUseInfo23Tips.movementMethod = LinkMovementMethod.getInstance()
        //2.4
        appendTextWithEnter(
            binding.privacyUseInfo24Tips,
            R.string.privacy_use_info_2_4_part1
        )
        // This ends without a newline, unlike the appendTextWithEnter paragraphs before it.
        appendText(binding.privacyUseInfo24Tips, R.string.privacy_use_info_2_4_part2)

        //3
        appendTextWithEnter(
            binding.privacyUseInfo3TransferTip,
            R.string.privacy_use_info_3_transfer_tips
        )
        appendTextWithEnter(
            binding.privacyUseInfo3TransferTip,
            R.string.privacy_use_info_3_transfer_tips_part1
        )

        appendTextWithEnter(
            binding.privacyUseInfo3TransferTip,
            R.string.privacy_use_info_3_transfer_tips_part2
        )
        appendText(
            binding.privacyUseInfo3TransferTip,
            R.string.family_guard_privacy_policy_part_3_3_3_3
        )

        //4
        appendTextWithEnter(
            binding.privacyUseInfo4DisclosureTip,
            R.string.privacy_use_info_4_disclosure_tip1
        )

        appendTextWithEnter(
            binding.privacyUseInfo4DisclosureTip,
            R.string.privacy_use_info_4_disclosure_tip_part1
        )
        appendTextWithEnter(
            binding.privacyUseInfo4DisclosureTip,
            R.string.privacy_use_info_4_disclosure_tip_part2
        )
        // Named isBold; this also brings the black color span, like every call to the overload
        // with defaults.
        appendText(
            binding.privacyUseInfo4DisclosureTip,
            R.string.privacy_use_info_4_disclosure_tip2, isBold = true
        )
    }

    private fun initSavePrivacyInfo() {
        // The five retention paragraphs are separated by single newlines; the last has none.
        appendTextWithEnter(
            binding.privacySaveInfo2Time,
            R.string.privacy_save_info_2_time_part1
        )
        appendTextWithEnter(
            binding.privacySaveInfo2Time,
            R.string.privacy_save_info_2_time_part2
        )
        appendTextWithEnter(
            binding.privacySaveInfo2Time,
            R.string.privacy_save_info_2_time_part3
        )
        appendTextWithEnter(
            binding.privacySaveInfo2Time,
            R.string.privacy_save_info_2_time_part4
        )
        appendText(
            binding.privacySaveInfo2Time,
            R.string.privacy_save_info_2_time_part5
        )
    }

    private fun initPersonalInfoProtect() {
        appendTextWithEnter(
            binding.privacyInfoProtect1Tips,
            R.string.privacy_info_protect_1_tips
        )
        appendTextWithEnter(
            binding.privacyInfoProtect1Tips,
            R.string.privacy_info_protect_1_tips_1
        )
        appendText(binding.privacyInfoProtect1Tips, R.string.family_guard_privacy_policy_part_4_1_2)

        // Again selects the default-parameter overload, only for the black color, with no style.
        appendText(
            binding.privacyInfoProtect1Tips,
            R.string.privacy_info_protect_1_tips_2_1, false, false
        )
        appendText(binding.privacyInfoProtect1Tips, R.string.privacy_info_protect_1_tips_2_2)

        // A single newline closes the run of inline appends before the next paragraphs.
        binding.privacyInfoProtect1Tips.append("\n")
        appendTextWithEnter(
            binding.privacyInfoProtect1Tips,
            R.string.privacy_info_protect_1_tips_3
        )
        appendTextWithEnter(
            binding.privacyInfoProtect1Tips,
            R.string.privacy_info_protect_1_tips_4
        )
        appendTextWithEnter(
            binding.privacyInfoProtect1Tips,
            R.string.privacy_info_protect_1_tips_5
        )
        appendTextWithEnter(
            binding.privacyInfoProtect1Tips,
            R.string.privacy_info_protect_1_tips_6
        )
        appendTextWithEnter(
            binding.privacyInfoProtect1Tips,
            R.string.privacy_info_protect_1_tips_7
        )
        appendText(
            binding.privacyInfoProtect1Tips,
            R.string.privacy_info_protect_1_tips_8
        )
        //2
        appendTextWithEnter(binding.privacyInfoProtect2Tips, R.string.family_guard_privacy_policy_part_4_2_content)
    }

    private fun initObjectPower() {
        // One sentence in three appends: plain, bold (named isBold), plain.
        appendText(binding.privacyObjectPowerTips, R.string.privacy_object_power_tip1)
        appendText(
            binding.privacyObjectPowerTips,
            R.string.privacy_object_power_tip2, isBold = true
        )
        appendText(binding.privacyObjectPowerTips, R.string.family_guard_privacy_policy_part_5_content3)
        //5_1
        appendTextWithEnter(binding.privacyObjectPower51Tips, R.string.family_guard_privacy_policy_part_5_1_content)
        //5_2
        appendTextWithNewLine(binding.privacyObjectPower1Tips, R.string.privacy_object_power_1_tip1)
        appendTextWithEnter(binding.privacyObjectPower1Tips, R.string.privacy_object_power_1_tip2)
        appendTextWithNewLine(binding.privacyObjectPower1Tips, R.string.family_guard_privacy_policy_part_5_2_content3)
        appendText(binding.privacyObjectPower1Tips, R.string.privacy_object_power_1_tip3)
        //5_4
        appendTextWithEnter(binding.privacyObjectPower3Tips, R.string.privacy_object_power_3_tip1)
        appendTextWithNewLine(binding.privacyObjectPower3Tips, R.string.family_guard_privacy_policy_part_5_4_content2)
        appendText(binding.privacyObjectPower3Tips, R.string.privacy_object_power_3_tip2)
        // The clickable text itself is passed as the URL to WebViewActivity, so this resource must
        // hold a URL.
        appendClickSpan(binding.privacyObjectPower3Tips, R.string.privacy_object_power_3_tip2_1) {
            startActivity(getUrlIntent(getString(R.string.privacy_object_power_3_tip2_1)))
        }
        appendTextWithNewLine(binding.privacyObjectPower3Tips, R.string.privacy_object_power_3_tip2_2)
        appendText(binding.privacyObjectPower3Tips, R.string.privacy_object_power_3_tip3, isBold = true)

        // Needed so the span added above receives taps.
        binding.privacyObjectPower3Tips.movementMethod = LinkMovementMethod.getInstance()
        //5.5
        appendTextWithEnter(binding.privacyObjectPower4Tips, R.string.privacy_object_power_4_tips)
        appendTextWithEnter(binding.privacyObjectPower4Tips, R.string.privacy_object_power_4_tip1)
        appendTextWithEnter(binding.privacyObjectPower4Tips, R.string.privacy_object_power_4_tip2)
        appendText(binding.privacyObjectPower4Tips, R.string.privacy_object_power_4_tip3)
        //5.9
        appendText(binding.privacyObjectPower8Tips, R.string.family_guard_privacy_policy_part_5_9_content)
    }

    private fun initChildProtect() {
        appendText(
            binding.privacyChildProtectTips,
            R.string.family_guard_privacy_policy_part_6_content
        )
    }

    private fun initThirdService() {
        // Two bold headings, each followed by a newline and its body paragraph.
        appendText(
            binding.privacyThirdServiceTips,
            R.string.family_guard_privacy_policy_part_7_1, isBold = true
        )
        binding.privacyThirdServiceTips.append("\n")
        appendTextWithEnter(
            binding.privacyThirdServiceTips,
            R.string.family_guard_privacy_policy_part_7_1_content
        )
        appendText(
            binding.privacyThirdServiceTips,
            R.string.family_guard_privacy_policy_part_7_2, isBold = true
        )
        binding.privacyThirdServiceTips.append("\n")
        appendTextWithEnter(
            binding.privacyThirdServiceTips,
            R.string.family_guard_privacy_policy_part_7_2_content
        )
    }

    /**
     * Both overloads open WebViewActivity with the fixed title of the one-argument getUrlIntent.
     */
    private fun startWebViewActivity(url: String) {
        startActivity(getUrlIntent(url))
    }

    private fun startWebViewActivity(@StringRes resId: Int) {
        startActivity(getUrlIntent(getString(resId)))
    }

    /**
     * 联系我们
     */
    private fun initContactUs() {
        // The contact text must contain the URL resource verbatim; otherwise clickLink returns it
        // without a link.
        binding.privacyPrivacyContactTips.append(
            clickLink(
                R.string.family_guard_privacy_policy_part_8_content,
                R.string.privacy_privacy_contact_tip2_1
            )
        )
        binding.privacyPrivacyContactTips.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun initOtherContent() {
        appendTextWithEnter(
            binding.privacyPrivacyOtherTips,
            R.string.family_guard_privacy_policy_part_9_content
        )
    }

    private fun initPrivacyExplainTips() {
        appendTextWithEnter(
            binding.privacyExplainTips,
            R.string.family_guard_privacy_policy_part_10_content
        )
    }

    /**
     * setPackage pins the intent to this app's package in addition to its explicit class.
     */
    private fun startChildGuardianConsentActivity() {
        startActivity(
            Intent(this, ChildGuardianConsentActivity::class.java).apply {
                setPackage(packageName)
            }
        )
    }

    /**
     * 跳转到收集页
     */
    private fun startCollectPersonalInfoActivity() {
        // Passes the fully qualified fragment class name under info_type to UsersInfoActivity.
        startActivity(
            Intent(this, UsersInfoActivity::class.java).apply {
                setPackage(packageName)
                putExtra("info_type", PersonalInfoCollectListFragment::class.qualifiedName)
            }
        )
    }

    /**
     * 第三方SDK共享
     */
    private fun startThirdPlatformInfoShareActivity() {
        // Same info_type extra as the collection page, here naming the third-party platform
        // fragment and targeting CommonInformationActivity.
        startActivity(
            Intent(this, CommonInformationActivity::class.java).apply {
                setPackage(packageName)
                putExtra("info_type", ThirdPlatformInfoFragment::class.qualifiedName)
            }
        )
    }

    private fun startAnnouncementV2Activity() {
        startActivity(
            Intent(this, AnnouncementV2Activity::class.java).apply {
                setPackage(packageName)
            }
        )
    }

    /**
     * Adds the FlexibleUtils options bundle only when supportFlexible() reports support; otherwise
     * it is a plain startActivity.
     */
    private fun jumpActivity(jumpIntent: Intent) {
        if (FlexibleUtils.supportFlexible()) {
            startActivity(
                jumpIntent,
                FlexibleUtils.generateFlexibleOptions()
            )
        } else {
            startActivity(jumpIntent)
        }
    }

    /**
     * Thin wrapper over Resources.getString with format arguments, used here for the snackbar
     * action label.
     */
    private fun stringResource(@StringRes resId: Int, vararg args: Any): String {
        return resources.getString(resId, *args)
    }

    companion object {
        /**
         * Passed as the duration argument to COUISnackBar.make.
         */
        private const val SNACK_BAR_SHOWING_DURATION = 2000
        private const val TAG = "AnnouncementV3Activity"
        private const val TYPE = "text/plain"
        private const val PERSONAL_INFO_URL = "https://docs.vendor.example/wiki/doc#id=10288"
        /**
         * The action, package, activity and KEY_CURRENT_DIR constants together address the file
         * manager used by openSpecifiedPathIntent.
         */
        private const val ACTION_OPEN_SPECIFIED_PATH =
            "oplus.intent.action.filemanager.BROWSER_FILE"
        private const val FILE_MANAGER_PKG = "com.coloros.filemanager"
        private const val BROWSER_FILE_ACTIVITY = "com.oplus.filebrowser.FileBrowserActivity"
        private const val KEY_CURRENT_DIR = "CurrentDir"
        /**
         * The escaped dollar sign stops Kotlin from treating it as a string template, so the
         * constant is the literal %1$s that getFormatString splits on.
         */
        private const val STRING_PARAM = "%1\$s"
        private const val MAX_TRY_DOWNLOAD_TIMES = 20

        private const val HEALTH_URL = "file:///android_asset/privacy/39health.html"
        private const val LIFE_PAYMENT_URL = "file:///android_asset/privacy/life_payment.html"
        private const val PROVIDER_AUTHORITY = "com.heytap.familyguard.fileprovider"

        /**
         * 返回保存的路径
         */
        private val parentDir: String = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        ).path
    }
}
