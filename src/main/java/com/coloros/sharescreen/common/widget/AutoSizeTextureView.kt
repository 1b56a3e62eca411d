package com.coloros.sharescreen.common.widget

import android.content.Context
import android.util.AttributeSet
import com.oplus.ortc.remoteassistance.ui.AssistanceTextureViewRender

/**
 * The texture the other side's screen is drawn on. Once the preview size is known the view
 * measures itself to that aspect ratio inside the space it is given.
 */
class AutoSizeTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AssistanceTextureViewRender(context, attrs) {

    private var previewWidth = 0
    private var previewHeight = 0

    fun setPreviewSize(width: Int, height: Int) {
        if (width <= 0 || height <= 0 || (width == previewWidth && height == previewHeight)) return
        previewWidth = width
        previewHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (previewWidth == 0 || previewHeight == 0) return
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (width == 0 || height == 0) return
        // Fit inside: the side that would overflow is shortened.
        if (width.toLong() * previewHeight > height.toLong() * previewWidth) {
            setMeasuredDimension(height * previewWidth / previewHeight, height)
        } else {
            setMeasuredDimension(width, width * previewHeight / previewWidth)
        }
    }
}
