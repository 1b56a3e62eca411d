package ui

import android.view.View

/**
 * View helpers of the list rows.
 */
object ViewUtils {
    /**
     * Puts a row view, which may be recycled, back into a state: 0 is the plain one (neither
     * pressed nor selected); any other state marks it selected.
     */
    @JvmStatic
    fun applyViewState(view: View, state: Int) {
        view.isPressed = false
        view.isSelected = state != 0
    }
}
