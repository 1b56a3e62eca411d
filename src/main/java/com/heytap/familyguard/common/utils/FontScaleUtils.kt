/*
 * Rescales a TextView's text size for the current system font scale and a given level, using
 * FontSizeUtil.
 */
package com.heytap.familyguard.common.utils

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.widget.TextView
import com.heytap.familyguard.common.log.OppoLog
import com.coui.appcompat.textutil.FontSizeUtil

object FontScaleUtils {
    private const val TAG = "FontScaleUtils"
    /**
     *  TextSize 小 => 标准
     *  brightOrDarkLevel 1  2  3
     *  fontScale         G1 G2 G3
     * */
    const val G3 = 3

    @JvmStatic
    fun setTextViewGLevel(context: Context, tv: TextView, brightOrDarkLevel: Int) {
        val config = Configuration()
        try {
            config.updateFrom(context.resources.configuration)
            val fontScale = config.fontScale
            // The calculation starts from the view's current pixel size, so repeated calls build
            // on earlier ones. The result is cut to whole pixels.
            val textSize = FontSizeUtil.getSuitableFontSize(tv.textSize, fontScale, brightOrDarkLevel).toInt()
            // Pixel units keep the size from being scaled again by density or font scale.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        } catch (e: Throwable) {
            OppoLog.e(TAG, "setTextViewGLevel() Exception: $e")
        }
    }
}
