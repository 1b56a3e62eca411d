/*
 * Answers whether a window is in split or multi-window display. Activity embedding is queried
 * through Jetpack SplitController, and the magic-window case is found by searching the
 * configuration's string form for a marker. isInSplitOrMagicWindow casts its context to Activity,
 * so callers must pass an Activity.
 */
package ui.window

import android.app.Activity
import android.content.Context
import androidx.window.embedding.SplitController

object WindowUtils {
    /**
     * 判断当前配置中是否带有 oplus-magic-windows 标记
     */
    @JvmStatic
    fun isOplusMagicWindow(context: Context): Boolean =
        context.resources.configuration.toString()
            .contains("oplus-magic-windows")

    // 是否分屏幕模式或 oplus-magic-windows 模式
    @JvmStatic
    fun isInSplitOrMagicWindow(context: Context): Boolean =
        isActivityEmbedded(context as Activity)
                || isOplusMagicWindow(context)

    /**
     * 判断 Activity 是否在分屏模式
     */
    @JvmStatic
    fun isActivityEmbedded(activity: Activity): Boolean =
        SplitController.getInstance().isActivityEmbedded(activity)
}
