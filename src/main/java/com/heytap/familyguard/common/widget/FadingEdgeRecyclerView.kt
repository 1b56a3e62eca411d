/*
 * Moves the framework's fading edges into the list's padding area when clipToPadding is off, so
 * the fade is drawn at the view's outer edges rather than inside the padding.
 */
package com.heytap.familyguard.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep

@Keep
class FadingEdgeRecyclerView : CustomRecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun getTopPaddingOffset(): Int {
        return -paddingTop
    }

    override fun getBottomPaddingOffset(): Int {
        return paddingBottom
    }

    /**
     * The two offsets above are applied only while this returns true.
     */
    override fun isPaddingOffsetRequired(): Boolean {
        return !clipToPadding
    }
}
