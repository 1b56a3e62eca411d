/*
 * Describes the album section of the home list as one RecyclerView item that holds the whole album
 * list and picks one of three layouts. itemViewType derives the layout from the list and the
 * loading flag, and createViewHolder re-derives it to inflate the matching binding and holder.
 * Only the album holder receives the coroutine scope. equals compares the loading flag and the
 * album contents, so a diffing adapter can tell when the section changed.
 */
package com.heytap.familyguard.album.home

import android.view.ViewGroup
import com.heytap.familyguard.album.R
import com.heytap.familyguard.album.databinding.ItemHomeAlbumsBinding
import com.heytap.familyguard.album.databinding.ItemHomeEmptyAlbumBinding
import com.heytap.familyguard.album.databinding.ItemHomeLoadingAlbumsBinding
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.common.extension.inflater
import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.common.recyclerview.TypedData
import kotlinx.coroutines.CoroutineScope
import java.util.Objects

class HomeAlbumData(data: List<Album>, var loading: Boolean = false, val scope: CoroutineScope) :
    TypedData<List<Album>>(data) {

    /**
     * Layout ids serve as view types. An empty list with loading true gives the loading layout,
     * and an empty list with loading false gives the empty layout. Any non-empty list gives the
     * albums layout, whatever loading is.
     */
    override fun itemViewType(): Int {
        return when {
            data.isEmpty() && loading -> R.layout.item_home_loading_albums
            data.isEmpty() -> R.layout.item_home_empty_album
            else -> R.layout.item_home_albums
        }
    }

    /**
     * This re-evaluates itemViewType rather than taking a type argument, so the holder always
     * matches the current data and loading state.
     */
    override fun createViewHolder(parent: ViewGroup): BindableViewHolder<List<Album>> {
        return when (itemViewType()) {
            R.layout.item_home_loading_albums -> {
                val binding = ItemHomeLoadingAlbumsBinding
                    .inflate(parent.inflater, parent, false)
                HomeAlbumLoadingViewHolder(binding)
            }

            R.layout.item_home_empty_album -> {
                val binding = ItemHomeEmptyAlbumBinding
                    .inflate(parent.inflater, parent, false)
                HomeEmptyAlbumViewHolder(binding)
            }
            else -> {
                val binding = ItemHomeAlbumsBinding
                    .inflate(parent.inflater, parent, false)
                HomeAlbumViewHolder(binding, scope)
            }
        }
    }

    /**
     * deepEquals on the two arrays compares element by element with Album.equals. Order matters,
     * so the same albums in a different order count as a change.
     */
    override fun equals(other: Any?): Boolean {
        return other is HomeAlbumData
                && other.loading == loading
                && Objects.deepEquals(other.data.toTypedArray(), data.toTypedArray())
    }
}
