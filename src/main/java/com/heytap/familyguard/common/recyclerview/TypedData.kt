/*
 * Wraps one value with its row type and holder factory; bindView hands the value to the holder,
 * and equality compares only the wrapped values, so a null value never matches.
 */
package com.heytap.familyguard.common.recyclerview

import android.view.ViewGroup

abstract class TypedData<Type>(val data: Type) {

    abstract fun itemViewType(): Int

    fun bindView(viewHolder: BindableViewHolder<Type>) {
        viewHolder.bind(data)
    }

    abstract fun createViewHolder(parent: ViewGroup): BindableViewHolder<Type>

    override fun equals(other: Any?): Boolean {
        return if (other is TypedData<*>) {
            other.data?.equals(data) == true
        } else {
            false
        }
    }

}
