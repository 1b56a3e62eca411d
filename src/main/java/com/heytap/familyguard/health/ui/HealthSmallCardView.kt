/*
 * Small variant of HealthCardView: it swaps in a compact layout and narrower padding, and its type
 * makes render pass text paints to getContent.
 */
package com.heytap.familyguard.health.ui

import android.content.Context
import android.util.AttributeSet
import com.heytap.familyguard.health.R

class HealthSmallCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HealthCardView(context, attrs, defStyleAttr) {
    override val layoutId: Int = R.layout.layout_small_card_view

    override fun onFinishInflate() {
        super.onFinishInflate()
        val px16 = resources.getDimensionPixelSize(R.dimen.health_dp_16)
        val px10 = resources.getDimensionPixelSize(R.dimen.health_dp_10)
        // This call runs after the superclass has set its padding, so these values replace it.
        setPadding(px16, px16, px16, px10)
    }
}
