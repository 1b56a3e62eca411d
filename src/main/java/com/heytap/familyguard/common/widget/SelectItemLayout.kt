/*
 * Adds a checked flag to a RelativeLayout and exposes it as an extra drawable state, so state-list
 * drawables can style the item while it is checked.
 */
package com.heytap.familyguard.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.heytap.familyguard.common.R

class SelectItemLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private var isChecked = false

    /**
     * 设置按钮选择
     * @param isChecked
     */
    public fun setChecked(isChecked: Boolean) {
        this.isChecked = isChecked
        // refreshDrawableState makes the framework call onCreateDrawableState again and update the
        // drawables.
        refreshDrawableState()
    }

    /**
     * 我们自定义的属性在这里做文章，判断当前的变化状态
     * @param extraSpace
     * @return
     */
    protected override fun onCreateDrawableState(extraSpace: Int): IntArray {
        if (isChecked) {
            // One extra slot is reserved so that mergeDrawableStates has room to write the checked
            // state.
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            mergeDrawableStates(drawableState, intArrayOf(R.attr.state_list_checked))
            return drawableState
        } else {
            return super.onCreateDrawableState(extraSpace)
        }
    }
}
