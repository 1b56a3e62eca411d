/*
 * Small helpers for view layout weight and nullable Booleans.
 */
package com.coloros.timemanagement.util

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat

fun View.setLayoutWeight(weight: Float){
    val layoutParams = this.layoutParams
    (layoutParams as? LinearLayout.LayoutParams)?.weight = weight
    (layoutParams as? LinearLayoutCompat.LayoutParams)?.weight = weight
    // Assigning the params back makes the view request a new layout so the weight takes effect.
    // Params of any other type are left unchanged.
    this.layoutParams = layoutParams
}

fun Boolean?.toBooleanOrFalse() = this ?: false
