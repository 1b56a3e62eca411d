/*
 * Resolves a color attribute through a theme that has COUI theme overlays applied. That theme sits
 * on a context made from a copy of the current configuration.
 */
package com.heytap.familyguard.common.utils

import android.content.Context
import android.content.res.Configuration
import android.view.ContextThemeWrapper
import com.coui.appcompat.theme.COUIThemeOverlay

object GlobalThemeUtil {

    /**
     * 获取当前配置下的全局主题属性值
     */
    @JvmStatic
    fun getGlobalThemeAttrColor(context: Context, attrResId: Int, def: Int): Int {
        val configuration = Configuration(context.resources.configuration)
        val generateCtx = context.createConfigurationContext(configuration)
        val themeWrapper = ContextThemeWrapper(generateCtx, com.coui.appcompat.R.style.c)
        COUIThemeOverlay.getInstance().applyThemeOverlays(themeWrapper)
        // The color is read from themeWrapper's theme.
        return getThemeAppliedGlobalThemeAttrColor(themeWrapper, attrResId, def)
    }

    @JvmStatic
    fun getThemeAppliedGlobalThemeAttrColor(context: Context, attrResId: Int, def: Int): Int {
        val attrIds = intArrayOf(attrResId)
        val attr = context.theme.obtainStyledAttributes(attrIds)
        // Falls back to def when the attribute is not set in the theme. recycle must follow the
        // read because the TypedArray is returned to a shared pool.
        val color = attr.getColor(0, def)
        attr.recycle()
        return color
    }

}
