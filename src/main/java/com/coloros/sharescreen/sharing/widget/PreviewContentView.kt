/*
 * Hosts the screen preview card: a TextureView shared through PreviewTextureCache inside
 * content_id, a nav bar whose back, home and recent keys forward to navBarKeyClickListener, and a
 * scan code overlay. onFinishInflate binds the nav bar, addPreviewTextureView attaches the texture
 * view, and onDetachedFromWindow detaches it while the cache keeps it for reuse. onMeasure and
 * onLayout stack the children vertically instead of overlapping them as a FrameLayout would.
 * Measuring takes one of two paths, chosen by the isPreviewLayout flag on the
 * PreviewRootView.LayoutParams this view is given.
 */
package com.coloros.sharescreen.sharing.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.common.widget.AutoSizeTextureView
import com.coui.appcompat.cardview.COUICardView
import kotlin.math.max
import kotlin.math.min
import navbar.NavBarKeyClickListener
import preview.PreviewTextureCache
import com.coloros.sharescreen.R

class PreviewContentView(context: Context, attributeSet: AttributeSet) : COUICardView(context, attributeSet) {
    companion object {
        private const val TAG : String = "PreviewContentView"
    }

    lateinit var navBarView: LinearLayout
    private lateinit var navBarBackKey: View
    private lateinit var navBarHomeKey: View
    private lateinit var navBarRecentKey: View
    private var textureView: AutoSizeTextureView? = null

    var navBarKeyClickListener : NavBarKeyClickListener? = null
    var needInitialize = false
    /**
     * When the nav bar is GONE the getter reports 0 while the stored value is kept, so measuring
     * the content reserves no room for a hidden bar; with a stored 96 px and the bar GONE, the
     * content gets the full height.
     */
    var navBarHeight: Int
        get() = if (navBarView.visibility == GONE) 0 else field

    /**
     * Keeps the dimension read at construction; later writes to navBarHeight do not change it.
     */
    var originNavBarHeight: Int
        private set

    init {
        val height = context.resources.getDimensionPixelSize(R.dimen.share_screen_status_bar_height)
        navBarHeight = height
        originNavBarHeight = height
    }

    /**
     * Throws if called before addPreviewTextureView or after onDetachedFromWindow, which clears
     * the reference.
     */
    fun getTextureView() = textureView!!

