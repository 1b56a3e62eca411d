/*
 * Bottom navigation view that allows the system's force dark conversion and applies the app's
 * navigation item text colors when created.
 */
package com.heytap.familyguard.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import com.coui.appcompat.bottomnavigation.COUINavigationView
import com.heytap.familyguard.common.R
import com.coui.appcompat.darkmode.DarkModeUtil

@Keep
class ForceDarkCOUINavigationView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : COUINavigationView(context, attributeSet, defStyleAttr, defStyleRes) {

    init {
        DarkModeUtil.setForceDarkAllowed(this, true)
        // A color state list, so item text color can differ by state, such as selected.
        itemTextColor = context.getColorStateList(R.color.navigation_default_color)
    }
}
