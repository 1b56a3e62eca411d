/*
 * Binds a list of AlbumInfo rows to a RecyclerView and keeps exactly one album checked. Each row
 * shows a thumbnail, a name, a photo count and a radio button. Taps go to an optional listener,
 * with a flag telling whether the selection changed.
 */
package com.heytap.familyguard.album

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.album.databinding.ItemImagePickerAlbumBinding
import com.heytap.familyguard.album.viewmodel.AlbumInfo

/**
 * Desc: 相册列表
 * <p>
 */
class AlbumAdapter(
    private val context: Context,
    private var albuminfos: List<AlbumInfo> = emptyList(),
    private val albumSelectedListener: ((AlbumInfo, Boolean) -> Unit)? = null
) :
    RecyclerView
        .Adapter<AlbumViewHolder>() {
    // Holds the checked album itself, not a name. Each bound row is compared to it by equality to
    // set its radio button.
    private var checkedAlbumName: AlbumInfo? = null
    fun setAlbums(albums: List<AlbumInfo>) {
        // Giving the adapter a new list resets the selection to the first album, or to null when
        // the list is empty.
        checkedAlbumName = if (albums.isNotEmpty()) albums[0] else null
        albuminfos = albums
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        val binding = holder.binding
        val info = albuminfos[position]
        binding.sivThumb.setImageBitmap(info.thumb)
        // An empty or null name is shown as the root-folder string.
        if (TextUtils.isEmpty(info.name)) {
            binding.tvAlbumName.text = context.getString(R.string.album_root_folder)
        } else {
            binding.tvAlbumName.text = info.name
        }
        binding.tvPhotoCount.text = info.size.toString()
        binding.rbChecked.isChecked = checkedAlbumName == info
        // Tapping a different album moves the check, rebinds every row so the old radio clears,
        // then reports (info, true). Tapping the already checked album only reports (info, false).
        binding.root.setOnClickListener {
            if (checkedAlbumName != info) {
                checkedAlbumName = info
                notifyDataSetChanged()
                albumSelectedListener?.let { it1 -> it1 (info, true) }
            } else {
                albumSelectedListener?.let { it1 -> it1 (info, false) }
            }

        }
        // Hides the divider under the last row only. With three albums, position 2 gets GONE.
        binding.driverOfAlbums.visibility =
            if (position == albuminfos.size - 1) View.GONE else View.VISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        val binding = ItemImagePickerAlbumBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AlbumViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return albuminfos.size
    }

}
