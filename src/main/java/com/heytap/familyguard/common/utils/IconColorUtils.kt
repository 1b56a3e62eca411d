package com.heytap.familyguard.common.utils

import android.content.Context
import android.graphics.Color
import b4.a_2

object IconColorUtils {
    @JvmStatic
    fun getCurrentIconTintColor(context: Context?): Int {
        // White when a_2.a returns true for the context, otherwise black. Context may be null.
        return if (a_2.a(context)) {
            Color.WHITE
        } else {
            Color.BLACK
        }
    }
}
