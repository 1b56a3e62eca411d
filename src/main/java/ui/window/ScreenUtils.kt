/*
 * Reads sizes from the context's resources: the height in pixels from the display metrics, and the
 * width and height in dp from the current configuration.
 */
package ui.window

import android.content.Context

/**
 * Size of the window the context shows in.
 */
object ScreenUtils {
    @JvmStatic
    fun screenHeightPx(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun screenWidthDp(context: Context): Int = context.resources.configuration.screenWidthDp

    @JvmStatic
    fun screenHeightDp(context: Context): Int = context.resources.configuration.screenHeightDp
}
