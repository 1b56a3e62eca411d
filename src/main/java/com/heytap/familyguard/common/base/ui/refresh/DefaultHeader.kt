/*
 * Pull-down refresh header that mirrors the footer's four-state machine but uses the signed offset
 * and hides its icon on completion. handleDrag rotates the icon between idle and past-threshold.
 * checkRefresh promotes to refreshing on release, releaseToRefresh resumes the animation after a
 * delay, and refreshCompleted marks completion, ignoring repeats. An optional tips row enlarges
 * the row height, and both drag thresholds scale from that height.
 */
package com.heytap.familyguard.common.base.ui.refresh

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.heytap.familyguard.common.R
import com.oplus.anim.EffectiveAnimationView
import com.coui.appcompat.darkmode.DarkModeUtil
import com.coui.appcompat.vibrateutil.VibrateUtils
import androidx.annotation.Keep

/**
 * Default header view for refreshing.
 */
class DefaultHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    showTips: Boolean = false
) :
    BaseLoadingView(context, attrs, defStyle) {

    /**
     * Public height of the tips row, read once from resources; loadingViewHeight includes it only
     * when tips are shown.
     */
    var loadingViewTipsHeight: Int = 0

    private var loadingViewHeight: Int = 0
    /**
     * Stored signed, unlike the footer's absolute value, so a negative offset never reaches the
     * thresholds.
     */
    private var mTotalOffset = 0f

    // 1: idle, 2: dragged past the threshold, 3: refreshing, 4: refresh completed
    private var mStatus: Int = 0

    var mDistanceBeginAnimation: Int = 0

    private var mPullRefreshLoadingView: EffectiveAnimationView? = null

    /**
     * 判定动效是否是模组版本
     *
     * @return true 模组版本 false 内贴版本
     */
    private val mIsLinearMotorVersion: Boolean

    init {

        loadingViewHeight = context.resources?.getDimensionPixelSize(R.dimen.default_height)!!
        loadingViewTipsHeight = context.resources?.getDimensionPixelSize(R.dimen.default_tips_height)!!
        val loadingViewTipsTop = context.resources?.getDimensionPixelSize(R.dimen.default_tips_mergin_top)!!
        // With row 60, tips 20 and top margin 8, the height becomes 88, animation starts at 88 and
        // the threshold below is 176.
        if (showTips) {
            loadingViewHeight = loadingViewHeight + loadingViewTipsHeight + loadingViewTipsTop
        }
        mDistanceBeginAnimation = loadingViewHeight
        mDragDistanceThreshold = loadingViewHeight * 2
        mStatus = 1
        val view = LayoutInflater.from(context).inflate(R.layout.pull_refresh_header_default, this, false)
        if (showTips) {
            val tips = view.findViewById<TextView>(R.id.pull_refresh_loading_tips_view)
            tips?.visibility = View.VISIBLE
        }
        // The child takes the enlarged height, so the tips row fits inside it.
        addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, loadingViewHeight))
        mIsLinearMotorVersion = VibrateUtils.isLinearMotorVersion(context)
        DarkModeUtil.setForceDarkAllowed(this, false)
        mPullRefreshLoadingView = view.findViewById(R.id.pull_refresh_loading_view)
        if (DarkModeUtil.isNightMode(context)) {
            mPullRefreshLoadingView?.run {
                imageAssetsFolder = "images_night"
                setAnimation("loading_night.json")
            }
        } else {
            mPullRefreshLoadingView?.run {
                imageAssetsFolder = "images"
                setAnimation("loading.json")
            }
        }
        // The icon starts at 270 degrees, matching the angle handleDrag resets to.
        mPullRefreshLoadingView?.rotation = DEFAULT_START_ROTATION
    }

    override fun autoRefresh() {
        mStatus = 3
        mPullRefreshLoadingView?.clearAnimation()
    }

    @Suppress("ReturnCount")
    override fun checkRefresh(): Boolean {
        if (mStatus != 2 && mStatus != 3) {
            return false
        }
        if (mTotalOffset < loadingViewHeight) {
            return false
        }
        mStatus = 3
        mPullRefreshLoadingView?.clearAnimation()
        return true
    }

    override fun handleDrag(offset: Float) {
        mTotalOffset = offset
        if (mCanTranslation) {
            translationY = if (offset > measuredHeight) -(offset - measuredHeight) / 2 else 0f
        }

        if (mStatus == 3) {
            return
        }

        // After completion the icon is reset hidden, at frame 0 and the start angle. It becomes
        // visible again only once the pull passes the threshold.
        if (mStatus == 4) {
            mStatus = 1
            mPullRefreshLoadingView?.run {
                visibility = View.INVISIBLE
                rotation = DEFAULT_START_ROTATION
                if (isAnimating) {
                    pauseAnimation()
                }
                progress = 0f
            }
        }

        if (mStatus == 1) {
            // With an 88px row, offset 132 gives (132-88)/(176-88)=0.5 and rotation 315. The angle
            // is clamped to 270..360 and left alone while animating.
            if (offset > mDistanceBeginAnimation) {
                val fraction = ((offset - mDistanceBeginAnimation) /
                    (mDragDistanceThreshold - mDistanceBeginAnimation)).coerceAtMost(1f)
                    .coerceAtLeast(0f)
                val rotation = DEFAULT_START_ROTATION + ROTATION_ANGLE * fraction
                mPullRefreshLoadingView?.run {
                    if (!isAnimating) {
                        this.rotation = rotation
                    }
                }
            }
            // Reaching the threshold switches to status 2, but the block below reverts to 1 when
            // the offset equals it exactly.
            if (offset >= mDragDistanceThreshold) {
                mStatus = 2
                mPullRefreshLoadingView?.run {
                    visibility = View.VISIBLE
                }
            }
        }

        if (mStatus == 2) {
            mPullRefreshLoadingView?.run {
                // Half a degree per pixel past the threshold, e.g. offset 196 gives 10.
                rotation = (offset - mDragDistanceThreshold) / 2
            }
            if (offset <= mDragDistanceThreshold) {
                mStatus = 1
                mPullRefreshLoadingView?.run {
                    visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mPullRefreshLoadingView?.run {
            if (mStatus == 3) {
                // 暂停后恢复
                resumeAnimation()
            }
        }
    }

    /**
     * Pauses on detach; onAttachedToWindow resumes only while refreshing.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mPullRefreshLoadingView?.run {
            if (isAnimating) {
                pauseAnimation()
            }
        }
    }

    override fun doRefresh(): Boolean {
        // Exact float equality with the threshold is required in addition to refreshing.
        return mStatus == 3 && mTotalOffset == mDragDistanceThreshold.toFloat()
    }

    override fun setParent(parent: ViewGroup?) {
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // No gravity is set, unlike the footer's bottom anchoring.
        parent?.addView(this, lp)
    }

    override fun refreshCompleted() {
        // Repeated completion calls return early and don't clear or hide the icon again.
        if (mStatus == 4) {
            return
        }
        mStatus = 4
        mPullRefreshLoadingView?.run {
            clearAnimation()
            this.visibility = View.INVISIBLE
        }
    }

    override fun releaseToRefresh() {
        mPullRefreshLoadingView?.run {
            // The runnable reads the field again after 100 ms before resuming the animation.
            postDelayed({
                mPullRefreshLoadingView?.resumeAnimation()
            }, 100)
        }
    }

    /**
     * Children's saved state is not restored.
     */
    override fun dispatchRestoreInstanceState(sparseArray: SparseArray<Parcelable>) {}

    override fun getLoadingViewHeight(): Int {
        return loadingViewHeight
    }

    override fun isRefreshing(): Boolean {
        return mStatus == 3
    }

    @Keep
    companion object {
        private const val DEFAULT_START_ROTATION = 270F
        private const val ROTATION_ANGLE = 90F

        private const val TAG = "DefaultHeader"
    }
}
