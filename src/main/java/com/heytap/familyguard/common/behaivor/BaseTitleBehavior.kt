/*
 * Implements a CoordinatorLayout behavior for an AppBarLayout with two title levels: a large
 * primary title that scrolls away above the list and a secondary toolbar title. It also moves a
 * refresh view during nested scrolls, and snaps the list with a Rebound spring when scrolling
 * stops. initBehavior is called once with the views. It finds the title views, sizes them,
 * computes mScrollDistance and registers scroll listeners. When a list goes idle, calDiff sets a
 * spring target, and ReboundListener scrolls the list toward that target one delta at a time.
 * Subclasses redraw the titles through onListScroll, onRefreshTranslate, expandPrimaryTitle and
 * collapseSecondaryTitle.
 */
package com.heytap.familyguard.common.behaivor

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.R as AppCompatR
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.MultiScreenUtil
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.common.utils.WindowInsetsUtil
import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringSystem
import kotlin.math.roundToInt

/**
 * Also implements AbsListView.OnScrollListener, so the behavior itself can be set on a ListView. A
 * RecyclerView gets the separate mOnScrollListener instead.
 */
abstract class BaseTitleBehavior(context: Context, attrs: AttributeSet? = null) : CoordinatorLayout.Behavior<AppBarLayout>(context, attrs), AbsListView.OnScrollListener {

    protected var mAppBarLayout: AppBarLayout? = null
    private var mReboundListener: ReboundListener? = null
    private val mSpringSystem = SpringSystem.create()
    /**
     * Spring values are pixel offsets of the list scroll, counted from 0 at the moment calDiff
     * starts a snap.
     */
    protected val mSpring: Spring = mSpringSystem.createSpring()
    /**
     * Reused buffer for getLocationInWindow; index 1 holds the window y of the measured list
     * child.
     */
    protected val mListViewLocation = IntArray(2)
    /**
     * The view whose translationY onNestedPreScroll shifts between the two title positions.
     */
    private var mRefreshView: View? = null
    protected var mScrollView: ViewGroup? = null
    protected var mPaint = Paint()
    protected var mIsDefaultFontVariantSettings = true
    protected var switchListener: OnSwitchListener? = null //切换ActionBar和SecondaryTitle的listener
    /**
     * Last spring value already applied as scroll. ReboundListener scrolls only by the difference
     * from it, so it must be reset to 0 whenever the spring restarts from 0.
     */
    protected var mTempLocationY: Int = 0
    protected var mToolbar: COUIToolbar? = null
    protected var mContext: Context

    protected var mDividerLine: View? = null
    protected var mPrimaryTitleInitWidth: Int = 0
    protected var mTitleFinalMarginBottom = 0
    protected var mScreenStatus = 0//标记屏幕状态
    protected var mIsEditMode = false
    /**
     * Created lazily once and reused when switchBehavior registers listeners again.
     */
    private var mOnScrollListener: RecyclerView.OnScrollListener? = null
    protected var mHasSubtitle = false
    protected var mSubTitle: TextView? = null
    protected var mTitle: TextView? = null
    protected var mChild: View? = null
    protected var mDividerLineMargin: Int = 0
    protected var mDividerWidthChangeOffset: Int = 0 //分割线宽度变化的滑动阈值
    protected var mDividerAlphaChangeOffset: Int = 0 //分割线透明度变化的滑动阈值
    protected var mDividerHeight: Int = 0//分割线高度
    protected var mContent: LinearLayout? = null
    protected var mContentMarginTop: Float = 0f

    protected var mTitleMediumHeight: Int = 0
    protected var mTitleRegularHeight: Int = 0
    protected var mTitleFinalHeight: Int = 0
    /**
     * The Init* height, margin, font and size values are the set currently in use.
     * switchToPrimaryTitle copies either the medium or the regular set into them.
     */
    protected var mTitleInitHeight = 0
    protected var mSubTitleHeight: Int = 0

    protected var mTitleMediumMarginBottom: Int = 0
    protected var mTitleRegularMarginBottom: Int = 0
    protected var mTitleInitMarginBottom: Int = 0

    protected var mTitlePaddingEnd: Int = 0

