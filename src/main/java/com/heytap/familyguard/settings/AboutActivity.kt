/*
 * Shows an about screen: the layout hosts an about fragment and an ICP record text view kept above
 * the navigation bar by an insets listener. Tapping the text opens the ICP site in a browser. A
 * long press builds a popup once, on first use, and then shows it. The popup offers a single copy
 * entry that puts the text on the clipboard. The padding Rect is filled when the popup is built
 * and is then read each time the popup is positioned, so initPopupWindow must run before
 * showPopupWindow.
 */
package com.heytap.familyguard.settings

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import com.coui.appcompat.poplist.COUIPopupWindow
import com.heytap.familyguard.R
import com.heytap.familyguard.common.log.OppoLog
import dagger.hilt.android.AndroidEntryPoint
import touchfeedback.setTouchFeedback
import java.util.Locale

@AndroidEntryPoint
class AboutActivity : Hilt_AboutActivity() {
    private lateinit var mIcpTextView: TextView

    private var popupWindow: COUIPopupWindow? = null

    private fun initIcpTextView() {
        mIcpTextView = findViewById(R.id.tv_icp_info)
        mIcpTextView.setTouchFeedback(3)
        mIcpTextView.setOnClickListener {
            jumpToICPPage()
        }

        // This Rect is shared by every long press: initPopupWindow fills it once, and
        // showPopupWindow reads it each time. It stays all zeros if the background drawable is
        // missing.
        val backGroundDrawablePaddings = Rect()
        mIcpTextView.setOnLongClickListener {
            if (popupWindow == null) {
                initPopupWindow(backGroundDrawablePaddings)
            }

            showPopupWindow(backGroundDrawablePaddings, mIcpTextView)
            // Returning true consumes the long press, so the click listener does not also open the
            // ICP page on release.
            true
        }
        findViewById<View>(R.id.fragment_container).setOnApplyWindowInsetsListener { _, insets ->
            val navBarInset =
                insets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.navigationBars()
                ).bottom
            val params = mIcpTextView.layoutParams as ViewGroup.MarginLayoutParams
            // Inset taken ignoring visibility, so the margin stays the same when the bar hides.
            // For example, a 48 px bar plus a 96 px dimen gives a 144 px margin.
            params.bottomMargin =
                navBarInset + mIcpTextView.resources.getDimensionPixelOffset(R.dimen.dp_32)
            mIcpTextView.layoutParams = params
            // This listener replaces the container's own inset handling, and the insets are passed
            // back unchanged.
            insets
        }
    }

    @SuppressLint("ClipboardManagerDetector")
    private fun initPopupWindow(backGroundDrawablePaddings: Rect) {
        val popupWindow = COUIPopupWindow(this)
        val contentView: View =
            LayoutInflater.from(this)
                .inflate(
                    R.layout.coui_list_popup_view,
                    null,
                    false
                )
        popupWindow.contentView = contentView
        val popBackGroundDrawable =
            ResourcesCompat.getDrawable(
                resources,
                com.platform.usercenter.bizuws.R.drawable.coui_popup_window_bg,
                null
            )
        if (popBackGroundDrawable != null) {
            // Copies the drawable's padding into the caller's Rect so the show offsets can allow
            // for the popup's shadow border.
            popBackGroundDrawable.getPadding(backGroundDrawablePaddings)
            popupWindow.setBackgroundDrawable(popBackGroundDrawable)
        }
        val copyBtn = popupWindow.contentView.findViewById<TextView>(R.id.list_content_display)
        copyBtn.text = resources.getString(R.string.setting_about_copy)
        copyBtn.setOnClickListener {
            val cmb =
                copyBtn.context
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

            // Copies whatever the ICP view shows when tapped, with no clip label.
            val clip = ClipData.newPlainText(null, mIcpTextView.text)
            cmb.setPrimaryClip(clip)
            popupWindow.dismiss()
            Toast.makeText(
                copyBtn.context.applicationContext,
                getString(R.string.about_version_copy_finish),
                Toast.LENGTH_SHORT
            ).show()
        }
        popupWindow.setDismissTouchOutside(true)
        this.popupWindow = popupWindow
    }

    private fun jumpToICPPage() {
        // If no app can open the URL, startActivity throws; the error is caught and only logged.
        runCatching {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(ICPURL))
            // Needed here because the browser is launched as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }.onFailure {
            OppoLog.e(TAG, "jumpToICPPage error")
        }
    }

    private fun showPopupWindow(backGroundDrawablePaddings: Rect, view: View) {
        var offsetX =
            backGroundDrawablePaddings.left +
                backGroundDrawablePaddings.right +
                resources.getDimensionPixelOffset(R.dimen.coui_popup_window_with_margin) -
                view.measuredWidth
        // For example, paddings of 20 and 20, a margin of 40 and a view width of 300 give (80 -
        // 300) / 2 = -110.
        offsetX /= 2 // 缩小两侧不一致的距离

        // 截止到背景的高度
        val offsetY =
            view.measuredHeight +
                resources.getDimensionPixelOffset(R.dimen.coui_popup_window_offset_horizontal) +
                resources.getDimensionPixelOffset(R.dimen.coui_popup_window_margin_bottom) +
                backGroundDrawablePaddings.top
        val languageDirectionType =
            TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
        // In LTR, -offsetX (110 in the example) shifts the popup right. In RTL, the view width is
        // also subtracted.
        val tempOffsetX =
            if (languageDirectionType == View.LAYOUT_DIRECTION_LTR) {
                -offsetX
            } else {
                -view.measuredWidth - offsetX
            }
        // The negative y lifts the popup by offsetY from the view's bottom edge, so it appears
        // over the view rather than below it.
        popupWindow?.showAsDropDown(view, tempOffsetX, -offsetY)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OppoLog.i(TAG, "onCreate")
        setContentView(R.layout.activity_about)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would create a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, AboutFragment())
                .commit()
        }
        // Must follow setContentView, or the view lookups return null.
        initIcpTextView()
    }

    companion object {
        const val ICPURL = "https://beian.miit.gov.cn"
        private const val TAG = "AboutActivity"
    }
}
