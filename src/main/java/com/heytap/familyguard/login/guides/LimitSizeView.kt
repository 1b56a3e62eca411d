/*
 * ConstraintLayout subclass that reads a maximum and a minimum size from dimension resources
 * whichever constructor is used, and starts its current size at the minimum. The overridden onDraw
 * and onLayout only call the superclass, so layout and drawing are the same as for a plain
 * ConstraintLayout.
 */
package com.heytap.familyguard.login.guides

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.familyguard.account.R

class LimitSizeView : ConstraintLayout {
    private var mMaxSize = 0
    private var mMinSize = 0
    private var mRealSize = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Called from all three constructors, after the superclass is built, so context is available.
     */
    private fun init() {
        // getDimensionPixelOffset converts the dimension to pixels and truncates it to an int.
        mMaxSize = context.resources.getDimensionPixelOffset(R.dimen.multiple_page_guides_image_max_size)
        mMinSize = context.resources.getDimensionPixelOffset(R.dimen.multiple_page_guides_image_min_size)
        // The current size starts at the minimum.
        mRealSize = mMinSize
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }
}
