package com.heytap.nearx.uikit.internal.utils

import android.graphics.Path
import android.graphics.RectF

object RoundRectUtil {

    /** The outline of [rect] with corners of [radius] pixels. */
    @JvmStatic
    fun getPath(rect: RectF, radius: Int): Path = Path().apply {
        addRoundRect(rect, radius.toFloat(), radius.toFloat(), Path.Direction.CW)
    }
}