    /**
     * A cached TextureView is reused with needInitialize false. Otherwise a new one is built on
     * the application context, so the cached instance does not hold this view's context, and it is
     * stored in the cache with needInitialize true so callers know it still has to be set up.
     */
    fun addPreviewTextureView() {
        val textureViewCache =  PreviewTextureCache.instance
        textureView = textureViewCache.textureView
        LogUtils.info(TAG, "addPreviewTextureView() textureView=$textureView")
        if (textureView != null) {
            needInitialize = false
        } else {
            textureView = AutoSizeTextureView(context.applicationContext)
            textureViewCache.textureView = textureView
            needInitialize = true
        }
        // A reused view may still sit in an earlier parent, and Android's addView throws if the
        // child already has one, so it is detached first.
        textureView?.let {
            if (it.parent != null) {
                (it.parent as? ViewGroup)?.removeView(textureView)
            }
        }
        findViewById<FrameLayout>(R.id.content_id).addView(textureView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        ))
    }

    /**
     * Showing or hiding changes what navBarHeight reports, and with it how much height onMeasure
     * gives the content.
     */
    fun showNavBar(show: Boolean) {
        LogUtils.debug(TAG, "showNavBar() show=$show")
        navBarView.visibility = if (show) VISIBLE else GONE
        refreshNavBar()
    }

    fun refreshNavBar() {
        // nightMode is only logged; the same dark background and white key icons are applied in
        // both modes.
        val nightMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES) != 0
        LogUtils.debug(TAG, "refreshNavBar() navBarView.visibility=${navBarView.visibility}, nightMode=$nightMode")
        if (navBarView.visibility == VISIBLE) {
            findViewById<LinearLayout>(R.id.nav_bar).setBackgroundColor(
                resources.getColor(R.color.preview_window_dark_bg))
            findViewById<ImageView>(R.id.nav_bar_recent).setImageDrawable(
                resources.getDrawable(R.drawable.ic_remote_control_overview_key_white))
            findViewById<ImageView>(R.id.nav_bar_home).setImageDrawable(
                resources.getDrawable(R.drawable.ic_remote_control_home_key_white))
            findViewById<ImageButton>(R.id.nav_bar_back).setImageDrawable(
                resources.getDrawable(R.drawable.ic_remote_control_back_key_white))
        }
    }

    /**
     * After this getTextureView throws until addPreviewTextureView runs again, while
     * PreviewTextureCache still holds the instance for the next attach.
     */
    override fun onDetachedFromWindow() {
        LogUtils.debug(TAG, "onDetachedFromWindow()")
        super.onDetachedFromWindow()
        findViewById<FrameLayout>(R.id.content_id).removeView(textureView)
        textureView = null
    }

    override fun onFinishInflate() {
        LogUtils.debug(TAG, "onFinishInflate()")
        super.onFinishInflate()
        // Child lookups need the inflated layout; showNavBar or refreshNavBar before this point
        // fails on the uninitialized lateinit.
        navBarView = findViewById<LinearLayout>(R.id.nav_bar)
        navBarBackKey = navBarView.findViewById(R.id.nav_bar_back)
        navBarBackKey.setOnClickListener(navBarClickListener)
        navBarHomeKey = navBarView.findViewById(R.id.nav_bar_home)
        navBarHomeKey.setOnClickListener(navBarClickListener)
        navBarRecentKey = navBarView.findViewById(R.id.nav_bar_recent)
        navBarRecentKey.setOnClickListener(navBarClickListener)
    }

    /**
     * Dispatches on the clicked key's id; when no listener is set, clicks are ignored.
     */
    private val navBarClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.nav_bar_back -> {
                navBarKeyClickListener?.back()
            }
            R.id.nav_bar_home -> {
                navBarKeyClickListener?.home()
            }
            R.id.nav_bar_recent -> {
                navBarKeyClickListener?.recent()
            }
        }
    }

    /**
     * Non-GONE children are placed one below another in child order, starting at paddingTop.
     * Horizontal gravity is honoured as in FrameLayout, and vertical gravity is ignored.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val parentLeft = paddingLeft
        val parentRight = r - l - paddingRight
        var childTop = paddingTop
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.visibility != GONE) {
                val lp = child.layoutParams as FrameLayout.LayoutParams
                var gravity = lp.gravity
                // Children with no gravity are placed at top and start.
                if (gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
                    gravity = Gravity.TOP or Gravity.START
                }
                val layoutDirection = layoutDirection
                val absoluteGravity = Gravity.getAbsoluteGravity(gravity, layoutDirection)
                val horizontalGravity = absoluteGravity and Gravity.HORIZONTAL_GRAVITY_MASK
                var childLeft: Int = when (horizontalGravity) {
                    // Centres within the padded width, shifted by the margin difference: with
                    // parentLeft 0, parentRight 1080 and a 600 px child with no margins, childLeft
                    // is (1080 - 0 - 600) / 2 = 240.
                    Gravity.CENTER_HORIZONTAL ->
                        (parentRight - parentLeft - child.measuredWidth) / 2 + parentLeft + lp.leftMargin - lp.rightMargin
                    Gravity.RIGHT ->
                        parentRight - child.measuredWidth - lp.rightMargin
                    else ->
                        parentLeft + lp.leftMargin
                }

                childTop += lp.topMargin
                // The scan code overlay is placed at its top margin from the view's top edge,
                // ignoring paddingTop, and does not add its height to childTop, so it covers the
                // children stacked above.
                if (child == findViewById<View>(R.id.share_screen_scan_code_content)) {
                    // overlay view layout from top
                    child.layout(childLeft, lp.topMargin, childLeft + child.measuredWidth, lp.topMargin + child.measuredHeight)
                } else {
                    child.layout(childLeft, childTop, childLeft + child.measuredWidth, childTop + child.measuredHeight)
                    childTop += child.measuredHeight + lp.bottomMargin
                }
            }
        }
    }

    /**
     * The preview path sizes content_id first and fits the other children to it. The other path
     * measures content_id, then the nav bar, then the overlay. Unless a dimension is MATCH_PARENT,
     * this view's own size is the children's size plus padding, capped at the available size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        var maxWidth = 0
        var maxHeight = 0

        // The cast throws ClassCastException unless the parent supplies
        // PreviewRootView.LayoutParams.
        val lp = layoutParams as PreviewRootView.LayoutParams
        if (lp.isPreviewLayout) {
            // 预览模式：先测量内容视图，其余子视图以内容视图尺寸为准
            val newWidthSize = if (lp.hasFixedSize()) lp.getFixedWidth() else widthSize
            val newHeightSize = if (lp.hasFixedSize()) lp.getFixedHeight() else heightSize
            var newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(newWidthSize, MeasureSpec.getMode(widthMeasureSpec))
            val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeightSize, MeasureSpec.getMode(heightMeasureSpec))
            var previewWidth = 0
            var previewHeight = 0
            val count = childCount
            // First pass: only content_id is measured here, and its size becomes the reference for
            // the remaining children and for this view's height.
            for (i in 0 until count) {
                val child = getChildAt(i)
                if (child == findViewById<FrameLayout>(R.id.content_id)) {
                    child.measure(measureChildWidth(newWidthMeasureSpec, child.layoutParams as FrameLayout.LayoutParams, 0),
                            measureChildHeight(newHeightMeasureSpec, child.layoutParams as FrameLayout.LayoutParams, 0))
                    maxWidth = maxOf(maxWidth, child.measuredWidth)
                    maxHeight += child.measuredHeight
                    // Narrows the width spec to the content's width, so the later children cannot
                    // be wider than the content.
                    newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec))
                    previewWidth = child.measuredWidth
                    previewHeight = child.measuredHeight
                }
            }
            var newWidthMeasureSpec2: Int
            var newWidthSize2: Int
            var newHeightMeasureSpec2: Int
            var newHeightSize2: Int
            for (i in 0 until count) {
                val child = getChildAt(i)
                if (child.visibility == GONE || child == findViewById<FrameLayout>(R.id.content_id)) continue
                newWidthSize2 = previewWidth
                newHeightSize2 = previewHeight
                // When the available height exceeds the content's height, each child is limited to
                // the content's size. For example, with 2000 px available and content 1200 px
                // tall, children get at most previewWidth by 1200. Both specs here take the height
                // spec's mode.
                if (newHeightSize > newHeightSize2) {
                    LogUtils.debug(TAG, "newWidthSize > previewWidth")
                    newWidthMeasureSpec2 = measureChildWidth(MeasureSpec.makeMeasureSpec(newWidthSize2, MeasureSpec.getMode(heightMeasureSpec)),
                            child.layoutParams as FrameLayout.LayoutParams, 0)
                    LogUtils.debug(TAG, "newHeightSize > previewHeight")
                    newHeightMeasureSpec2 = measureChildHeight(MeasureSpec.makeMeasureSpec(newHeightSize2, MeasureSpec.getMode(heightMeasureSpec)),
                            child.layoutParams as FrameLayout.LayoutParams, 0)
                } else {
                    newWidthMeasureSpec2 = measureChildWidth(newWidthMeasureSpec, child.layoutParams as FrameLayout.LayoutParams, 0)
                    newHeightMeasureSpec2 = measureChildHeight(newHeightMeasureSpec, child.layoutParams as FrameLayout.LayoutParams, 0)
                }
                child.measure(newWidthMeasureSpec2, newHeightMeasureSpec2)
                // Only width grows here; maxHeight stays the content's height, so overlaid
                // children do not add to this view's height.
                maxWidth = maxOf(maxWidth, child.measuredWidth)
            }
        } else {
            // 依次测量内容视图、导航栏和覆盖视图
            var previewWidth = 0
            var previewHeight = 0
            var newWidthMeasureSpec: Int
            var newHeightMeasureSpec: Int
            // The content is measured with navBarHeight deducted from its height. With a 1000 px
            // height spec, a 96 px bar and no padding or margins, a MATCH_PARENT content gets
            // exactly 904 px.
            val contentView: FrameLayout? = findViewById(R.id.content_id)
            contentView?.let {
                val contentViewLp = it.layoutParams as FrameLayout.LayoutParams
                newWidthMeasureSpec = measureChildWidth(widthMeasureSpec, contentViewLp , 0)
                newHeightMeasureSpec = measureChildHeight(heightMeasureSpec, contentViewLp, navBarHeight)
                it.measure(newWidthMeasureSpec, newHeightMeasureSpec)
                // The content's horizontal margins count toward the width used for the nav bar,
                // the overlay and this view's width.
                previewWidth += it.measuredWidth + contentViewLp.leftMargin + contentViewLp.rightMargin
                previewHeight += it.measuredHeight
            }
            var newHeightSize: Int
            // The nav bar is measured at the content's width and navBarHeight tall, and its height
            // is added below the content.
            if (navBarView.visibility != GONE) {
                val navBarViewLp = navBarView.layoutParams as FrameLayout.LayoutParams
                newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(previewWidth, MeasureSpec.getMode(widthMeasureSpec))
                newHeightSize = navBarHeight
                newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeightSize, MeasureSpec.getMode(heightMeasureSpec))
                navBarView.measure(measureChildWidth(newWidthMeasureSpec, navBarViewLp, 0),
                        measureChildHeight(newHeightMeasureSpec, navBarViewLp, 0))
                previewHeight += navBarView.measuredHeight
            }
            // The overlay is measured to cover the content plus the nav bar, and its height is not
            // added, because onLayout places it over them.
            val countdownLayout = findViewById<View>(R.id.share_screen_scan_code_content)
            if (countdownLayout.visibility != GONE) {
                val countdownParams = countdownLayout.layoutParams as FrameLayout.LayoutParams
                newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(previewWidth, MeasureSpec.getMode(widthMeasureSpec))
                newHeightSize = previewHeight
                newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeightSize, MeasureSpec.getMode(heightMeasureSpec))
                countdownLayout.measure(measureChildWidth(newWidthMeasureSpec, countdownParams, 0),
                        measureChildHeight(newHeightMeasureSpec, countdownParams, 0))
            }
            maxWidth = previewWidth
            maxHeight = previewHeight
        }

        // Account for padding too, capped at the available size
        var newWidthSize = widthSize
        // With a 1080 px width, 900 px of children and 20 px padding on each side, the measured
        // width is min(1080, 940) = 940.
        if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            newWidthSize = min(widthSize, maxWidth + paddingLeft + paddingRight)
        }
        var newHeightSize = heightSize
        if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            newHeightSize = min(heightSize, maxHeight + paddingTop + paddingBottom)
        }
        setMeasuredDimension(newWidthSize, newHeightSize)
    }

    /**
     * For MATCH_PARENT the child gets an exact size: the spec size minus this view's vertical
     * padding, the child's vertical margins and the extra padding, floored at 0. Any other height
     * goes to getClampedChildMeasureSpec with the same deductions.
     */
    private fun measureChildHeight(
        widthMeasureSpec: Int,
        lp: FrameLayout.LayoutParams,
        padding: Int
    ): Int {
        val heightSize = MeasureSpec.getSize(widthMeasureSpec)
        val childHeightMeasureSpec: Int
        if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    max(0, heightSize - paddingTop - paddingBottom - lp.topMargin
                            - lp.bottomMargin - padding), MeasureSpec.EXACTLY)
        } else {
            childHeightMeasureSpec = getClampedChildMeasureSpec(
                    widthMeasureSpec, paddingTop + paddingBottom + lp.topMargin
                    + lp.bottomMargin + padding, lp.height)
        }
        return childHeightMeasureSpec
    }

    /**
     * For MATCH_PARENT the child gets exactly the spec size minus horizontal padding and margins,
     * floored at 0, and the padding argument is used only in the other branch.
     */
    private fun measureChildWidth(
        widthMeasureSpec: Int,
        lp: FrameLayout.LayoutParams,
        padding: Int
    ): Int {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val childWidthMeasureSpec: Int
        if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    max(0, widthSize - paddingLeft - paddingRight - lp.leftMargin
                            - lp.rightMargin), MeasureSpec.EXACTLY)
        } else {
            childWidthMeasureSpec = getClampedChildMeasureSpec(
                    widthMeasureSpec, paddingLeft + paddingRight + lp.leftMargin
                    + lp.rightMargin + padding, lp.width)
        }
        return childWidthMeasureSpec
    }

    /**
     * Follows the usual ViewGroup child spec rules, except that a fixed child size is capped at
     * the space left. With an AT_MOST 500 spec, 40 px of padding and a 600 px child, the result is
     * EXACTLY min(600, 460) = 460. Under UNSPECIFIED, MATCH_PARENT and WRAP_CONTENT keep the
     * remaining size as a hint instead of 0.
     */
    private fun getClampedChildMeasureSpec(spec: Int, padding: Int, childDimension: Int): Int {
        val specMode = MeasureSpec.getMode(spec)
        val specSize = MeasureSpec.getSize(spec)
        val size = max(0, specSize - padding)
        // A negative childDimension other than MATCH_PARENT or WRAP_CONTENT matches no branch and
        // yields size 0 with mode 0, which is UNSPECIFIED.
        var resultSize = 0
        var resultMode = 0
        when (specMode) {
            MeasureSpec.EXACTLY -> {
                if (childDimension >= 0) {
                    resultSize = min(childDimension, size)
                    resultMode = MeasureSpec.EXACTLY
                } else if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                    // Child wants to be our size. So be it.
                    resultSize = size
                    resultMode = MeasureSpec.EXACTLY
                } else if (childDimension == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // Child wants to determine its own size. It can't be
                    // bigger than us.
                    resultSize = size
                    resultMode = MeasureSpec.AT_MOST
                }
            }

            // Parent has imposed a maximum size on us
            MeasureSpec.AT_MOST -> {
                if (childDimension >= 0) {
                    // Child wants a specific size, capped at our size
                    resultSize = min(childDimension, size)
                    resultMode = MeasureSpec.EXACTLY
                } else if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                    // Child wants to be our size, but our size is not fixed.
                    // Constrain child to not be bigger than us.
                    resultSize = size
                    resultMode = MeasureSpec.AT_MOST
                } else if (childDimension == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // Child wants to determine its own size. It can't be
                    // bigger than us.
                    resultSize = size
                    resultMode = MeasureSpec.AT_MOST
                }
            }

            // Parent asked to see how big we want to be
            MeasureSpec.UNSPECIFIED -> {
                if (childDimension >= 0) {
                    // Child wants a specific size, capped at our size
                    resultSize = min(childDimension, size)
                    resultMode = MeasureSpec.EXACTLY
                } else if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                    // Child wants to be our size... find out how big it should
                    // be
                    resultSize = size
                    resultMode = MeasureSpec.UNSPECIFIED
                } else if (childDimension == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // Child wants to determine its own size.... find out how
                    // big it should be
                    resultSize = size
                    resultMode = MeasureSpec.UNSPECIFIED
                }
            }
        }
        return MeasureSpec.makeMeasureSpec(resultSize, resultMode)
    }

}
