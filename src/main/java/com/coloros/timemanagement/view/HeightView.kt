package com.coloros.timemanagement.view

import android.view.View

/**
 * Wraps a view so that its height can be animated as the property "height", e.g. with
 * ObjectAnimator.ofInt(wrapper, "height", from, to).
 */
class HeightView {

    private var view: View? = null

    fun addView(view: View): HeightView {
        this.view = view
        return this
    }

    var height: Int
        get() = view?.layoutParams?.height ?: 0
        set(value) {
            val target = view ?: return
            val params = target.layoutParams ?: return
            params.height = value
            target.layoutParams = params
        }
}
