/*
 * Bottom sheet dialog that, on hv systems below Android R, swaps in its own resize helper and
 * tells it whether the navigation bar is visible. getAdjustResizeHelper makes the helper lazily.
 * The dialog passes it the bar state each time the window gains focus and releases it when the
 * dialog detaches. On other systems every override defers to COUIBottomSheetDialog.
 */
package com.heytap.familyguard.common.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.panel.COUIPanelAdjustResizeHelper
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.OsUtils

//处理场景：hv系统在androidR以下出现软键盘适配问题
class CustomBottomSheetDialogView : COUIBottomSheetDialog {
    constructor(context: Context) : super(context)

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener)

    constructor(context: Context, @StyleRes theme: Int) : super(context, theme)

    companion object {
        const val TAG = "CustomBottomSheetDialogView"
    }

    /**
     * Null until getAdjustResizeHelper first runs on an hv before-R system, and null again after
     * detach.
     */
    @Volatile
    var helper: COUIPanelAdjustResizeHelperHvView? = null

    /**
     * Other systems never create the helper, so there is nothing to release.
     */
    private fun releaseResizeHelperCus() {
        if (OsUtils.isHvOsAndBeforeR()) {
            if (helper != null) {
                helper!!.releaseData()
            }
            helper = null
        }
    }

    override fun getAdjustResizeHelper(): COUIPanelAdjustResizeHelper {
        if (OsUtils.isHvOsAndBeforeR()) {
            if (helper == null) {
                helper = COUIPanelAdjustResizeHelperHvView()
            }
            return helper!!
        }
        return super.getAdjustResizeHelper()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseResizeHelperCus()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (OsUtils.isHvOsAndBeforeR()) {
            if (hasFocus) {
                if (window != null) {
                    val decorView = window?.decorView as ViewGroup
                    val count = decorView.childCount
                    var isNavigationVisible = false
                    // The bar counts as visible if any direct decor child is VISIBLE and has an id
                    // whose resource entry name is navigationBarBackground. The first match ends
                    // the scan.
                    for (i in 0 until count) {
                        val child = decorView.getChildAt(i)
                        val id = child.id
                        if (id != View.NO_ID && "navigationBarBackground".equals(context.resources.getResourceEntryName(id)) && child.visibility == View.VISIBLE) {
                            isNavigationVisible = true
                            break
                        }
                    }
                    OppoLog.i(TAG, "navigation visible: $isNavigationVisible")
                    // Reading the property runs getAdjustResizeHelper, which creates helper if it
                    // is null. This lets the check below pass even before the panel has first
                    // resized.
                    adjustResizeHelper
                    if (helper != null) {
                        helper!!.setNavigationBarVisible(isNavigationVisible)
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }
}
