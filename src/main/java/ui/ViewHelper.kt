package ui

import android.view.View

/**
 * Helpers for views that a screen reveals late (after a page has loaded).
 */
object ViewHelper {

    private const val SHOW_DURATION = 200L

    /** Fades a view that was just made visible in from transparent. */
    @JvmStatic
    fun onViewShown(view: View) {
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(SHOW_DURATION).start()
    }
}
