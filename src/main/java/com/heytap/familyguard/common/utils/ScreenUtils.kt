/*
 * Converts between dp and pixels using the display density and reads the screen size, treating a
 * null context as density 1 or size 0; one helper sizes a view to the status bar height.
 */
package com.heytap.familyguard.common.utils

import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowInsets
import androidx.annotation.RequiresApi
import com.heytap.familyguard.common.log.OppoLog

/**
 * 屏幕相关辅助类
 */

object ScreenUtils {

    private const val OFFSET = 0.5f

    @JvmStatic
    fun getScreenHeight(context: Context?): Int {
        return context?.resources?.displayMetrics?.heightPixels ?: 0
    }

    @JvmStatic
    fun getScreenWidth(context: Context?): Int {
        return context?.resources?.displayMetrics?.widthPixels ?: 0
    }

    /**
     * dip转为PX
     */
    @JvmStatic
    @JvmOverloads
    fun dip2px(context: Context?, dipValue: Float): Int {
        // Rounds to nearest by adding 0.5 before truncating: at density 2.75, 10 dp gives 27.5 +
        // 0.5 = 28 px.
        return (dip2pxFloat(context, dipValue) + OFFSET).toInt()
    }

    @JvmStatic
    @JvmOverloads
    fun dip2pxFloat(context: Context?, dipValue: Float): Float {
        val scale = context?.resources?.displayMetrics?.density ?: 1f
        return dipValue * scale
    }

    /**
     * 将px值转换为dip或dp值，保证尺寸大小不变
     */
    @JvmStatic
    @JvmOverloads
    fun px2dip(context: Context?, pxValue: Float): Int {
        val scale = context?.resources?.displayMetrics?.density ?: 1f
        return (pxValue / scale + OFFSET).toInt()
    }

    /**
     * 设置View刘海屏适配区域
     */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.R)
    fun setUnderStatusBarIgnoringVisibility(view: View) {
        // Sets the view's height to the status bar top inset even while the bar is hidden; the
        // view must already have layout params, and the insets are returned unchanged.
        view.setOnApplyWindowInsetsListener { v, insets ->
            val statusBarHeight = insets.getInsetsIgnoringVisibility(WindowInsets.Type.statusBars()).top
            OppoLog.d("ScreenUtils", "setUnderStatusBarIgnoringVisibility : $statusBarHeight")
            val layoutParams = v.layoutParams
            layoutParams.height = statusBarHeight
            v.layoutParams = layoutParams
            insets
        }
    }
}
