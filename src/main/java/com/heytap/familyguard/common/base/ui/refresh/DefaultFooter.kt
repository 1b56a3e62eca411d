/*
 * Pull-up "load more" footer that turns drag offsets into a rotating loading animation and keeps a
 * four-state status (see mStatus). handleDrag moves the status between idle and past-threshold
 * while rotating the icon. checkRefresh promotes to refreshing on release, releaseToRefresh starts
 * the animation, and refreshCompleted marks it done. The next handleDrag after completion resets
 * the icon to idle. Both thresholds derive from the loading row's height, and the whole footer
 * stays hidden until the pull passes a couple of pixels.
 */
package com.heytap.familyguard.common.base.ui.refresh

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.extension.changeVisibility
import com.oplus.anim.EffectiveAnimationView
import com.coui.appcompat.darkmode.DarkModeUtil
import com.coui.appcompat.vibrateutil.VibrateUtils
import androidx.annotation.Keep

/**
 * Default footer for loading more.
 */
class DefaultFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    BaseLoadingView(context, attrs, defStyle) {

    /**
     * Holds the absolute value of the last drag offset, so a signed pull-up offset is compared
     * against positive thresholds here and in checkRefresh and doRefresh.
     */
    private var mTotalOffset = 0f
    private var loadingViewHeight: Int = 0
    /**
     * Public, so it can be moved. Rotation interpolates from this distance up to
     * mDragDistanceThreshold.
     */
    var mDistanceBeginAnimation: Int = 0

    // 1: idle, 2: dragged past the threshold, 3: refreshing, 4: refresh completed
    private var mStatus: Int = 0

    /**
     * 判定动效是否是模组版本
     *
     * @return true 模组版本 false 内贴版本
     */
    private val mIsLinearMotorVersion: Boolean
    private var mPullUpRefreshLoadingView: EffectiveAnimationView? = null

