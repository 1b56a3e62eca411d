/*
 * Wraps a generated view binding so the adapter can reach one thumbnail cell's views.
 */
package com.heytap.familyguard.album

import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.album.databinding.ItemImagePikcerBinding

class ImageThumbViewHolder(val binding: ItemImagePikcerBinding) :
    RecyclerView.ViewHolder(binding.root)
