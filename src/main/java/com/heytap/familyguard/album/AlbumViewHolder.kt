/*
 * Album row holder that also tells COUIRecyclerView's divider decoration where to draw the line
 * under each row.
 */
package com.heytap.familyguard.album

import android.view.View
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.album.databinding.ItemImagePickerAlbumBinding

class AlbumViewHolder(val binding: ItemImagePickerAlbumBinding) : RecyclerView.ViewHolder(
    binding.root
), COUIRecyclerView.ICOUIDividerDecorationInterface {
    override fun drawDivider(): Boolean {
        // Every row except the last gets a divider. For example, with 5 items, position 4 returns
        // false.
        return (bindingAdapter?.itemCount ?: 1) - 1 != bindingAdapterPosition
    }

    /**
     * The divider runs from the photo count text on the start side to the check button on the end
     * side.
     */
    override fun getDividerEndAlignView(): View {
        return binding.rbChecked
    }

    override fun getDividerEndInset(): Int {
        return 16
    }

    override fun getDividerStartAlignView(): View {
        return binding.tvPhotoCount
    }
}
