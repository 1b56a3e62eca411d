/*
 * Runs the image list screen's edit-mode exit, batch download start, removal animation for the top
 * tip item, pending download size and inset-driven layout. showNormal turns edit mode off and
 * restores the normal buttons, then reapplies bottom padding from lastWindowInsets.
 * updateBottomPadding is the one place that turns the navigation bar inset into paddings and
 * margins for the bounce layout, list, download button and footer. startDownload uses
 * downloadingDialog as a guard so only one download starts at a time. A configuration change
 * recomputes the grid columns and refreshes the footer.
 */
package com.heytap.familyguard.album

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.heytap.familyguard.album.databinding.ActivityImageListBinding
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.common.extension.changeVisibility
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ImageListActivity : BaseActivity() {
    lateinit var activityImageListBinding: ActivityImageListBinding

    private lateinit var albumListItem: Album
    lateinit var imageAdapter: ImageAdapter
    /**
     * Kept so showNormal can reapply the same padding without waiting for new insets; while null,
     * updateBottomPadding uses a bottom padding of 0.
     */
    private var lastWindowInsets: WindowInsetsCompat? = null
    /**
     * startDownload only proceeds while this is null, so a second tap during a running download
     * does nothing.
     */
    private var downloadingDialog: AlertDialog? = null

    private fun showNormal() {
        // Pull-up is disabled when the photo list is null or empty, since there is nothing more to
        // load.
        activityImageListBinding.bounceLayout.disablePullUp(viewModel.albumPhotoList.value.isNullOrEmpty())
        changeVisibility(activityImageListBinding.fbAddPhoto, View.VISIBLE)
        changeVisibility(activityImageListBinding.vBottomDivider, View.GONE)
        changeVisibility(activityImageListBinding.rvImages, View.VISIBLE)
        changeVisibility(activityImageListBinding.btnDelete, View.GONE)
        changeVisibility(activityImageListBinding.btnDownload, View.GONE)

        imageAdapter.editMode = false
        // Posted so the refresh of the last adapter position runs on a later main-thread message,
        // after editMode has already changed; it is skipped when imageSize is below 1.
        activityImageListBinding.root.post {
            if (imageAdapter.imageSize >= 1) {
                imageAdapter.notifyItemChanged(imageAdapter.itemCount - 1)
            }
        }
        updateBottomPadding(lastWindowInsets)
        invalidateTitleAndMenu()
    }

    internal fun startDownload() {
        if (downloadingDialog == null) {
            showDownloadingDialog()
            // The owner id, album name and album id all come from albumListItem, so it must be
            // initialised before a download starts.
            viewModel.downloadItems(this, albumListItem.ownerId, albumListItem.albumName, albumListItem.albumId)
        }
    }

    internal fun startRemoveAnimation(binding: ViewBinding?) {
        // A null binding means there is no view to animate, so nothing happens and the adapter is
        // not told of any change.
        if (binding != null) {
            val animatorList = ArrayList<Animator>()
            val itemViewHeight = binding.root.height
            // Collapses the item from its measured height to 0 over 400 ms; layoutParams is
            // reassigned on every frame so the height change triggers a new layout.
            val animator = ValueAnimator.ofInt(itemViewHeight, 0).apply {
                duration = 400L
                addUpdateListener {
                    val layoutParams: ViewGroup.LayoutParams = binding.root.layoutParams
                    layoutParams.height = it.animatedValue as Int
                    binding.root.layoutParams = layoutParams
                }
                interpolator = PathInterpolator(0.3F, 0.0F, 0.1f, 1.0f)
            }

            animatorList.add(animator)
            val tipsContentView = binding.root.findViewById<View>(R.id.tipsContent) as? ViewGroup
            tipsContentView?.let { contentViewGroup ->
                for (i in 0 until contentViewGroup.childCount) {
                    val childAt = contentViewGroup.getChildAt(i)
                    // Each child of tipsContent fades from 1 to 0 in 183 ms, so the content is
                    // gone well before the 400 ms collapse ends.
                    val alphaAnimator = ObjectAnimator.ofFloat(childAt, "alpha", 1.0f, 0.0f).apply {
                        duration = 183L
                        interpolator = PathInterpolator(0.17F, 0.17F, 0.83f, 0.83f)
                    }
                    animatorList.add(alphaAnimator)
                }
            }

            AnimatorSet().apply {
                playTogether(animatorList)
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        Log.d("ImageListActivityLog", "onAnimationEnd")
                        // The adapter drops the tip at position 0 only after the collapse
                        // finishes, so the row does not vanish mid-animation.
                        imageAdapter.topTipViewChanged(0, false)
                        lifecycleScope.launch {
                            // Runs in lifecycleScope, so this step is cancelled if the activity is
                            // destroyed; the original height is passed along because the view
                            // itself is now 0 high.
                            disappearAnimationEnd(binding, itemViewHeight, tipsContentView)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                start()
            }
        }
    }

    // Total size of the checked items whose original file is not available locally yet
    internal suspend fun unDownloadedItemSize(): Long = viewModel.checkedSet.values.sumOf {
        val originFile = AlbumFileUtil.getOriginFile(this, it.fileId, it.albumId, it.fileSize, null)
        // Example: two checked items of 5 and 3 bytes, where only the first has an origin file,
        // give 0 + 3 = 3.
        val downloadSize = if (originFile != null) 0L else it.fileSize
        return@sumOf downloadSize
    }

    private fun updateBottomPadding(compat: WindowInsetsCompat?) {
        val newPaddingBottom = if (compat != null) {
            val systemGestureInsets = compat.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Only the navigation bar inset is used; gesture or IME insets are not taken into
            // account.
            systemGestureInsets.bottom
        } else 0
        activityImageListBinding.bounceLayout.setPadding(
            activityImageListBinding.bounceLayout.paddingLeft,
            activityImageListBinding.bounceLayout.paddingTop,
            activityImageListBinding.bounceLayout.paddingRight,
            newPaddingBottom
        )
        activityImageListBinding.rvImages.let {
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, newPaddingBottom)
            it.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The negative margin cancels the padding, so the list draws under the navigation
                // bar while its last row can still scroll clear of it. For example, an inset of 48
                // px gives padding 48 and margin -48.
                bottomMargin = -newPaddingBottom
            }
        }
        if (!viewModel.albumPhotoList.value.isNullOrEmpty()) {
            activityImageListBinding.root.post {
                // The footer row depends on the new padding, so it is refreshed after layout, and
                // only when the list is non-empty and the footer is shown.
                if (imageAdapter.showFooter) {
                    imageAdapter.notifyItemChanged(imageAdapter.itemCount - 1)
                }
            }
        }
        activityImageListBinding.btnDownload.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = newPaddingBottom
        }

        // The footer is moved down by its loading height plus the head's top padding, which keeps
        // it hidden below the content until it is pulled up.
        val footerHeight = resources.getDimensionPixelSize(com.heytap.familyguard.common.R.dimen.default_footer_loading_height) + resources.getDimensionPixelOffset(com.heytap.familyguard.common.R.dimen.pull_refresh_head_top_padding)
        activityImageListBinding.bounceLayout.footerView?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = -footerHeight
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Image size and column count are read again from resources because they may differ for
        // the new configuration, such as orientation.
        imageAdapter.computeImageSize()
        (activityImageListBinding.rvImages.layoutManager as GridLayoutManager).spanCount = resources.getInteger(R.integer.album_image_count)
        (activityImageListBinding.rvImages.adapter as? ImageAdapter)?.let {
            if (it.showFooter) {
                activityImageListBinding.rvImages.post {
                    it.notifyItemChanged(it.itemCount - 1)
                }
            }
        }
    }
}
