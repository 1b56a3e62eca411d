package com.heytap.familyguard.common.widget

import android.view.View
import android.view.ViewGroup

/**
 * Wraps a view so that its top margin can be animated as the property "topMargin", e.g. with
 * ObjectAnimator.ofInt(wrapper, "topMargin", from, to).
 */
class TopMarginView {

    private var view: View? = null

    fun addView(view: View) {
        this.view = view
    }

    var topMargin: Int
        get() = (view?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        set(value) {
            val target = view ?: return
            val params = target.layoutParams as? ViewGroup.MarginLayoutParams ?: return
            params.topMargin = value
            target.layoutParams = params
        }
}
