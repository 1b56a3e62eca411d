package com.heytap.familyguard.groupmanager

import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import androidx.viewbinding.ViewBinding
import com.heytap.familyguard.common.base.BaseActivity

/**
 * Base of the group-management pages, whose layout is the binding [VB].
 */
abstract class BaseStatusActivity<VB : ViewBinding> : BaseActivity() {

    /**
     * Paints the window with the theme's background colour, so the page also stays opaque when
     * shown as a floating window.
     */
    fun setFlexibleBackground() {
        val value = TypedValue()
        if (theme.resolveAttribute(android.R.attr.colorBackground, value, true)) {
            val color = if (value.resourceId != 0) getColor(value.resourceId) else value.data
            window.setBackgroundDrawable(ColorDrawable(color))
        }
    }
}
