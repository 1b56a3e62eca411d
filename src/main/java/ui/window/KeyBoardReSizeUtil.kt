package ui.window

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * Keeps an activity's content above the soft keyboard: while attached, the content view's height
 * follows the visible part of the window.
 */
class KeyBoardReSizeUtil(private val activity: Activity?) {
    private var content: View? = null
    private var lastVisibleHeight = 0

    private val listener = ViewTreeObserver.OnGlobalLayoutListener {
        val view = content ?: return@OnGlobalLayoutListener
        val visible = Rect()
        view.getWindowVisibleDisplayFrame(visible)
        val height = visible.bottom - visible.top
        if (height != lastVisibleHeight) {
            lastVisibleHeight = height
            val rootHeight = view.rootView.height
            view.layoutParams?.let { lp ->
                // The keyboard counts as shown once it covers more than a quarter of the window.
                lp.height = if (rootHeight - height > rootHeight / 4) height else FrameLayout.LayoutParams.MATCH_PARENT
                view.requestLayout()
            }
        }
    }

    fun attach() {
        val parent = activity?.findViewById<FrameLayout>(android.R.id.content) ?: return
        content = parent.getChildAt(0) ?: return
        content?.viewTreeObserver?.addOnGlobalLayoutListener(listener)
    }

    fun detach() {
        content?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
        content = null
    }
}
