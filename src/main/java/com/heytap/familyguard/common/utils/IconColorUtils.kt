package com.heytap.familyguard.common.utils

import android.content.Context
import android.graphics.Color
import com.coui.appcompat.darkmode.DarkModeUtil

object IconColorUtils {
    @JvmStatic
    fun getCurrentIconTintColor(context: Context?): Int {
        // White when DarkModeUtil.isNightMode returns true for the context, otherwise black. Context may be null.
        return if (DarkModeUtil.isNightMode(context)) {
            Color.WHITE
        } else {
            Color.BLACK
        }
    }
}
