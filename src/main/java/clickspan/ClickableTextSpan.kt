/*
 * Span for clickable text that forwards each tap to the listener given to setListener; until one
 * is set, taps do nothing.
 */
package clickspan

import android.text.style.ClickableSpan
import android.view.View

open class ClickableTextSpan : ClickableSpan() {

    private var listener: OnSpanClickListener? = null

    fun setListener(listener: OnSpanClickListener) {
        this.listener = listener
    }

    override fun onClick(widget: View) {
       listener?.let { it.onClick()  }
    }

    interface OnSpanClickListener {
        fun onClick()
    }
}
