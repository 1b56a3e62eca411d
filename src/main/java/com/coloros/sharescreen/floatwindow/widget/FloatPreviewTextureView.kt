/*
 * Measures a preview render view so its size follows a stored preview width and height, which
 * start as the device screen size. setPreviewSize changes that size, recomputes aspectRatio and
 * requests a layout. onMeasure then sets the measured size from the parent's width spec, the other
 * side's resolution or this screen's width. The size is saved in a Bundle beside the parent's
 * state and read back on restore, with each step logged.
 */
package com.coloros.sharescreen.floatwindow.widget

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import com.coloros.sharescreen.common.utils.DisplayUtils
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.floatwindow.FloatWindowApplication
import com.oplus.ortc.remoteassistance.ui.AssistanceTextureViewRender
import floatstate.CurrentState

/**
 * float window texture view class
 *
 * @param context context
 * @param attributeSet attributeSet
 */
class FloatPreviewTextureView(context: Context, attributeSet: AttributeSet) :
    AssistanceTextureViewRender(context, attributeSet) {

    /**
     * Readable from outside but written only here; onMeasure divides by previewWidth, so it must
     * be nonzero whenever a measure pass runs.
     */
    var previewWidth = -1
        private set
    var previewHeight = -1
        private set
    /**
     * Width over height as a float, recomputed wherever the stored size changes.
     */
    private var aspectRatio = 1.0f

    init {
        val screenSize = DisplayUtils.getScreenSize(context)
        previewWidth = screenSize.x
        previewHeight = screenSize.y
        aspectRatio = previewWidth.toFloat() / previewHeight
        isOpaque = false
    }

    /**
     * set preview size
     */
    @JvmName("setPreviewSize")
    fun setPreviewSize(width: Int, height: Int) {
        // A layout is requested, and the ratio recomputed, only when a dimension changed; the log
        // line is written on every call.
        var shouldLayout = false
        if (width != previewWidth) {
            previewWidth = width
            shouldLayout = true
        }
        if (height != previewHeight) {
            previewHeight = height
            shouldLayout = true
        }
        LogUtils.debug(TAG, "setPreviewSize $width $height $shouldLayout")
        if (shouldLayout) {
            aspectRatio = previewWidth.toFloat() / previewHeight
            requestLayout()
        }
    }

    /**
     * Call this to determine the size of the View on the screen.
     *
     * @param widthMeasureSpec Horizontal space requirements as imposed by the
     * parent.
     * The requirements are encoded with
     * [android.view.View.MeasureSpec].
     * @param heightMeasureSpec Vertical space requirements as imposed by the parent.
     * The requirements are encoded with
     * [android.view.View.MeasureSpec].
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width: Int
        val height: Int
        // The same rules apply whatever the view's visibility.
        when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.EXACTLY -> {
                width = MeasureSpec.getSize(widthMeasureSpec)
                // The height follows the preview ratio with integer division, e.g. width 400 with
                // a 1080 x 2400 preview gives 888.
                height = width * previewHeight / previewWidth
            }

            else -> {
                // A known other-side resolution scales both sides by 0.225 and ignores the stored
                // size, e.g. 1080 x 2400 gives 243 x 540.
                if (CurrentState.getOtherSideResolution().isNotBlank()) {
                    val displayPoint = DisplayUtils.parseResolution(
                        FloatWindowApplication.getAppContext(),
                        CurrentState.getOtherSideResolution()
                    )

                    width = (displayPoint.x * 0.225f).toInt()
                    height = (displayPoint.y * 0.225f).toInt()
                } else {
                    // Otherwise 0.225 of this screen's width sets the width and the stored ratio
                    // sets the height, e.g. 1080 and a 1080 x 2400 preview give 243 x 540.
                    width =
                        (DisplayUtils.getScreenSize(context).x * 0.225f).toInt()
                    height = width * previewHeight / previewWidth
                }
            }
        }
        // The size is set directly, without measuring through the parent class or reading the
        // height spec.
        setMeasuredDimension(width, height)
    }

    /**
     * on restore instance state method
     *
     * @param state state
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        var parcelable = state
        // Only a Bundle is unwrapped; any other state reaches the parent as is, leaving the stored
        // size unchanged.
        if (state is Bundle) {
            parcelable = state.getParcelable<Parcelable>(KEY_SUPER_DATA)
            previewWidth =
                state.getInt(KEY_PREVIEW_WIDTH, -1)
            previewHeight =
                state.getInt(KEY_PREVIEW_HEIGHT, -1)
            // If the size keys are missing, both values are -1 and the ratio comes out as 1.0.
            aspectRatio = previewWidth.toFloat() / previewHeight
        }
        LogUtils.debug(TAG, "restore state, previewWidth:$previewWidth, previewHeight:$previewHeight")
        super.onRestoreInstanceState(parcelable)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val parcelable = super.onSaveInstanceState()
        val bundle = Bundle()
        bundle.putParcelable(KEY_SUPER_DATA, parcelable)
        bundle.putInt(KEY_PREVIEW_WIDTH, previewWidth)
        bundle.putInt(KEY_PREVIEW_HEIGHT, previewHeight)
        LogUtils.debug(TAG, "save state, previewWidth:$previewWidth, previewHeight:$previewHeight")
        return bundle
    }

    private companion object {
        private const val TAG = "FloatPreviewTextureView"
        private const val KEY_PREVIEW_WIDTH = "preview_width"
        private const val KEY_PREVIEW_HEIGHT = "preview_height"
        private const val KEY_SUPER_DATA = "super_data"
    }
}
