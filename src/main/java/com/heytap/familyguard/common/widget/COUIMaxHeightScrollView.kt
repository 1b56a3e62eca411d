/*
 * A ScrollView that can be given a maximum height in XML. The constructors that take attributes
 * read it once into mMaxHeight, and onMeasure turns the parent's height constraint into an AT_MOST
 * limit no larger than that cap on every layout pass.
 */
package com.heytap.familyguard.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.heytap.familyguard.common.R
import kotlin.math.min

class COUIMaxHeightScrollView : ScrollView {

    /**
     * Cap in pixels; 0 (NO_VALUE) or less means no cap, which is also what the context-only
     * constructor leaves, since it never calls initAttrs.
     */
    private var mMaxHeight = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttrs(context, attrs)
    }

    private fun initAttrs(context: Context, attributeSet: AttributeSet?) {
        val obtainStyledAttributes =
            context.obtainStyledAttributes(attributeSet, R.styleable.COUIMaxHeightScrollView)
        mMaxHeight = obtainStyledAttributes.getDimensionPixelOffset(
            R.styleable.COUIMaxHeightScrollView_maxHeight,
            NO_VALUE
        )
        obtainStyledAttributes.recycle()
    }

    // Caps the measured height at mMaxHeight when a maximum is configured.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // In every mode the spec passed on is AT_MOST, so an EXACTLY request of 300 with a cap of
        // 500 becomes AT_MOST 300 and the view may end up shorter than the parent asked.
        if (mMaxHeight > 0) {
            var maxHeightMeasureSpec = NO_VALUE
            val heightSize = MeasureSpec.getSize(heightMeasureSpec)
            when (MeasureSpec.getMode(heightMeasureSpec)) {
                MeasureSpec.AT_MOST -> {
                    maxHeightMeasureSpec =
                        MeasureSpec.makeMeasureSpec(
                            min(heightSize, mMaxHeight),
                            MeasureSpec.AT_MOST
                        )
                }
                // With no limit from the parent, the cap alone bounds the height, e.g. AT_MOST 500
                // for a cap of 500.
                MeasureSpec.UNSPECIFIED -> {
                    maxHeightMeasureSpec =
                        MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST)
                }
                MeasureSpec.EXACTLY -> {
                    maxHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        mMaxHeight.coerceAtMost(heightSize),
                        MeasureSpec.AT_MOST
                    )
                }
            }
            super.onMeasure(widthMeasureSpec, maxHeightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    companion object {

        const val NO_VALUE = 0

    }
}
