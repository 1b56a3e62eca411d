/*
 * Holds the scale, alpha, rotation and drawable of a loading indicator as plain mutable
 * properties.
 */
package com.heytap.nearx.uikit.internal.widget

import android.graphics.drawable.Drawable
import androidx.annotation.Keep

@Keep
internal class NearLoadingSwitchPropertyBean{
    var loadingScale = 0f
    var loadingAlpha = 0f
    var loadingRotation = 0f
    var loadingDrawable: Drawable? = null
}
