package com.coloros.sharescreen.common.utils

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.view.Window

/**
 * Watches a window's visible frame and reports each time the soft keyboard appears or goes: the
 * keyboard counts as shown while it covers more than a quarter of the window.
 */
class SoftKeyboardMonitor(private val window: Window?) {

    interface OnSoftKeyBoardChangeListener {
        fun onChange()
    }

    private var listener: OnSoftKeyBoardChangeListener? = null
    private var showing = false

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val now = computeShowing()
        if (now != showing) {
            showing = now
            listener?.onChange()
        }
    }

    private fun computeShowing(): Boolean {
        val decor = window?.decorView ?: return false
        val frame = Rect()
        decor.getWindowVisibleDisplayFrame(frame)
        val height = decor.rootView.height
        return height > 0 && height - frame.bottom > height / 4
    }

    fun isSoftKeyboardShowing(): Boolean = showing

    fun setOnSoftKeyBoardChangeListener(listener: OnSoftKeyBoardChangeListener?) {
        this.listener = listener
        val observer = window?.decorView?.viewTreeObserver ?: return
        observer.removeOnGlobalLayoutListener(layoutListener)
        if (listener != null) {
            showing = computeShowing()
            observer.addOnGlobalLayoutListener(layoutListener)
        }
    }

    /** Stops following the keyboard of the given window; no change is reported afterwards. */
    fun release(window: Window?) {
        listener = null
        window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    }
}
