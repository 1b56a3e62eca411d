/*
 * Chooses between the hv before-R keyboard resize path and the stock COUI resize behavior,
 * checking OsUtils.isHvOsAndBeforeR on each call. It forwards navigation bar visibility only when
 * that path applies.
 */
package com.heytap.familyguard.common.widget.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import com.coui.appcompat.panel.COUIPanelAdjustResizeHelper
import com.heytap.familyguard.common.utils.OsUtils

class COUIPanelAdjustResizeHelperHvView : COUIPanelAdjustResizeHelper() {
    /**
     * Created with this wrapper and kept for its lifetime, so the visibility set through
     * setNavigationBarVisible is still held when adjustResize runs.
     */
    private var adjustHelper: COUIPanelAdjustResizeHelperHvBeforeRView = COUIPanelAdjustResizeHelperHvBeforeRView()

    override fun adjustResize(context: Context?, decorView: ViewGroup?, rootInsets: WindowInsets?, targetView: View?, addedViewsToResize: Boolean) {
        if (OsUtils.isHvOsAndBeforeR()) {
            adjustHelper.adjustResize(context, decorView, rootInsets, targetView, addedViewsToResize)
        } else {
            super.adjustResize(context, decorView, rootInsets, targetView, addedViewsToResize)
        }
    }

    fun setNavigationBarVisible(visible: Boolean) {
        if (OsUtils.isHvOsAndBeforeR()) {
            adjustHelper.setNavigationBarVisible(visible)
        }
    }
}
