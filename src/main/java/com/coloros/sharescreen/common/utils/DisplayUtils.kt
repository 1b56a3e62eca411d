package com.coloros.sharescreen.common.utils

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

/**
 * Sizes of this screen and of the other side's screen as it reports it ("1080x2400").
 */
object DisplayUtils {

    private const val TAG = "DisplayUtils"

    private fun windowManager(context: Context) =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /** The area apps may use in the current rotation (the bars left out). */
    @Suppress("DEPRECATION")
    fun getDisplaySize(context: Context): Point = Point().also { windowManager(context).defaultDisplay.getSize(it) }

    /** The whole panel in the current rotation. */
    @Suppress("DEPRECATION")
    fun getRealSize(context: Context): Point = Point().also { windowManager(context).defaultDisplay.getRealSize(it) }

    fun getScreenSize(context: Context): Point = getRealSize(context)

    /**
     * The width and height in a resolution text such as "1080x2400" (also "1080*2400" or
     * "1080,2400"); this screen's size when the text cannot be read.
     */
    fun parseResolution(context: Context, resolution: String?): Point {
        val parts = resolution?.split('x', 'X', '*', ',')?.map { it.trim() }
        val w = parts?.getOrNull(0)?.toIntOrNull()
        val h = parts?.getOrNull(1)?.toIntOrNull()
        if (parts?.size == 2 && w != null && h != null && w > 0 && h > 0) {
            return Point(w, h)
        }
        LogUtils.w(TAG, "parseResolution() unreadable: $resolution")
        return getScreenSize(context)
    }

    /** The largest size with the other side's aspect ratio that fits this screen. */
    fun getPreviewSize(context: Context, resolution: String?): Point {
        val screen = getScreenSize(context)
        val remote = parseResolution(context, resolution)
        val scale = minOf(screen.x.toFloat() / remote.x, screen.y.toFloat() / remote.y)
        return Point((remote.x * scale).toInt(), (remote.y * scale).toInt())
    }
}
