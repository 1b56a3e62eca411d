/*
 * A FrameLayout that only logs each visibility change of itself or an ancestor. The JvmOverloads
 * constructor lets it be inflated from XML or built in code.
 */
package com.heytap.familyguard.qrcode

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.heytap.familyguard.common.log.OppoLog

class ZxingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs, 0) {

    companion object {
        private const val TAG = "ZxingView"
    }

    override fun onVisibilityChanged(view: View, visibility: Int) {
        super.onVisibilityChanged(view, visibility)
        OppoLog.d(TAG, "onVisibilityChanged() vis = $visibility")
    }

}
