package com.heytap.familyguard.common.utils

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

object DrawableUtil {

    /**
     * A mutable copy of the drawable tinted with the colour; null stays null.
     */
    @JvmStatic
    fun tint(drawable: Drawable?, color: Int): Drawable? {
        return drawable?.let {
            DrawableCompat.wrap(it.mutate()).apply { DrawableCompat.setTint(this, color) }
        }
    }
}
