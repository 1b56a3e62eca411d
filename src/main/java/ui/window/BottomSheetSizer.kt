/*
 * Sizes a bottom sheet panel. On windows at least 800dp wide and 480dp tall it sets a fixed height
 * that leaves a margin derived from the status bar height; on any other window it lets the panel
 * show at its maximum height.
 */
package ui.window

import android.content.Context
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.familyguard.R

/**
 * 底部面板高度计算器。根据窗口尺寸决定是否应用固定高度或最大高度策略。
 */
object BottomSheetSizer {
    @JvmStatic
    fun applyPanelHeight(
        context: Context,
        panel: COUIBottomSheetDialogFragment
    ) {
        val statusBarCount = 6
        if (isWidthLarge(context) && isHeightEnough(context)) {
            val statusBarHeight = context.resources.getDimension(R.dimen.status_bar_height)
            // With a 24px status bar the margin is 24 × 2 × 6 = 288px, so a 2000px screen gives a
            // 1712px panel.
            val height =
                ScreenUtils.screenHeightPx(context) - statusBarHeight * 2 * statusBarCount
            panel.setHeight(height.toInt())
        } else {
            panel.setIsShowInMaxHeight(true)
        }
    }

    @JvmStatic
    fun isWidthLarge(context: Context): Boolean =
        ScreenUtils.screenWidthDp(context) >= 800

    @JvmStatic
    fun isHeightEnough(context: Context): Boolean=
        ScreenUtils.screenHeightDp(context) >= 480
}
