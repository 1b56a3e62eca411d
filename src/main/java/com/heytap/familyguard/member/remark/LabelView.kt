/*
 * Lays out its children left to right in wrapping rows and lets the user pick one label at a time.
 * onMeasure measures every child with its margins and packs the children into rows no wider than
 * the offered width. It stores each row's views, width and height in rowViews. onLayout then
 * places those rows top to bottom, so it relies on a measure pass having run first. After
 * inflation each child gets a click listener; a click marks that child selected, clears the others
 * and reports the label's text to onSelectedListener.
 */
package com.heytap.familyguard.member.remark

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.coui.appcompat.theme.AttrColorUtil
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.BrandUtils
import com.heytap.familyguard.member.R
import com.coui.appcompat.darkmode.DarkModeUtil
import kotlin.math.max

class LabelView : ViewGroup {
    /**
     * Horizontal gap in pixels between neighbouring items in a row, read from the styled
     * attributes. It is 0 when not set.
     */
    private var horizontalItemMargin = 0
    private var verticalItemMargin = 0
    /**
     * One entry per row holding the row's views, its total width and its tallest item height,
     * margins included. It is rebuilt on every onMeasure and read by onLayout.
     */
    private val rowViews = mutableListOf<Triple<List<View>, Int, Int>>()
    /**
     * Receives the text of the clicked label. When null, clicks only change the selection state.
     */
    var onSelectedListener: OnSelectedListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        OppoLog.d(TAG, "constructor")
        initAttrs(context, attrs, defStyleAttr)

    }

    private fun initAttrs(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.LabelView,
        )
        horizontalItemMargin =
            ta.getDimensionPixelSize(R.styleable.LabelView_horizontalItemMargin, 0)
        verticalItemMargin = ta.getDimensionPixelSize(R.styleable.LabelView_verticalItemMargin, 0)

        // The TypedArray is pooled, so it must be recycled once both margins are read.
        ta.recycle()
    }

    /**
     * Runs once, from onFinishInflate, so only children present when inflation finishes get a
     * click listener and start unselected.
     */
    private fun initChildViews() {

        OppoLog.d(TAG, "initChildViews childCount:${childCount}")
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            child.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    v?.run {
                        selectCurrentView(this)
                    }
                }
            })
            setSelectedStatus(child as? TextView, false)
        }
    }

    /**
     * Marks the clicked view first and then clears every other child, so at most one TextView
     * child stays selected. A child that is not a TextView is not marked, and its text reaches the
     * listener as the string "null".
     */
    private fun selectCurrentView(currentView: View) {
        val itemView = currentView as? TextView
        setSelectedStatus(itemView, true)
        unselectedOtherChildViews(currentView)
        onSelectedListener?.onViewSelected(itemView?.text.toString())
    }

    /**
     * A null view is ignored. Selected state and text colour always change together. For one brand
     * reported by BrandUtils, forced dark mode is also turned off on the selected view so the
     * system does not recolour it.
     */
    private fun setSelectedStatus(view: TextView?, selected: Boolean) {
        OppoLog.d(TAG, "setSelectedStatus view:$view selected:$selected text:${view?.text}")
        if (selected) {
            view?.isSelected = true
            if (BrandUtils.getCurrentBrand() == "xiaomi" && view != null) {
                DarkModeUtil.setForceDarkAllowed(view, false)
            }
            view?.setTextColor(context.getColor(com.heytap.familyguard.member.R.color.member_detail_label_view_selected_color))
        } else {
            view?.isSelected = false
            view?.setTextColor(context.getColor(com.heytap.familyguard.member.R.color.member_detail_label_view_unselected_color))
        }
    }

    private fun unselectedOtherChildViews(currentView: View) {
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child != currentView) {
                setSelectedStatus(child as? TextView, false)
            }
        }
    }


    /**
     * Children declared in XML exist only once inflation finishes, so listeners are attached here
     * rather than in the constructor.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initChildViews()
    }

    /**
     * Uses the rows cached by the last onMeasure; with none, no child is positioned. Child
     * coordinates are relative to this view, so placement starts at 0,0 and ignores left and top.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (rowViews.size > 0) {
            var childTop = 0
            rowViews.forEach { (childViews, rowWidth, rowHeight) ->
                var childLeft = 0
                childViews.forEach { child ->
                    val childLayoutParams = child.layoutParams as MarginLayoutParams
                    // Each box spans the measured size plus margins, matching the widths onMeasure
                    // used when wrapping.
                    val childWidth =
                        child.measuredWidth + childLayoutParams.marginStart + childLayoutParams.marginEnd
                    val childHeight =
                        child.measuredHeight + childLayoutParams.topMargin + childLayoutParams.bottomMargin
                    child.layout(
                        childLeft,
                        childTop,
                        childLeft + childWidth,
                        childTop + childHeight
                    )
                    // The next item starts after this box plus the horizontal gap.
                    childLeft += childWidth + horizontalItemMargin
                }
                // Rows stack by their tallest item plus the vertical gap.
                childTop += rowHeight + verticalItemMargin
            }
        }
    }

    /**
     * super.onMeasure sets a default size first, and that size stays when there are no children
     * because of the early return below.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        rowViews.clear()
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)

        var maxRowWidth = 0
        var maxRowHeight = 0
        var currentRowWidth = 0
        var currentRowHeight = 0
        // Worked example with an offered width of 300, a gap of 10 and items 100, 120 and 90 wide.
        // The first row takes 100, then 100+10+120=230 fits within 300. Then 230+10+90=330 exceeds
        // 300, so the third item opens a new row.
        var currentRowViews = mutableListOf<View>()
        var itemViewCount = childCount
        if (itemViewCount == 0) {
            return
        }
        var isNeedMeasureNewRow = true
        for (index in 0 until itemViewCount) {
            val child = getChildAt(index)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val childLayoutParams = child.layoutParams as MarginLayoutParams
            val childWidth =
                child.measuredWidth + childLayoutParams.marginStart + childLayoutParams.marginEnd
            val childHeight =
                child.measuredHeight + childLayoutParams.topMargin + childLayoutParams.bottomMargin

            // width the current row would have with this child appended
            val nextRowWidth = if (isNeedMeasureNewRow) {
                childWidth
            } else {
                currentRowWidth + childWidth + horizontalItemMargin
            }
            // The first item is always accepted even when wider than the offered width, so no item
            // is dropped. An UNSPECIFIED width spec may report size 0, which gives every later
            // item its own row.
            if (isNeedMeasureNewRow || nextRowWidth <= widthSpecSize) {
                currentRowViews.add(child)
                if (isNeedMeasureNewRow) {
                    currentRowWidth = childWidth
                    isNeedMeasureNewRow = false
                } else {
                    currentRowWidth += childWidth + horizontalItemMargin
                }
                // Adds only the amount by which this child is taller than the row so far, so the
                // total grows by the row's tallest height. For example, heights 40 then 50 add 40
                // and then 10.
                maxRowHeight += max(childHeight - currentRowHeight, 0)
                currentRowHeight = max(currentRowHeight, childHeight)
                maxRowWidth = max(maxRowWidth, currentRowWidth)
            } else {
                // The item does not fit, so the current row is closed and a new row starts with
                // this item. The total height grows by the item's height plus the vertical gap.
                rowViews.add(
                    Triple(
                        currentRowViews,
                        currentRowWidth,
                        currentRowHeight
                    )
                )
                currentRowViews = mutableListOf()
                currentRowViews.add(child)
                currentRowWidth = childWidth
                currentRowHeight = childHeight
                maxRowWidth = max(maxRowWidth, currentRowWidth)
                maxRowHeight += currentRowHeight + verticalItemMargin
            }
        }
        // The last row is never closed inside the loop, so it is stored here.
        if (currentRowViews.isNotEmpty()) {
            rowViews.add(
                Triple(
                    currentRowViews,
                    currentRowWidth,
                    currentRowHeight
                )
            )
        }
        // An EXACTLY dimension keeps the parent's size. AT_MOST and UNSPECIFIED both take the
        // computed content size.
        if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSpecSize, heightSpecSize)
        } else if (widthSpecMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSpecSize, maxRowHeight)
        } else if (heightSpecMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(maxRowWidth, heightSpecSize)
        } else {
            setMeasuredDimension(maxRowWidth, maxRowHeight)
        }
    }

    interface OnSelectedListener {
        fun onViewSelected(selected: String)
    }

    companion object {
        const val TAG = "LabelView"
    }

    /**
     * onMeasure and onLayout cast every child's params to MarginLayoutParams, so children inflated
     * from XML must get this type to keep their layout_margin values.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

}
