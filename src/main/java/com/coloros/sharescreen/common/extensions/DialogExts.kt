/*
 * Dialog helpers that tie a rotating-lines animation to the dialog window's attach state and
 * dismiss only a dialog that is showing.
 */
package com.coloros.sharescreen.common.extensions

import android.view.ViewTreeObserver
import androidx.appcompat.app.AlertDialog
import com.oplus.anim.EffectiveAnimationView
import com.coloros.sharescreen.R.id as IdRes

fun AlertDialog.addOnWindowAttachListener() {
    // Does nothing until the window exists. The animation view is looked up once, and if it is
    // missing both callbacks do nothing.
    this.window?.decorView?.run {
        val rotatingLinesAnim = findViewById<EffectiveAnimationView>(IdRes.rotating_lines)
        viewTreeObserver?.addOnWindowAttachListener(object :
            ViewTreeObserver.OnWindowAttachListener {
            override fun onWindowAttached() {
                rotatingLinesAnim?.playAnimation()
            }

            override fun onWindowDetached() {
                rotatingLinesAnim?.pauseAnimation()
            }
        })
    }
}

fun AlertDialog.dismissWhenShowing() {
    if (isShowing) {
        dismiss()
    }
}
