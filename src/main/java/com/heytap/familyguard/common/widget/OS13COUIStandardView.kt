/*
 * Adds extension helpers for COUI-styled dialogs and toolbars. The two AlertDialog helpers find an
 * animation view in the dialog window's decor view and tie its playback to the window's attach
 * state. The second helper also sets the text of a TextView in that decor view. The toolbar
 * helpers set an optional title, and one overload also inflates a menu whose cancel and save items
 * call the given callbacks.
 */
package com.heytap.familyguard.common.widget

import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.coui.appcompat.toolbar.COUIToolbar
import com.heytap.familyguard.common.R
import com.oplus.anim.EffectiveAnimationView

fun AlertDialog?.addOnWindowAttachListener() {
    // The view is looked up once, when this is called. A null dialog or window makes the whole
    // call do nothing, and a view that is not found leaves a listener that does nothing.
    val rotatingView = this?.window?.decorView?.findViewById<EffectiveAnimationView>(com.coui.appcompat.R.id.t)
    this?.window?.decorView?.viewTreeObserver
        ?.addOnWindowAttachListener(object : ViewTreeObserver.OnWindowAttachListener {
            override fun onWindowAttached() {
                rotatingView?.playAnimation()
            }

            override fun onWindowDetached() {
                rotatingView?.pauseAnimation()
            }
        })
}

//FOR FenceSetDialogUtil
fun AlertDialog?.addOnWindowAttachListenerForFenceSetDialogUtil(text: String) {
    val rotatingView = this?.window?.decorView?.findViewById<EffectiveAnimationView>(com.coui.appcompat.R.id.t)
    this?.window?.decorView?.viewTreeObserver
        ?.addOnWindowAttachListener(object : ViewTreeObserver.OnWindowAttachListener {
            override fun onWindowAttached() {
                rotatingView?.playAnimation()
            }

            override fun onWindowDetached() {
                rotatingView?.pauseAnimation()
            }
        })
    this?.window?.decorView?.let {
        // Unlike the lookup above, this one has no null check, so the layout must contain this
        // TextView whenever the decor view exists.
        it.findViewById<TextView>(com.coui.appcompat.R.id.u).text = text
    }
}

fun COUIToolbar.setCOUITopButtonBar(
    title: String?,
    onLeftClick: () -> Unit,
    onRightClick: () -> Unit
) {
    title?.let {
        setTitle(title)
    }
    // Call this once per toolbar, because inflateMenu adds its items to whatever menu is already
    // there.
    inflateMenu(R.menu.menu_panl_edit)
    menu.findItem(R.id.cancel).setOnMenuItemClickListener {
        onLeftClick()
        // Returning true marks the click as handled, so no further menu handling runs for it.
        true
    }
    menu.findItem(R.id.save).setOnMenuItemClickListener {
        onRightClick()
        true
    }
}

fun COUIToolbar.setCOUITopButtonBar(title: String?) {
    title?.let {
        setTitle(title)
    }
}
