/*
 * Applies paired activity transitions: sliding in from bottom to top on entry and out from top to
 * bottom on finish, with activity_no for the other side.
 */
package com.heytap.familyguard.common.utils

import android.app.Activity
import android.content.Context
import com.heytap.familyguard.common.R

object AnimUtil {
    @JvmStatic
    fun startInDownUpActivityAnim(context: Context?) {
        // Non-Activity or null contexts are ignored, so no transition is overridden.
        if (context is Activity) {
            context.overridePendingTransition(
                R.anim.activity_in_bottom_to_top,
                R.anim.activity_no
            )
        }
    }

    @JvmStatic
    fun finishOutUpDownActivityAnim(context: Context?) {
        if (context is Activity) {
            context.overridePendingTransition(
                R.anim.activity_no,
                R.anim.activity_out_top_to_bottom
            )
        }
    }
}
