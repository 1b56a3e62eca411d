/*
 * Base for app-limit list adapters. Subclasses supply a text search that returns a list of
 * positions with the matching items, and report which apps are checked.
 */
package com.coloros.timemanagement.applimit

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.coloros.timemanagement.model.AppItem

abstract class AbsAddAppLimitListAdapter<T : AppItem, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, VH>(diffCallback) {

    abstract fun search(str: String): Pair<List<Int>, List<T>>

    abstract fun getCheckedApps(): List<T>

}
