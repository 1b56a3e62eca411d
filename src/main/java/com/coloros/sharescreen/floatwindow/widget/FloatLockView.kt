/*
 * Sizes a RelativeLayout to the proportions of a stored preview width and height, which start as
 * the device screen size. setPreviewSize changes that size and requests a layout. onMeasure then
 * turns the parent's width spec into exact width and height specs. The size is saved in a Bundle
 * beside the parent's state and read back on restore.
 */
package com.coloros.sharescreen.floatwindow.widget

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.coloros.sharescreen.common.utils.DisplayUtils
import com.coloros.sharescreen.floatwindow.FloatWindowApplication
import floatstate.CurrentState

/**
 * float window lock view class
 *
 * @param context context
 * @param attributeSet attributeSet
 */
class FloatLockView(context: Context, attributeSet: AttributeSet) :
    RelativeLayout(context, attributeSet) {

    /**
     * onMeasure divides by previewWidth, so it must be nonzero whenever a measure pass runs.
     */
    private var previewWidth = -1
    private var previewHeight = -1

    init {
        val screenSize = DisplayUtils.getScreenSize(context)
        previewWidth = screenSize.x
        previewHeight = screenSize.y
    }

    /**
     * set preview size
     */
    @JvmName("setPreviewSize")
    fun setPreviewSize(width: Int, height: Int) {
        // A layout is requested only when a dimension changed, so repeating the same size causes
        // no new measure pass.
        var shouldLayout = false
        if (width != previewWidth) {
            previewWidth = width
            shouldLayout = true
        }
        if (height != previewHeight) {
            previewHeight = height
            shouldLayout = true
        }
        if (shouldLayout) {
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
        // A gone view passes the parent's specs through unchanged and skips the resolution lookup.
        if (visibility == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            val width: Int
            val height: Int
            when (MeasureSpec.getMode(widthMeasureSpec)) {
                MeasureSpec.EXACTLY -> {
                    width = MeasureSpec.getSize(widthMeasureSpec)
                    // The height follows the preview ratio with integer division, e.g. width 400
                    // with a 1080 x 2400 preview gives 400 * 2400 / 1080 = 888.
                    height = width * previewHeight / previewWidth
                }

                else -> {
                    // Without an exact width the parent's size is not used; a known other-side
                    // resolution scales both sides by 0.225 and ignores the stored size, e.g. 1080
                    // x 2400 gives 243 x 540.
                    if (CurrentState.getOtherSideResolution().isNotBlank()) {
                        val displayPoint = DisplayUtils.parseResolution(
                            FloatWindowApplication.getAppContext(),
                            CurrentState.getOtherSideResolution()
                        )

                        width = (displayPoint.x * 0.225f).toInt()
                        height = (displayPoint.y * 0.225f).toInt()
                    } else {
                        // With no such resolution, 0.225 of this screen's width sets the width and
                        // the stored ratio sets the height, e.g. 1080 wide and a 1080 x 2400
                        // preview give 243 x 540.
                        width =
                            (DisplayUtils.getScreenSize(context).x * 0.225f).toInt()
                        height = width * previewHeight / previewWidth
                    }
                }
            }
            // Both sizes go on as EXACTLY specs, so the children are measured within exactly this
            // box.
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }
    }

    /**
     * on restore instance state method
     *
     * @param state state
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only a Bundle is unwrapped; missing keys leave -1, and any other state reaches the
        // parent unchanged.
        var parcelable = state
        if (state is Bundle) {
            parcelable = state.getParcelable<Parcelable>(KEY_SUPER_DATA)
            previewWidth =
                state.getInt(KEY_PREVIEW_WIDTH, -1)
            previewHeight =
                state.getInt(KEY_PREVIEW_HEIGHT, -1)
        }
        super.onRestoreInstanceState(parcelable)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val parcelable = super.onSaveInstanceState()
        val bundle = Bundle()
        bundle.putParcelable(KEY_SUPER_DATA, parcelable)
        bundle.putInt(KEY_PREVIEW_WIDTH, previewWidth)
        bundle.putInt(KEY_PREVIEW_HEIGHT, previewHeight)
        return bundle
    }

    private companion object {
        private const val KEY_PREVIEW_WIDTH = "preview_width"
        private const val KEY_PREVIEW_HEIGHT = "preview_height"
        private const val KEY_SUPER_DATA = "super_data"
    }
}
