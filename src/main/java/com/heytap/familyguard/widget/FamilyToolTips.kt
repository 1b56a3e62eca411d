/*
 * Tooltip that remembers the anchor given to showWithDirection and refuses to show at a y position
 * outside that anchor's visible area. When shown, it wires the close icon to dismiss and to notify
 * a separately held listener.
 */
package com.heytap.familyguard.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import com.coui.appcompat.tooltips.COUIToolTips
import com.coui.appcompat.R

class FamilyToolTips(context: Context?) : COUIToolTips(context) {
    private var anchor: View? = null
    private var dismissListener: PopupWindow.OnDismissListener? = null

    override fun showAtLocation(view: View?, gravity: Int, x: Int, y: Int) {
        // Nothing is shown without an anchor recorded by showWithDirection, or after destroyView
        // has cleared it.
        if (anchor == null) return
        val rect = Rect()
        // The rect is in screen coordinates. With a bottom of 800, y = 0 or y = 800 is rejected
        // and y = 400 is shown.
        anchor!!.getGlobalVisibleRect(rect)
        // only show while the requested position lies inside the visible part of the anchor
        if (y >= rect.bottom || y <= 0) return
        super.showAtLocation(view, gravity, x, y)
        val dismissIv =
            contentView.findViewById<ImageView>(R.id.dismissIv)
        dismissIv?.setOnClickListener { view1: View? ->
            dismiss()
            // The held listener is called here directly, right after dismiss().
            dismissListener?.onDismiss()
        }
    }

    override fun showWithDirection(anchor: View?, nireDirection: Int, isAdjustEnabled: Boolean) {
        this.anchor = anchor
        super.showWithDirection(anchor, nireDirection, isAdjustEnabled)
    }

    fun destroyView() {
        anchor = null
    }

    fun setTipsOnDismissListener(l: PopupWindow.OnDismissListener?) {
        dismissListener = l
    }

}
