/*
 * A placeholder holder shown while albums load; it ignores the album list and binds only the
 * section title.
 */
package com.heytap.familyguard.album.home

import com.heytap.familyguard.album.R
import com.heytap.familyguard.album.databinding.ItemHomeLoadingAlbumsBinding
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.common.title.bind

class HomeAlbumLoadingViewHolder(
    val binding: ItemHomeLoadingAlbumsBinding
) : BindableViewHolder<List<Album>>(binding.root) {

    override fun bind(item: List<Album>) {
        binding.title.bind(R.string.my_family_album, com.heytap.familyguard.common.R.string.more, true) {
            (context as IHomeAlbumSupport?)?.run {
                activityLauncher.goAlbumList(binding.root.context)
            }
        }
    }
}
