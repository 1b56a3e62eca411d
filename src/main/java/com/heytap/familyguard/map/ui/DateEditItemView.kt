/*
 * A tappable day cell: a frame holding a bound text view, with a filled circle drawn behind it
 * whose colour marks the selected state. onSelected flips isSelected, swaps the circle and text
 * colours for light or night mode, and reports the view's Int tag to mDateSelectListener. The tag
 * and the listener must therefore be set before the first toggle. Touches are intercepted so the
 * whole cell acts as one click target.
 */
package com.heytap.familyguard.map.ui

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import com.heytap.familyguard.map.databinding.DateEditViewItemBinding
import kotlin.math.max

class DateEditItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

    lateinit var mViewBinding: DateEditViewItemBinding

    val TAG = "DateEditItemView"
    /**
     * The constructor throws ClassCastException unless the context is an Activity.
     */
    var mContext: Activity = context as Activity
    lateinit var mDateSelectListener: DateSelectListener
    var mPaint = Paint()

    /**
     * The initializer writes the backing field without running the setter, so the binding, still
     * uninitialized here, is not touched. Later assignments also update the text view.
     */
    var dateNumber = ""
        set(value) {
            mViewBinding.dateNumberEditItem.text = value
            field = value
        }

    init {
        mViewBinding = DateEditViewItemBinding.inflate(LayoutInflater.from(mContext), this, true)
        mViewBinding.dateNumberEditItem.text = dateNumber
        isSelected = false
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL
        // The circle starts in the theme's attribute colour until the first toggle replaces it.
        mPaint.setColor(com.coui.appcompat.theme.AttrColorUtil.getAttrColor(context, com.coui.appcompat.R.attr.C))
        // FrameLayout skips onDraw by default; without this the circle would never be painted.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        // The radius is half the text view's larger side, centred on this view. For example, text
        // measuring 40x30 gives a circle of radius 20.
        val size = max(mViewBinding.dateNumberEditItem.width, mViewBinding.dateNumberEditItem.height).toFloat()
        canvas.drawCircle(width / 2f, height / 2f, 0.5f * size, mPaint)
        super.onDraw(canvas)
    }

    /** Toggles the selection state, updates the colours and notifies the listener. */
    fun onSelected() {
        // Deselect: restore unselected colours, with two colour sets chosen by com.coui.appcompat.darkmode.DarkModeUtil.isNightMode(context).
        if (isSelected) {
            if (com.coui.appcompat.darkmode.DarkModeUtil.isNightMode(context)) {
                mPaint.color = context.resources.getColor(com.coui.appcompat.R.color.k, null)
                mViewBinding.dateNumberEditItem.setTextColor(context.resources.getColor(com.coui.appcompat.R.color.m,
                    null))
            } else {
                mPaint.color = context.resources.getColor(com.coui.appcompat.R.color.j, null)
                mViewBinding.dateNumberEditItem.setTextColor(context.resources.getColor(com.coui.appcompat.R.color.l,
                    null))
            }
            isSelected = false
            // The tag must be an Int, or this cast throws.
            mDateSelectListener.onDisSelect(tag as Int)
        } else {
            isSelected = true
            if (com.coui.appcompat.darkmode.DarkModeUtil.isNightMode(context)) {
                mPaint.color = context.resources.getColor(com.coui.appcompat.R.color.m, null)
                mViewBinding.dateNumberEditItem.setTextColor(Color.parseColor("#26FFFFFF"))
            } else {
                mPaint.color = context.resources.getColor(com.coui.appcompat.R.color.l, null)
                mViewBinding.dateNumberEditItem.setTextColor(context.resources.getColor(com.coui.appcompat.R.color.m,
                    null))
            }
            mDateSelectListener.onSelect(tag as Int)
        }
    }

    /**
     * Returning true sends every touch to this view's own handling, so the child text view never
     * receives it and the cell's click listener fires.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}
