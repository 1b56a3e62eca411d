/*
 * Base RecyclerView holder: subclasses draw one T in bind, and the attach and detach hooks do
 * nothing unless overridden.
 */
package com.heytap.familyguard.common.recyclerview

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BindableViewHolder<T>(itemView: View): RecyclerView.ViewHolder(itemView) {

    val context: Context = itemView.context

    abstract fun bind(t: T)

    open fun onAttachedToWindow() {
    }

    open fun onDetachFromWindow() {
    }
}
