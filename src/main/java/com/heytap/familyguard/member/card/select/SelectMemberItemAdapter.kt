/*
 * Binds a list of member-selection rows, each showing an avatar, the member name and a check
 * button, with an optional summary line. Rows whose data is marked added are shown disabled with
 * the summary visible and get no click handler. A tap on any other row toggles its button and
 * writes that state into the row's data. It then clears the checked flag of the other selectable
 * items and reports the change through onCheckedListener. The owner must set itemDataList and
 * fromCardEdit before binding, and call a notify method after replacing them.
 */
package com.heytap.familyguard.member.card.select

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.target.CustomTarget
import com.coui.appcompat.cardlist.COUICardListHelper
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.member.R
import com.heytap.familyguard.member.databinding.SelectMemberItemBinding
import com.bumptech.glide.request.transition.Transition

class SelectMemberItemAdapter : RecyclerView.Adapter<SelectMemberItemAdapter.SelectMemberViewHolder>() {
    interface OnCheckedListener {
        /**
         * on check changed
         */
        fun onChecked(position: Int, checked: Boolean, data: SelectMemberItemData)
    }

    /**
     * Only changes the summary wording of added rows. When false, added rows still show the
     * summary, with whatever text the layout gives it.
     */
    var fromCardEdit: Boolean = false

    /**
     * Held by reference, so the fragment that assigns its own list shares the same item objects
     * with this adapter.
     */
    var itemDataList: List<SelectMemberItemData> = mutableListOf()

    var onCheckedListener: OnCheckedListener? = null

    /**
     * Sets checked to false on every item except target, leaving items with added set to true
     * untouched so their flag stays as it was. Only the data objects change here, and no notify
     * call is made.
     */
    private fun resetSelectMemberState(target: SelectMemberItemData) {
        for (item in itemDataList) {
            if (item == target) {
                continue
            }
            if (!item.added) {
                item.checked.set(false)
            }
        }
    }

    inner class SelectMemberViewHolder(val binding: SelectMemberItemBinding) :
        RecyclerView.ViewHolder(
            binding.root
        )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectMemberViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SelectMemberViewHolder(
            DataBindingUtil.inflate(
                inflater,
                R.layout.select_member_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: SelectMemberViewHolder, position: Int) {
        OppoLog.i(TAG, "onBindViewHolder $position ")
        val itemData = itemDataList[position]
        holder.binding.selectMemberItem = itemData
        itemData.familyMemberOV?.let {
            val imageView = holder.binding.ivPhoto
            // The tag records which URL this view is waiting for. A recycled holder may be rebound
            // to another member before an earlier load finishes, and the callback below drops any
            // bitmap whose URL no longer matches the tag.
            imageView.tag = it.avatarUrl
            CommonImageLoader.loadImageAsBitmap(it.avatarUrl).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    if (imageView.tag == it.avatarUrl) {
                        imageView.setImageBitmap(resource)
                    }
                }

                // Nothing is cleared, so the last bitmap set stays in the view.
                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
            // Written only inside this block, so a row with no member object does not get its
            // title set here.
            holder.binding.tvTitle.text = itemData.familyMemberOV?.userName
        }
        if (itemData.added) {
            holder.binding.tvSummary.visibility = View.VISIBLE
            holder.binding.button.isEnabled = false
            holder.binding.rlRoot.isEnabled = false
            // In card-edit mode, the current user's own row gets the self summary and every other
            // added row gets the already-added summary.
            if (fromCardEdit) {
                if (itemData.isSelf.get()) {
                    holder.binding.tvSummary.text =
                        holder.itemView.context.getString(R.string.member_card_edit_select_summary_self)
                } else {
                    holder.binding.tvSummary.text =
                        holder.itemView.context.getString(R.string.member_card_edit_select_summary_added)
                }
            }
        } else {
            holder.binding.tvSummary.visibility = View.GONE
            holder.binding.button.isEnabled = true
            holder.binding.rlRoot.isEnabled = true
        }
        if (!itemData.added) {
            // The order matters. The new button state is copied into this item before
            // resetSelectMemberState runs, and that method skips the target, so only the other
            // items are cleared. Listeners then see this item's final state.
            holder.binding.rlRoot.setOnClickListener {
                holder.binding.button.toggle()
                itemData.checked.set(holder.binding.button.isChecked)
                resetSelectMemberState(itemData)
                // The position passed here is the one captured when the row was bound, not looked
                // up again at click time.
                onCheckedListener?.onChecked(
                    position,
                    holder.binding.button.isChecked,
                    itemData
                )
            }
        }

        // The card background is chosen from this row's place among itemDataList.size rows, so the
        // rows render as one grouped card list.
        COUICardListHelper.setItemCardBackground(holder.itemView, COUICardListHelper.getPositionInGroup(itemDataList.size, position))
    }

    override fun onBindViewHolder(
        holder: SelectMemberViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Delegating to super ignores the payloads and runs the full bind above, so partial
        // updates redraw the whole row.
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun getItemCount() = itemDataList.size

    companion object {
        const val TAG = "SelectMemberItemAdapter"
    }
}
