package com.coloros.sharescreen.sharing.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.coloros.sharescreen.R

/**
 * Root of the preview page: the title bar on top, the bottom bar at the foot and the other
 * children in the space between. A child marked fullscreen (by its layout params or by its id in
 * [fullscreenChildIds]) takes the whole page instead, under the bars.
 */
class PreviewRootView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    class LayoutParams : ViewGroup.MarginLayoutParams {
        var isFullscreen = false
            private set

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs)
        constructor(width: Int, height: Int) : super(width, height)
        constructor(source: ViewGroup.LayoutParams) : super(source)

        fun setFullscreen(fullscreen: Boolean) {
            isFullscreen = fullscreen
        }

        /**
         * A child laid out as a preview sizes its content first (at the fixed size when one is
         * set) and its other children to that content. No child of the preview page is one.
         */
        var isPreviewLayout = false
            private set
        private var fixedWidth = 0
        private var fixedHeight = 0

        fun hasFixedSize() = fixedWidth > 0 && fixedHeight > 0

        fun getFixedWidth() = fixedWidth

        fun getFixedHeight() = fixedHeight
    }

    /** Ids of children laid out over the whole page. */
    val fullscreenChildIds = mutableListOf<Int>()

    lateinit var titleLayout: View
        private set
    lateinit var bottomBarLayout: View
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        titleLayout = findViewById(R.id.appbar) ?: View(context).also { addView(it, 0) }
        bottomBarLayout = findViewById(R.id.bottom_bar) ?: View(context).also { addView(it) }
    }

    private fun isFullscreen(child: View) =
        child.id in fullscreenChildIds || (child.layoutParams as? LayoutParams)?.isFullscreen == true

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val wrap = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST)
        measureChild(titleLayout, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST))
        measureChild(bottomBarLayout, wrap, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST))
        val middle = maxOf(0, height - titleLayout.measuredHeight - bottomBarLayout.measuredHeight)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child === titleLayout || child === bottomBarLayout || child.visibility == GONE) continue
            val h = if (isFullscreen(child)) height else middle
            child.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
            )
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        val height = b - t
        val top = titleLayout.measuredHeight
        titleLayout.layout(0, 0, width, top)
        val bottom = height - bottomBarLayout.measuredHeight
        bottomBarLayout.layout(0, bottom, width, height)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child === titleLayout || child === bottomBarLayout || child.visibility == GONE) continue
            if (isFullscreen(child)) {
                child.layout(0, 0, width, height)
            } else {
                child.layout(0, top, width, top + child.measuredHeight)
            }
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams = LayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): ViewGroup.LayoutParams =
        if (p != null) LayoutParams(p) else generateDefaultLayoutParams()

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams
}
