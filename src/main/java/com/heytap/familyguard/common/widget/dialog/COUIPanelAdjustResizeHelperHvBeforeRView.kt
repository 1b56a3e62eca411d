/*
 * Resizes a bottom panel for the soft keyboard on hv systems below Android R, where the reported
 * bottom inset still includes the navigation bar. adjustResize subtracts the bar height when
 * isNavigationBarShow reports the bar shown, then drives the superclass's private
 * adjustResizeBeforeR step through reflection. Bar visibility is not measured here: the owner
 * pushes it in through setNavigationBarVisible. Any exception falls back to the stock superclass
 * behavior.
 */
package com.heytap.familyguard.common.widget.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import com.heytap.familyguard.common.R
import com.coui.appcompat.panel.PanelScreenUtil
import com.coui.appcompat.panel.COUIPanelAdjustResizeHelperBeforeR
import com.heytap.familyguard.common.log.OppoLog

class COUIPanelAdjustResizeHelperHvBeforeRView : COUIPanelAdjustResizeHelperBeforeR() {
    companion object {
        const val TAG = "CustomBottomSheetDialogView_HV"
    }

    /**
     * Holds the last bar visibility pushed in by setNavigationBarVisible, and stays false until
     * the first call.
     */
    private var navigationShowing = false

    /**
     * True only when isLandscape holds, the dialog reported a visible bar, and noNavigationBar is false.
     * A missing context counts as noNavigationBar false.
     */
    private fun isNavigationBarShow(context: Context?): Boolean {
        val isLandscape = PanelScreenUtil.isLandscape(context)
        val result = navigationShowing
        val noNavBar = context?.resources?.getBoolean(R.bool.noNavigationBar) ?: false
        OppoLog.i(TAG, "isNavigationBarShow : $isLandscape $result ${noNavBar.not()}")
        return isLandscape && result && noNavBar.not()
    }

    override fun adjustResize(context: Context?, decorView: ViewGroup?, rootInsets: WindowInsets?, targetView: View?, addedViewsToResize: Boolean) {
        try {
            //hv等系统在androidR以下会出现软键高度没有减去导航条高度问题
            //获取导航条高度
            val navHeight = when (isNavigationBarShow(context)) {
                true -> PanelScreenUtil.getNavigationBarHeight(context)
                false -> 0
            }
            //hv老版本获取真实键盘的高度
            val keyboardHeight = getKeyboardHeightBeforeR(rootInsets!!.systemWindowInsetBottom, navHeight)
            // The superclass fields and method are private, so they are looked up by name; a name
            // that does not resolve throws, and the catch handles it.
            @Suppress("LocalVariableName") val mAdjustResizeTypeField = COUIPanelAdjustResizeHelperHvBeforeRView::class.java.superclass!!.getDeclaredField("mAdjustResizeType")
            mAdjustResizeTypeField.isAccessible = true
            val mAdjustResizeType = mAdjustResizeTypeField.getInt(this)
            @Suppress("LocalVariableName") val mAdjustKeyboardHeightField = COUIPanelAdjustResizeHelperHvBeforeRView::class.java.superclass!!.getDeclaredField("mAdjustKeyboardHeight")
            mAdjustKeyboardHeightField.isAccessible = true
            val mAdjustKeyboardHeight = mAdjustKeyboardHeightField.getInt(this)
            val adjustResizeBeforeRMethod = COUIPanelAdjustResizeHelperHvBeforeRView::class.java.superclass!!.getDeclaredMethod("adjustResizeBeforeR", ViewGroup::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            adjustResizeBeforeRMethod.isAccessible = true
            OppoLog.i(TAG, "keyboardHeight : $keyboardHeight")
            // A positive height resizes with the keyboard shown. Otherwise, unless
            // mAdjustResizeType is 2, it resizes as hidden using the stored mAdjustKeyboardHeight.
            // With type 2 and no keyboard, nothing is done.
            if (keyboardHeight > 0) {
                adjustResizeBeforeRMethod.invoke(this, decorView, true, keyboardHeight)
            } else if (mAdjustResizeType != 2) {
                adjustResizeBeforeRMethod.invoke(this, decorView, false, mAdjustKeyboardHeight)
            }
        } catch (e: Exception) {
            OppoLog.e(TAG, "adjustResize exception:$e")
            super.adjustResize(context, decorView, rootInsets, targetView, addedViewsToResize)
        }
    }

    /**
     * Overlay windows keep the raw inset. Every other type, read from the inherited windowType,
     * has the bar height removed.
     */
    private fun getKeyboardHeightBeforeR(insetBottom: Int, navHeight: Int): Int {
        return when (windowType) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY -> insetBottom
            else -> insetBottom - navHeight
        }
    }

    /**
     * Called from the wrapping helper after the dialog scans its decor view on focus.
     */
    fun setNavigationBarVisible(visible: Boolean) {
        navigationShowing = visible
    }
}