    protected var mContentMarginTopWithSubtitle: Float = 0f
    protected var mSubTitleMarginBottom: Int = 0

    protected var mTitleRegularTextSize: Int = 0
    protected var mTitleMediumTextSize: Int = 0
    protected var mTitleFinalTextSize: Int = 0
    protected var mTitleInitTextSize: Int = 0

    protected var mTitleRegularFontVariation: Int = 0
    protected var mTitleMediumFontVariation: Int = 0
    protected var mTitleFinalFontVariation: Int = 0
    protected var mTitleInitFontVariation: Int = 0

    protected var mTitleColor = 0// 一级标题的颜色
    protected var mSubtitleColor = 0// 二级标题的颜色

    protected var mEditModeMargin: Int = 0

    protected var mPrimaryTitleWidthDiff = 0 //主标题宽度差
    /**
     * Window y that the first visible list child has when the list is not scrolled. getDiff
     * measures scrolling against it. switchToPrimaryTitle and switchToSecondaryTitle set it.
     */
    protected var mTargetViewInitY = 0
    /**
     * Recomputed in initBehavior and in both switch methods. setHasSubtitle alone does not update
     * it.
     */
    protected var mScrollDistance = 0f //第二层标题区域需要滑动的距离

    protected var mListPaddingTop = 0 //滑动页面recyclerview的padding top属性
    protected var mStatusBarHeight = 0 //状态栏高度

    /**
     * Reads every dimension once. The title height, subtitle height and medium text size use the
     * _13 resources unless OsUtils.isAboveOS140() is true. Each Init value starts equal to its
     * medium value.
     */
    init {
        val resources = context.resources
        mContext = context
        mDividerLineMargin = resources.getDimensionPixelOffset(R.dimen.common_margin)
        mDividerWidthChangeOffset = resources.getDimensionPixelOffset(R.dimen.line_width_range_count_height)
        mDividerAlphaChangeOffset = resources.getDimensionPixelOffset(R.dimen.line_alpha_range_change_offset)
        mDividerHeight = resources.getDimensionPixelOffset(R.dimen.divider_height)
        mContentMarginTop = resources.getDimensionPixelOffset(R.dimen.toolbar_title_margin_top).toFloat()
        mTitleMediumHeight = if (OsUtils.isAboveOS140()) {
            resources.getDimensionPixelSize(R.dimen.toolbar_title_medium_height)
        } else {
            resources.getDimensionPixelSize(R.dimen.toolbar_title_medium_height_13)
        }
        mTitleRegularHeight = resources.getDimensionPixelOffset(R.dimen.toolbar_title_regular_height)
        mTitleFinalHeight = resources.getDimensionPixelOffset(R.dimen.toolbar_title_final_height)
        mTitleInitHeight = mTitleMediumHeight
        mSubTitleHeight = if (OsUtils.isAboveOS140()) {
            resources.getDimensionPixelSize(R.dimen.toolbar_subtitle_height)
        } else {
            resources.getDimensionPixelSize(R.dimen.toolbar_subtitle_height_13)
        }
        mTitleMediumMarginBottom = resources.getDimensionPixelOffset(R.dimen.toolbar_title_medium_margin_bottom)
        mTitleRegularMarginBottom = resources.getDimensionPixelOffset(R.dimen.toolbar_title_regular_margin_bottom)
        mTitleInitMarginBottom = mTitleMediumMarginBottom
        mTitlePaddingEnd = resources.getDimensionPixelOffset(R.dimen.title_padding_end)
        mContentMarginTopWithSubtitle = resources.getDimensionPixelOffset(R.dimen.toolbar_title_with_subtitle_margin_top).toFloat()
        mSubTitleMarginBottom = resources.getDimensionPixelOffset(R.dimen.toolbar_subtitle_final_margin_bottom)
        mTitleRegularTextSize = resources.getDimensionPixelSize(R.dimen.toolbar_title_regular_text_size)
        mTitleMediumTextSize = if (OsUtils.isAboveOS140()) {
            resources.getDimensionPixelSize(R.dimen.toolbar_title_medium_text_size)
        } else {
            resources.getDimensionPixelSize(R.dimen.toolbar_title_medium_text_size_13)
        }
        mTitleFinalTextSize = resources.getDimensionPixelSize(R.dimen.toolbar_title_final_text_size)
        mTitleInitTextSize = mTitleMediumTextSize
        mTitleRegularFontVariation = resources.getInteger(R.integer.toolbar_title_regular_font_variation)
        mTitleMediumFontVariation = resources.getInteger(R.integer.toolbar_title_medium_font_variation)
        mTitleFinalFontVariation = resources.getInteger(R.integer.toolbar_title_final_font_variation)
        mTitleInitFontVariation = mTitleMediumFontVariation
        mTitleColor = com.coui.appcompat.theme.AttrColorUtil.getAttrColor(context, com.coui.appcompat.R.attr.C)
        mSubtitleColor = com.coui.appcompat.theme.AttrColorUtil.getAttrColor(context, com.coui.appcompat.R.attr.F)
        mEditModeMargin = resources.getDimensionPixelOffset(R.dimen.toolbar_title_edit_mode_margin)
        mPrimaryTitleWidthDiff = resources.getDimensionPixelOffset(R.dimen.toolbar_title_width_diff)
        mListPaddingTop = resources.getDimensionPixelOffset(R.dimen.category_top_padding)
        mStatusBarHeight = WindowInsetsUtil.getStatusBarHeight(mContext)
    }

