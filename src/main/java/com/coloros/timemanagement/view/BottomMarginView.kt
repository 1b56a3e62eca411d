package com.coloros.timemanagement.view

import android.view.View
import android.view.ViewGroup

/**
 * Wraps a view so that its bottom margin can be animated as the property "bottomMargin", e.g. with
 * ObjectAnimator.ofInt(wrapper, "bottomMargin", from, to).
 */
class BottomMarginView {

    private var view: View? = null

    fun addView(view: View) {
        this.view = view
    }

    var bottomMargin: Int
        get() = (view?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        set(value) {
            val target = view ?: return
            val params = target.layoutParams as? ViewGroup.MarginLayoutParams ?: return
            params.bottomMargin = value
            target.layoutParams = params
        }
}
