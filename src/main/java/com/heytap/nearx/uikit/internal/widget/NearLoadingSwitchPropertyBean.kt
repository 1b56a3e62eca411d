package com.heytap.nearx.uikit.internal.widget

import android.graphics.drawable.Drawable
import we.Keep2

/**
 * Animated state of the loading indicator. All values start at 0 and the drawable at null.
 */
@Keep2
internal class NearLoadingSwitchPropertyBean{
    var loadingScale = 0f
    var loadingAlpha = 0f
    var loadingRotation = 0f
    var loadingDrawable: Drawable? = null
}