    init {
        // The `!!` throws if resources is null. For a 60px row, rotation starts at a 60px pull and
        // the threshold below becomes 120px.
        loadingViewHeight = context.resources?.getDimensionPixelSize(R.dimen.default_footer_loading_height)!!
        mDistanceBeginAnimation = loadingViewHeight
        mDragDistanceThreshold = loadingViewHeight * 2
        mStatus = 1
        val view = LayoutInflater.from(context).inflate(R.layout.pull_refresh_footer_default, this, false)
        // The child gets the fixed row height, while setParent adds the footer itself as
        // WRAP_CONTENT.
        addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, loadingViewHeight))
        mIsLinearMotorVersion = VibrateUtils.isLinearMotorVersion(context)
        DarkModeUtil.setForceDarkAllowed(this, false)
        mPullUpRefreshLoadingView = view.findViewById(R.id.pull_up_refresh_loading_view)
        // Night or day assets are chosen once here; nothing in this class reloads them if the mode
        // changes later.
        if (DarkModeUtil.isNightMode(context)) {
            mPullUpRefreshLoadingView?.run {
                imageAssetsFolder = "images_night"
                setAnimation("pull_up_loading_night.json")
            }
        } else {
            mPullUpRefreshLoadingView?.run {
                imageAssetsFolder = "images"
                setAnimation("pull_up_loading.json")
            }
        }
        mPullUpRefreshLoadingView?.rotation = DEFAULT_START_ROTATION
        // Starts hidden; handleDrag shows it once the pull exceeds VISIBLE_DRAG_DISTANCE.
        changeVisibility(View.INVISIBLE)
    }

    /**
     * Enters refreshing without a drag, after which handleDrag only translates and no longer
     * rotates the icon.
     */
    override fun autoRefresh() {
        mStatus = 3
        mPullUpRefreshLoadingView?.clearAnimation()
    }

    /**
     * Passes from status 2 or 3 once the pull reaches loadingViewHeight, which is half the
     * distance needed to reach status 2.
     */
    override fun checkRefresh(): Boolean {
        return if ((mStatus == 2 || mStatus == 3)
            && mTotalOffset >= loadingViewHeight
        ) {
            mStatus = 3
            mPullUpRefreshLoadingView?.clearAnimation()
            true
        } else {
            false
        }
    }

    override fun handleDrag(offset: Float) {
        mTotalOffset = Math.abs(offset)
        // With measuredHeight 60 and offset 100, translationY is -20, half the overshoot. The
        // signed offset is used, so a negative offset leaves it at 0.
        if (mCanTranslation) {
            translationY = if (offset > measuredHeight) -(offset - measuredHeight) / 2 else 0f
        }

        if (mStatus == 3) {
            return
        }
        // The first drag after completion puts the icon back at frame 0 and the start angle, then
        // falls into idle handling in the same call.
        if (mStatus == 4) {
            mStatus = 1
            mPullUpRefreshLoadingView?.run {
                visibility = View.VISIBLE
                rotation = DEFAULT_START_ROTATION
                if (isAnimating) {
                    pauseAnimation()
                }
                progress = 0f
            }
        }
        if (mStatus == 1) {
            if (mTotalOffset > mDistanceBeginAnimation) {
                // With a 60px row, offset 90 gives (90-60)/(120-60)=0.5 and rotation 270+45=315.
                // Clamping keeps the angle within 270..360, and it is skipped while the animation
                // plays.
                val fraction = ((mTotalOffset - mDistanceBeginAnimation) /
                    (mDragDistanceThreshold - mDistanceBeginAnimation)).coerceAtMost(1f).coerceAtLeast(
                        0f
                    )
                val rotation = DEFAULT_START_ROTATION + ROTATION_ANGLE * fraction
                mPullUpRefreshLoadingView?.run {
                    if (!isAnimating) {
                        this.rotation = rotation
                    }
                }
            }
            // The status-2 block below runs in the same call. At exactly the threshold its <=
            // check drops back to 1, so status 2 holds only beyond the threshold.
            if (mTotalOffset >= mDragDistanceThreshold) {
                mStatus = 2
                mPullUpRefreshLoadingView?.run {
                    visibility = View.VISIBLE
                }
            }
        }

        if (mStatus == 2) {
            mPullUpRefreshLoadingView?.run {
                // The angle restarts at 0 and grows half a degree per pixel beyond the threshold,
                // e.g. offset 140 gives 10.
                rotation = (mTotalOffset - mDragDistanceThreshold) / 2
            }
            if (mTotalOffset <= mDragDistanceThreshold) {
                mStatus = 1
                mPullUpRefreshLoadingView?.run {
                    visibility = View.VISIBLE
                }
            }
        }
        // The footer stays hidden while the pull is at most 2px, so it doesn't show at rest.
        if (mTotalOffset <= VISIBLE_DRAG_DISTANCE) {
            changeVisibility(View.INVISIBLE)
        } else {
            changeVisibility(View.VISIBLE)
        }
    }

    override fun isRefreshing(): Boolean {
        return mStatus == 3
    }

    /**
     * Pairs with onDetachedFromWindow: the animation paused on detach resumes only if still
     * refreshing.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mPullUpRefreshLoadingView?.run {
            if (mStatus == 3) {
                // 暂停后恢复
                resumeAnimation()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mPullUpRefreshLoadingView?.run {
            if (isAnimating) {
                pauseAnimation()
            }
        }
    }

    override fun doRefresh(): Boolean {
        // True only while refreshing with the offset exactly equal to the threshold as a float.
        return mStatus == 3 && mTotalOffset == mDragDistanceThreshold.toFloat()
    }

    override fun setParent(parent: ViewGroup?) {
        val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // Bottom gravity anchors the footer under the parent's content.
        lp.gravity = Gravity.BOTTOM
        parent?.addView(this, lp)
    }

    /**
     * Unlike the header, the icon stays visible after completion until the next drag resets it.
     */
    override fun refreshCompleted() {
        mStatus = 4
        mPullUpRefreshLoadingView?.run {
            clearAnimation()
            this.visibility = View.VISIBLE
        }
    }

    override fun releaseToRefresh() {
        mPullUpRefreshLoadingView?.run {
            // Resumes the animation 100 ms later through this view's message queue; the field is
            // read again when it runs.
            postDelayed({
                mPullUpRefreshLoadingView?.resumeAnimation()
            }, 100)
        }
    }

    /**
     * The empty body keeps this view's children from restoring saved state.
     */
    override fun dispatchRestoreInstanceState(sparseArray: SparseArray<Parcelable>) {}

    override fun getLoadingViewHeight(): Int {
        return loadingViewHeight
    }

    @Keep
    companion object {
        private const val VISIBLE_DRAG_DISTANCE = 2F
        private const val DEFAULT_START_ROTATION = 270F
        private const val ROTATION_ANGLE = 90F

        private const val TAG = "DefaultFooter"
    }
}
