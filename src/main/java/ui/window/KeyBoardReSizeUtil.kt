package ui.window

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * Keeps the page's content above the soft keyboard: while attached, the content view is as high
 * as the part of the window the keyboard leaves visible.
 */
class KeyBoardReSizeUtil(private val activity: Activity?) {
    private var child: View? = null
    private var usableHeightPrevious = 0

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { resize() }

    fun attach() {
        val content = activity?.findViewById<FrameLayout>(android.R.id.content) ?: return
        child = content.getChildAt(0) ?: return
        child?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    fun detach() {
        child?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        child = null
    }

    private fun resize() {
        val view = child ?: return
        val r = Rect()
        view.getWindowVisibleDisplayFrame(r)
        val usableHeight = r.bottom
        if (usableHeight != usableHeightPrevious && usableHeight > 0) {
            val params = view.layoutParams ?: return
            params.height = usableHeight
            view.layoutParams = params
            usableHeightPrevious = usableHeight
        }
    }
}
