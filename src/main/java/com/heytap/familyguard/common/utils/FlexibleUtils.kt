/*
 * Builds ActivityOptions extras for launching an activity in a flexible window. It wraps a Bundle
 * of flags and a position into the options through FlexibleWindowManager. Support depends on
 * OsUtils.isAboveOS132.
 */
package com.heytap.familyguard.common.utils

import android.app.ActivityOptions
import android.os.Bundle
import com.oplus.flexiblewindow.FlexibleWindowManager

object FlexibleUtils {
    @JvmStatic
    fun supportFlexible(): Boolean {
        return OsUtils.isAboveOS132()
    }

    @JvmStatic
    fun generateFlexibleOptions(descendant: Boolean = false): Bundle =
        FlexibleWindowManager.getInstance().setExtraBundle(
            ActivityOptions.makeBasic(),
            generateFlexibleBundle(descendant)
        )

    @JvmStatic
    private fun generateFlexibleBundle(descendant: Boolean) = Bundle().apply {
        putBoolean("androidx.activity.StartFlexibleActivity", true)
        putBoolean("androidx.activity.FlexibleDescendant", descendant)

        // The position value depends only on layout direction: 2 for left-to-right, 1 for
        // right-to-left.
        val position = if (!ConfigUtil.isRtl()) {
            2
        } else {
            1
        }

        putInt("androidx.activity.FlexiblePosition", position)
    }
}
