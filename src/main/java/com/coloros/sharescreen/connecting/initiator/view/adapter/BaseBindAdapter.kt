/*
 * An abstract RecyclerView adapter whose item count comes from an AsyncListDiffer; subclasses
 * supply the item diff callback and the adapter that receives the list updates.
 */
package com.coloros.sharescreen.connecting.initiator.view.adapter

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBindAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The differ is built on first use rather than in the constructor, so the subclass callbacks
     * run after the subclass's own fields are set.
     */
    private val differLazy: Lazy<AsyncListDiffer<T>> = lazy {
        AsyncListDiffer(
            getListUpdateCallback(),
            getItemCallback()
        )
    }

    override fun getItemCount(): Int {
        return getDiffer().currentList.size
    }

    abstract fun getItemCallback(): DiffUtil.ItemCallback<T>

    abstract fun getListUpdateCallback(): BaseBindAdapter<T>

    fun getDiffer(): AsyncListDiffer<T> = differLazy.value

}
