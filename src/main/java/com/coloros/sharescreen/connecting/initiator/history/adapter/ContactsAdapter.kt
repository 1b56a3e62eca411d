/*
 * Shows Contact items in a RecyclerView through data binding. The item at each position is read
 * from the differ's current list, and AsyncDiffCallback decides how two list versions are
 * compared. The adapter returns itself as the list update callback, so diff results go back to
 * this adapter.
 */
package com.coloros.sharescreen.connecting.initiator.history.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.coloros.sharescreen.connecting.databinding.ItemContactBinding
import com.coloros.sharescreen.connecting.initiator.view.adapter.BaseBindAdapter

import app.sharescreen.history.Contact

import com.coloros.sharescreen.R

/**
 * 联系人列表的 Adapter
 * @see BaseBindAdapter
 */

class ContactsAdapter() : BaseBindAdapter<Contact>() {

    /**
     * The cast assumes every holder came from onCreateViewHolder. The contact is bound only when
     * the binding is an ItemContactBinding; any other binding is left unset.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ContactsViewHolder).apply {
            // item数据
            if (binding is ItemContactBinding) {
                (binding as ItemContactBinding).setContact(getDiffer().currentList[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with attachToParent set to false because RecyclerView attaches the item view
        // itself.
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_contact, parent, false
        )
        return ContactsViewHolder(binding)
    }

    override fun getItemCallback(): DiffUtil.ItemCallback<Contact> = AsyncDiffCallback()

    // 自定的 ViewHolder
    class ContactsViewHolder(viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root) {
        var binding: ViewDataBinding = viewDataBinding
            private set
    }

    // 对比差异
    class AsyncDiffCallback : DiffUtil.ItemCallback<Contact>() {
        /**
         * Items are matched by contactName alone, so two contacts with the same name count as the
         * same item. Their contents are then compared with equals to decide whether to rebind.
         */
        override fun areItemsTheSame(oldItem: Contact, newItem: Contact) =
            oldItem.contactName == newItem.contactName

        override fun areContentsTheSame(oldItem: Contact, newItem: Contact) = oldItem == newItem
    }

    /**
     * Returns this adapter as the target for list updates.
     */
    override fun getListUpdateCallback(): BaseBindAdapter<Contact> = this

}
