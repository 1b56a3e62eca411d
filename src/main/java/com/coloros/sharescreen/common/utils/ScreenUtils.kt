package com.coloros.sharescreen.common.utils

import android.content.Context
import android.content.res.Configuration

object ScreenUtils {

    /** A device whose natural shape is wide (tablets): landscape with its smallest width at 600dp or more. */
    fun isLandscapeDevice(context: Context): Boolean {
        val config = context.resources.configuration
        return config.smallestScreenWidthDp >= 600 && config.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
}
