/*
 * Wraps an inflated album-list item binding, so an adapter reaches the row's views through the
 * holder's binding.
 */
package com.heytap.familyguard.album

import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.album.databinding.ItemAlbumListBinding

class AlbumListViewHolder(val binding: ItemAlbumListBinding) : RecyclerView.ViewHolder(
    binding.root
)
