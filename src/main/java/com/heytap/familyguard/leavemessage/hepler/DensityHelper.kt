/*
 * Classifies the screen by its width in the current orientation as 720P, 1080P or 2K. That class
 * then rescales dimension resources to a fixed 2, 3 or 4 pixels per dp, whatever the device's real
 * density is.
 */
package com.heytap.familyguard.leavemessage.hepler

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.annotation.DimenRes
import com.heytap.familyguard.common.base.BaseApplication

/**
 * Description : UI尺寸分辨率
 */
object DensityHelper {
    private const val SIZE_720 = "720P"
    private const val SIZE_1080 = "1080P"
    private const val SIZE_2K = "2K"
    private fun getDpiSize(context: Context): String {
        // The lazy is read at once, so nothing is cached and the display metrics are queried on
        // every call.
        return lazy {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val dm = DisplayMetrics()
            display.getRealMetrics(dm)
            /**
             * dm.widthPixels 无论横竖屏 都是屏幕的宽 但是纵向横向的宽不一样，所以要分开判断
             */
            val widthPixel =
                when (context.resources.configuration.orientation) {
                    Configuration.ORIENTATION_LANDSCAPE -> dm.heightPixels
                    else -> dm.widthPixels
                }
            // Widths above 1440 fall back to 1080P, so a width of 1600 px gives ratio 3 rather
            // than 4.
            when (widthPixel) {
                in 0..720 -> SIZE_720
                in 721..1080 -> SIZE_1080
                in 1081..1440 -> SIZE_2K
                else -> SIZE_1080
            }
        }.value
    }

    fun getDefaultConfigDimension(@DimenRes resId: Int): Int {
        var resources = BaseApplication.getContext().resources
        // getDimension gives pixels, and dividing by density turns them back into dp, which is
        // multiplied by the bucket ratio and truncated: 16dp at density 2.75 is 44 px, 44 / 2.75 =
        // 16, and 16 * 3 = 48 on a 1080P screen.
        return (resources.getDimension(resId) /
                resources.displayMetrics.density * getStableRatio()).toInt()
    }

    private fun getStableRatio(): Float {
        return when (getDpiSize(BaseApplication.getContext())) {
            SIZE_2K -> {
                4f
            }
            SIZE_720 -> {
                2f
            }
            SIZE_1080 -> {
                3f
            }
            else -> {
                3f
            }
        }
    }
}
