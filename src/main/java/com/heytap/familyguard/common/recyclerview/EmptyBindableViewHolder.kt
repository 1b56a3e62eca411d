/*
 * Holder whose bind does nothing, for unmatched view types.
 */
package com.heytap.familyguard.common.recyclerview

import android.view.View

class EmptyBindableViewHolder<T>(view: View): BindableViewHolder<T>(view) {
    override fun bind(t: T) {
    }
}
