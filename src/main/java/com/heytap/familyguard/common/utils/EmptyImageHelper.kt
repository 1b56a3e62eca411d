/*
 * Fits an empty-state image to its root view. calculate checks the root's pixel size against
 * dimension thresholds, then hides the image, shows it scaled by 0.6, or shows it at full size.
 * Image sizes are read once at construction, while the thresholds are read again on each check.
 */
package com.heytap.familyguard.common.utils

import android.app.Activity
import android.view.View
import androidx.annotation.VisibleForTesting
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.log.OppoLog

class EmptyImageHelper(val activity: Activity) {
    private var imageW = activity.resources.getDimensionPixelSize(R.dimen.empty_image_w)
    private var imageH = activity.resources.getDimensionPixelSize(R.dimen.empty_image_h)
    /**
     * The result is truncated toward zero. For example, a 333 px width gives 199.8, which becomes
     * 199 px.
     */
    private var mediumImageW = (imageW * MUL_SMALL).toInt()
    private var mediumImageH = (imageH * MUL_SMALL).toInt()

    fun calculate(root: View, image: View) {
        val medium = isMediumSize(root)
        // Small implies medium, so the small branch must stay first in the when. Before layout,
        // both root sizes are 0, which makes medium true.
        val small = medium && isSmallSize(root)
        OppoLog.d(TAG, "calculate: isSmallSize: $small, isMediumSize: $medium")
        when {
            small -> image.visibility = View.GONE
            medium -> {
                image.visibility = View.VISIBLE
                // Assigning layoutParams back, rather than only mutating it, makes the view
                // request a new layout.
                image.layoutParams = image.layoutParams.apply {
                    width = mediumImageW
                    height = mediumImageH
                }
            }
            else -> {
                image.visibility = View.VISIBLE
                image.layoutParams = image.layoutParams.apply {
                    width = imageW
                    height = imageH
                }
            }
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun isMediumSize(root: View): Boolean {
        return root.width < activity.resources.getDimensionPixelSize(R.dimen.empty_layout_medium_w) || root.height < activity.resources.getDimensionPixelSize(R.dimen.empty_layout_medium_h)

    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun isSmallSize(root: View): Boolean {
        return root.height <= activity.resources.getDimensionPixelSize(R.dimen.empty_layout_small_h)

    }

    companion object {
        private const val TAG = "ImageHelper"
        private const val MUL_SMALL = 0.6f
    }
}