    /**
     * Overrides the title and subtitle heights and start paddings at runtime, so the laid-out
     * sizes match the dimensions used by getScrollDistance. It also sets mHasSubtitle from the
     * subtitle's visibility. initBehavior relies on this running before getScrollDistance.
     */
    private fun initTitleView() {
        if (mTitle != null) {
            if (OsUtils.isAboveOS140()) {
                mTitle!!.layoutParams.apply {
                    // Setting layoutParams again makes the view request a new layout with the
                    // changed height.
                    this.height = mTitle!!.resources?.getDimensionPixelSize(R.dimen.toolbar_title_medium_height) ?: this.height
                    mTitle!!.layoutParams = this
                }

                mTitle!!.setPaddingRelative(
                        mTitle!!.resources?.getDimensionPixelSize(R.dimen.toolbar_title_margin) ?: mTitle!!.paddingStart,
                        mTitle!!.paddingTop,
                        mTitle!!.paddingEnd,
                        mTitle!!.paddingBottom
                )
            } else {
                mTitle!!.layoutParams.apply {
                    this.height = mTitle!!.resources?.getDimensionPixelSize(R.dimen.toolbar_title_medium_height_13) ?: this.height
                    mTitle!!.layoutParams = this
                }

                mTitle!!.setPaddingRelative(
                        mTitle!!.resources?.getDimensionPixelSize(R.dimen.toolbar_title_margin_13) ?: mTitle!!.paddingStart,
                        mTitle!!.paddingTop,
                        mTitle!!.paddingEnd,
                        mTitle!!.paddingBottom
                )
            }
        }


        // A subtitle that exists but is GONE or INVISIBLE leaves mHasSubtitle false, so the scroll
        // distance excludes its height.
        if (mSubTitle != null) {
            mHasSubtitle = mSubTitle!!.visibility == View.VISIBLE

            if (OsUtils.isAboveOS140()) {
                mSubTitle!!.layoutParams.apply {
                    this.height = mSubTitle!!.resources?.getDimensionPixelSize(R.dimen.toolbar_subtitle_height) ?: this.height
                    mSubTitle!!.layoutParams = this
                }

                mSubTitle!!.setPaddingRelative(
                        mSubTitle!!.resources?.getDimensionPixelSize(R.dimen.toolbar_title_margin) ?: mSubTitle!!.paddingStart,
                        mSubTitle!!.paddingTop,
                        mSubTitle!!.paddingEnd,
                        mSubTitle!!.paddingBottom
                )

                mSubTitle!!.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        (mSubTitle!!.resources?.getDimensionPixelSize(R.dimen.toolbar_title_sub_text_size) ?: mSubTitle!!.textSize).toFloat()
                )

            } else {
                mSubTitle!!.layoutParams.apply {
                    this.height = mSubTitle!!.resources?.getDimensionPixelSize(R.dimen.toolbar_subtitle_height_13) ?: this.height
                    mSubTitle!!.layoutParams = this
                }

                mSubTitle!!.setPaddingRelative(
                        mSubTitle!!.resources?.getDimensionPixelSize(R.dimen.toolbar_title_margin_13) ?: mSubTitle!!.paddingStart,
                        mSubTitle!!.paddingTop,
                        mSubTitle!!.paddingEnd,
                        mSubTitle!!.paddingBottom
                )

                mSubTitle!!.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        (mSubTitle!!.resources?.getDimensionPixelSize(R.dimen.toolbar_title_sub_text_size_13) ?: mSubTitle!!.textSize).toFloat()
                )
            }
        }
    }

    /**
     * Starts a snap only when scrolling becomes idle. Other states, and views that are neither
     * RecyclerView nor ListView, are ignored.
     */
    private fun scrollStateChanged(absListView: ViewGroup?, scrollState: Int) {
        when {
            absListView is RecyclerView -> {
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    calDiff(absListView)
                }
            }
            absListView is ListView -> {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    calDiff(absListView)
                }
            }
        }
    }

    /**
     * Snaps to whichever title state is nearer, and only in portrait. With mScrollDistance 100 and
     * diff 60, the ratio is 0.6, above 0.5, so the end value is 40 and the list scrolls 40 px
     * further until the primary title is fully hidden. With diff 30, the end value is -30 and the
     * list scrolls back to the top. A diff of -1, meaning too few children, falls outside the
     * range and is ignored.
     */
    private fun calDiff(view: ViewGroup) {
        val diff: Int = getDiff(view)
        if (isPortrait()) {
            if (diff in 0..mScrollDistance.toInt()) {
                // Resetting here lets the first onSpringUpdate scroll by the spring's whole
                // current value.
                mTempLocationY = 0   //根据滑动距离判断回弹方向
                if (diff / mScrollDistance > SCROLL_HALF_TITLE) {
                    mSpring.setCurrentValue(0.0)
                    mSpring.setEndValue(mScrollDistance.toDouble() - diff)
                } else {
                    mSpring.setCurrentValue(0.0)
                    mSpring.setEndValue(-diff * 1.0)
                }
            }
        }
    }

    /**
     * Every scroll change calls onListScroll so subclasses can redraw the titles. Idle-state
     * events go to scrollStateChanged, through mOnScrollListener for a RecyclerView or through
     * this object for a ListView. The ReboundListener is attached to the spring last, so snaps
     * report progress.
     */
    private fun setOnScrollListener() {
        mScrollView?.setOnScrollChangeListener { _, _, _, _, _ -> onListScroll() }
        if (mOnScrollListener == null) {
            mOnScrollListener = object : RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    scrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            }
        }
        if (mScrollView is RecyclerView) {
            if (mOnScrollListener != null) {
                (mScrollView as RecyclerView).addOnScrollListener(mOnScrollListener!!)
            }

        } else if (mScrollView is ListView) {
            (mScrollView as ListView).setOnScrollListener(this)
        }
        if (mReboundListener == null) {
            mReboundListener = ReboundListener()
        }
        mSpring.addListener(mReboundListener)
    }

    /**
     * Returns -1 when the view has one child or none. Otherwise it takes the first VISIBLE child
     * (index 0 if none is visible) and returns how far that child sits above mTargetViewInitY,
     * floored at 0. For example, with mTargetViewInitY 300 and the child at window y 220, the
     * result is 80 px scrolled.
     */
    fun getDiff(scrollView: ViewGroup): Int {
        if (scrollView.childCount <= 1) return -1
        // 取第一个可见的子view，没有则取第一个子view
        var index = 0
        for (idx in 0 until scrollView.childCount) {
            val view: View? = scrollView.getChildAt(idx)
            if (view != null && view.visibility == View.VISIBLE) {
                index = idx
                break
            }
        }
        scrollView.getChildAt(index).getLocationInWindow(mListViewLocation)
        val diff = mTargetViewInitY - mListViewLocation[1]
        return if (diff >= 0) diff else 0
    }


    /**
     * Height of the primary title block that scrolls away. For example, a height of 100, a bottom
     * margin of 20 and a subtitle of 40 give 160 with a subtitle, or 120 without one.
     */
    fun getScrollDistance() = when (mHasSubtitle) {
        true -> mTitleInitHeight + mTitleInitMarginBottom + mSubTitleHeight
        false -> mTitleInitHeight + mTitleInitMarginBottom
    }.toFloat()

    protected abstract fun onListScroll()

    abstract fun onRefreshTranslate()

    /**
     * Only the first call, while mToolbar is still null, looks up views and sets up listeners.
     * Later calls only replace mScrollView and mRefreshView. The order matters: initTitleView must
     * set mHasSubtitle before getScrollDistance, and mScrollView must be assigned before
     * setOnScrollListener. Layout type 0 starts with the secondary title shown and the title
     * collapsed without animation.
     */
    open fun initBehavior(appBarLayout: AppBarLayout, refreshView: View, scrollView: ViewGroup) {
        mScrollView = scrollView
        mRefreshView = refreshView
        if (mToolbar == null) {
            mScreenStatus = MultiScreenUtil.getScreenStatus(mContext)
            mTitle = appBarLayout.findViewById(R.id.toolbar_title)
            TitleTypeface.creator()

            mAppBarLayout = appBarLayout
            mToolbar = appBarLayout.findViewById(R.id.toolbar)
            mPrimaryTitleInitWidth =
                    if (mAppBarLayout != null) {
                        mAppBarLayout!!.width
                    } else {
                        0
                    }
            mSubTitle = appBarLayout.findViewById(R.id.toolbar_subtitle)
            initTitleView()
            mContent = appBarLayout.findViewById(AppCompatR.id.content)
            mScrollDistance = getScrollDistance()
            mDividerLine = appBarLayout.findViewById(R.id.divider_line)
            setOnScrollListener()
            if (MultiScreenUtil.getLayoutType(mScreenStatus) == 0) {
                collapseSecondaryTitle(false)
                switchToSecondaryTitle()
            } else {
                switchToPrimaryTitle()
            }
        }

        // Runs on every call. A paint with no font variation settings (null) counts as default.
        mIsDefaultFontVariantSettings = mPaint.fontVariationSettings?.contains("550") ?: true
    }

    fun updateToolbar() {
        onListScroll()
    }

    abstract fun expandPrimaryTitle()

    abstract fun collapseSecondaryTitle(animation: Boolean)

    /**
     * Mirrors calDiff's decision without starting the spring. It returns true only when a snap
     * would move a non-zero distance. For example, with diff equal to mScrollDistance (100), the
     * ratio is 1 and 100 - 100 = 0, so the result is false. With diff 0, the result is also false.
     */
    fun shouldScrollToSwitch(): Boolean {
        return when {
            mScrollView != null -> {
                val diff: Int = getDiff(mScrollView!!)
                if (diff in 0..mScrollDistance.toInt()) {
                    if (diff / mScrollDistance > SCROLL_HALF_TITLE) {
                        mScrollDistance.toDouble() - diff != 0.0
                    } else {
                        diff != 0
                    }
                } else {
                    false
                }
            }
            else -> false
        }
    }

    /**
     * diff is measured before the switch methods change mTargetViewInitY, so it reflects the old
     * layout. Both branches set the list's top padding to the new target y. In portrait, a list
     * that is not fully collapsed is scrolled back and the primary title expanded. Otherwise the
     * title collapses, with animation only when the list is already scrolled past the title.
     */
    fun updateTitle(status: Int, initWidth: Int) {
        mScreenStatus = status
        val diff: Int = if (mScrollView != null) {
            getDiff(mScrollView!!)
        } else {
            0
        }
        mPrimaryTitleInitWidth = initWidth
        if (isPortrait()) {
            switchToPrimaryTitle()
            mScrollView?.setPadding(0, mTargetViewInitY, 0, mScrollView?.paddingBottom ?: 0)
            if (diff < mScrollDistance) {
                // A negative dy scrolls toward the top. Twice the distance covers any diff below
                // mScrollDistance.
                mScrollView?.scrollBy(0, (-2 * mScrollDistance).toInt())
                expandPrimaryTitle()
            }
        } else {
            switchToSecondaryTitle()
            mScrollView?.setPadding(0, mTargetViewInitY, 0, mScrollView?.paddingBottom ?: 0)
            if (diff <= mScrollDistance) {
                collapseSecondaryTitle(false)
            } else {
                collapseSecondaryTitle(true)
            }
        }
    }

    fun setPortrait(isPortrait: Boolean) {
    }

    /**
     * This is not the device orientation. It is true when the screen is taller than 360 dp or the
     * layout type is non-zero. For example, a window 340 dp tall with layout type 0 returns false.
     */
    fun isPortrait(): Boolean {
        return (mContext.resources.configuration.screenHeightDp > SCREEN_MIN_HEIGHT || MultiScreenUtil.getLayoutType(getScreenStatus()) != 0)
    }

    fun setHasPrimaryTitle(hasPrimaryTitle: Boolean) {
    }

    /**
     * True while the list is scrolled no further than the primary title's height. With no scroll
     * view (diff 0) or a -1 diff, it is also true.
     */
    fun getHasPrimaryTitle(): Boolean {
        var diff = 0
        if (mScrollView != null) {
            diff = getDiff(mScrollView!!)
        }
        return diff <= mScrollDistance
    }

    /**
     * Accepts every nested scroll on any axis, so onNestedPreScroll sees all of them.
     */
    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        //开启手势滑动，target为滑动view
        return true
    }

    /**
     * Keeps the refresh view's translationY between secondaryTitleInitY and mTargetViewInitY and
     * consumes the matching part of dy. For example, scrolling up with translation 500, initY 200
     * and dy 50 moves it by min(300, 50) = 50 to 450. Scrolling down with translation 200, finalY
     * 500 and dy -80 moves it by max(-300, -80) = -80 to 280.
     */
    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        var refresh = mRefreshView
        if (refresh != null) {
            var min: Int
            var max: Int
            val finalY = mTargetViewInitY
            val initY = secondaryTitleInitY
            //往上滑
            if (dy > 0 && refresh.translationY > initY) {
                min = Math.min(refresh.translationY.roundToInt() - initY, dy)
                refresh.translationY -= min
                consumed[1] += min
                onRefreshTranslate()

            }

            if (dy < 0 && refresh.translationY < finalY) {
                max = Math.max(refresh.translationY.roundToInt() - finalY, dy)
                refresh.translationY -= max
                consumed[1] += max
                onRefreshTranslate()
            }
        }
    }

    /**
     * Window y below the whole primary title block: the upper area, plus the title height, margin
     * and optional subtitle, minus the divider height.
     */
    private val primaryTitleInitY: Int
        get() {
            return if (mHasSubtitle)
                appBarUpsideHeight + mTitleInitHeight +
                        mTitleInitMarginBottom + mSubTitleHeight - mDividerHeight
            else
                appBarUpsideHeight + mTitleInitHeight +
                        mTitleInitMarginBottom - mDividerHeight
        }

    /**
     * Window y just below the toolbar area, minus the divider height.
     */
    private val secondaryTitleInitY: Int
        get() {
            return (appBarUpsideHeight - mDividerHeight)
        }

    /**
     * List top padding plus toolbar height plus status bar height. The toolbar counts as 0 when it
     * is missing.
     */
    private val appBarUpsideHeight: Int
        get() {
            return (mListPaddingTop + (mToolbar?.height ?: 0) + mStatusBarHeight)
        }

    private fun setAppBarUpsideHeight(height: Int) { //recyclerview 距离第二层标题区域的height
    }

    /**
     * Removes listeners, then registers them again on the current mScrollView.
     * clearOnScrollListeners drops every listener on the RecyclerView, not only this behavior's.
     * removeAllListeners likewise empties the spring.
     */
    fun switchBehavior() {
        if (mScrollView != null) {
            if (mScrollView is RecyclerView && mOnScrollListener != null) {
                (mScrollView as RecyclerView).clearOnScrollListeners()
            }
            mScrollView?.setOnScrollChangeListener(null)

            mSpring.removeAllListeners()
        }

        setOnScrollListener()
    }


    /**
     * The title size set is chosen first, because primaryTitleInitY and getScrollDistance both
     * read the Init values just assigned. Swapping these steps would leave the target y and
     * distance on the previous set.
     */
    fun switchToPrimaryTitle() {
        OppoLog.i(TAG, "switchToPrimaryTitle ${getScreenStatus()} ${isPortrait()}")
        if (isPortrait()) {
            mTitleInitHeight = mTitleMediumHeight
            mTitleInitMarginBottom = mTitleMediumMarginBottom
            mTitleInitFontVariation = mTitleMediumFontVariation
            mTitleInitTextSize = mTitleMediumTextSize
        } else {
            mTitleInitHeight = mTitleRegularHeight
            mTitleInitMarginBottom = mTitleRegularMarginBottom
            mTitleInitFontVariation = mTitleRegularFontVariation
            mTitleInitTextSize = mTitleRegularTextSize
        }
        mTargetViewInitY = primaryTitleInitY
        mScrollDistance = getScrollDistance()
    }

    /**
     * Keeps the current Init values for the scroll distance and only moves the target y up to the
     * toolbar area.
     */
    fun switchToSecondaryTitle() {
        mTargetViewInitY = secondaryTitleInitY
        mScrollDistance = getScrollDistance()
    }


    /**
     * Scroll position changes reach onListScroll through setOnScrollChangeListener instead.
     */
    override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

    }

    /**
     * ListView state changes go through the same idle check as a RecyclerView.
     */
    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        view?.let {
            scrollStateChanged(it, scrollState)
        }
    }

    fun getHasSubtitle() = mHasSubtitle

    fun setHasSubtitle(hasSubtitle: Boolean) {
        mHasSubtitle = hasSubtitle
    }

    fun getInitY() = mTargetViewInitY

    fun getTitleWidth() = mPrimaryTitleInitWidth

    fun getScreenStatus() = mScreenStatus

    fun isEditMode() = mIsEditMode

    fun setScreenStatus(status: Int) {
        mScreenStatus = status
    }

    fun setInitY(initY: Int) {
        mTargetViewInitY = initY
    }

    fun setTitleWidth(titleInitWidth: Int) {
        mPrimaryTitleInitWidth = titleInitWidth
    }

    fun setEditMode(editMode: Boolean) {
        mIsEditMode = editMode
    }

    fun setOnSwitchListener(switchListener: OnSwitchListener?) {
        this.switchListener = switchListener
    }

    interface OnSwitchListener {
        fun onSwitchStart()
        fun onSwitchEnd()
    }

    /**
     * Reports the start and end of a snap to switchListener. It also converts spring values into
     * list scrolling.
     */
    inner class ReboundListener : SimpleSpringListener() {
        override fun onSpringActivate(spring: Spring?) {
            super.onSpringActivate(spring)
            if (switchListener != null) {
                switchListener!!.onSwitchStart()
            }
        }

        override fun onSpringAtRest(spring: Spring?) {
            super.onSpringAtRest(spring)
            if (switchListener != null) {
                switchListener!!.onSwitchEnd()
            }
        }

        /**
         * Scrolls by the change since the last applied value, not by the absolute value. For
         * example, with end value 40 and values 12, 30 and 40, it scrolls 12, then 18, then 10.
         * The next update sees 40 equal to the end value and forces the spring to rest. Values are
         * truncated to Int before comparing.
         */
        override fun onSpringUpdate(spring: Spring) {
            if (mTempLocationY != mSpring.endValue.toInt()) {
                mScrollView?.scrollBy(0,
                        (spring.currentValue - mTempLocationY).toInt())
            } else {
                mSpring.setAtRest()
            }
            mTempLocationY = mSpring.currentValue.toInt()
        }
    }

    /**
     * SCREEN_MIN_HEIGHT is compared with screenHeightDp, so it is in dp. SCROLL_HALF_TITLE is the
     * fraction of mScrollDistance above which a snap completes the collapse.
     */
    companion object {
        const val SCREEN_MIN_HEIGHT = 360
        const val SCROLL_HALF_TITLE = 0.5f
        const val TAG = "BaseTitleBehavior"
        const val TYPE_FACE_MAX = 750
    }
}
