/*
 * Provides View helpers for inflating layouts and changing visibility.
 */
package com.heytap.familyguard.common.extension

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun View.changeVisibility(visible: Int) {
    if (this.visibility != visible) {
        this.visibility = visible
    }
}

val View.inflater: LayoutInflater get() = LayoutInflater.from(context)

/**
 * Attaches the inflated view to this group only when parentToRoot is true, and in that case the
 * group itself is returned.
 */
fun ViewGroup.inflate(layoutId: Int, parentToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutId, this, parentToRoot)
}
