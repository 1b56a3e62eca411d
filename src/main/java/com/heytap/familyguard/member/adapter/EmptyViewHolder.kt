/*
 * Wraps a single view as a RecyclerView holder with no extra behavior.
 */
package com.heytap.familyguard.member.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.annotation.Keep

@Keep
class EmptyViewHolder (
    val view: View
) : RecyclerView.ViewHolder(view)
