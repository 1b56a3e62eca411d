/*
 * Extension functions that fill one album cover view and navigate to album screens. bind shows a
 * locally cached thumbnail through the image loader. When none is cached, it downloads the
 * thumbnail on the IO dispatcher and rebinds on the main thread, but only if the view still shows
 * the same album; a view tag guards against recycled views. The navigation functions open the
 * album list or an album's photos only when a family id is set, and use the result launcher if one
 * is given.
 */
package com.heytap.familyguard.album.home

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.bumptech.glide.request.RequestOptions
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.album.AlbumFileUtil
import com.heytap.familyguard.album.AlbumListActivity
import com.heytap.familyguard.album.ImageListActivity
import com.heytap.familyguard.album.R
import com.heytap.familyguard.album.databinding.IncludeHomeAlbumCoverBinding
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.album.db.getThumbTypeForDownload
import com.heytap.familyguard.album.db.isThumbVideo
import com.heytap.familyguard.common.glide.target.ThreadSafeImageViewBitmapTarget
import com.heytap.familyguard.common.glide.target.ThreadSafeImageViewTarget
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.widget.TouchScaleListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun IncludeHomeAlbumCoverBinding.bind(
    homeAlbum: Album, onClick: ((view: View) -> Unit)?,
    scope: CoroutineScope
) {
    val thumbFileId = homeAlbum.thumbFileId
    val albumId = homeAlbum.albumId
    val thumbFileGlobalId = homeAlbum.thumbFileGlobalId
    // Read before the tag is replaced, so the code below can tell whether the view is switching to
    // a different album.
    val oldData = root.getTag(R.id.clRoot) as Album?
    //save the bound album so that a finished download can check it is still shown
    root.setTag(R.id.clRoot, homeAlbum)
    if (thumbFileId != null) {
        val thumbPath = AlbumFileUtil.getItemThumbPath(root.context, thumbFileId)
        if (thumbPath != null) {
            CommonImageLoader.loadImageAsBitmap(thumbPath)
                .into(ThreadSafeImageViewBitmapTarget(ivThumb, R.id.ivThumb, thumbPath))
            // A still image with non-zero orientation loads again with a rotation transform and no
            // placeholder, so the earlier bitmap stays until the rotated one arrives; videos are
            // never rotated.
            if (homeAlbum.orientation != 0 && !homeAlbum.isThumbVideo()) {
                CommonImageLoader.loadImageAsBitmap(thumbPath)
                    .placeholder(null)
                    .apply(
                        RequestOptions.bitmapTransform(
                            ThreadSafeImageViewTarget.RotateTransformation(
                                homeAlbum.orientation
                            )
                        )
                    )
                    .into(ThreadSafeImageViewBitmapTarget(ivThumb, R.id.ivThumb, thumbPath))
            } else
                CommonImageLoader.loadImageAsBitmap(thumbPath)
                    .into(ThreadSafeImageViewBitmapTarget(ivThumb, R.id.ivThumb, thumbPath))
        } else {
            // Clears the image only when the album changes, so rebinding the same album keeps its
            // current picture during the download instead of flashing blank.
            if (oldData?.albumId != homeAlbum.albumId)
                ivThumb.setImageBitmap(null)
            // Without thumbUserId no download is attempted and the cover stays as it is.
            homeAlbum.thumbUserId?.also { userId ->
                val destPath = AlbumFileUtil.getItemThumbFile(root.context, thumbFileId)
                    .absolutePath
                // Runs the download in the caller's scope, so it stops when that scope is
                // cancelled.
                scope.launch(Dispatchers.IO) {
                    val result = AlbumFileUtil.downloadThumb(
                        homeAlbum.ownerId,
                        userId,
                        albumId,
                        thumbFileId,
                        thumbFileGlobalId,
                        destPath,
                        homeAlbum.getThumbTypeForDownload()
                    )
                    if (result) {
                        try {
                            // The tag is checked on the IO thread to skip posting for a view that
                            // was already rebound elsewhere. It is checked again inside post
                            // because the view can be rebound before the posted block runs.
                            if (homeAlbum == root.getTag(R.id.clRoot)) {
                                root.post {
                                    if (homeAlbum == root.getTag(R.id.clRoot)) {
                                        // Rebinding repeats the thumbnail path lookup now that the
                                        // download reported success, and it also restores text and
                                        // click handling.
                                        bind(homeAlbum, onClick, scope)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            OppoLog.e("HomeAlbumViewHolder", "bind error ${e.message}")
                        }
                    }
                }
            }
        }
    } else {
        // An album with no thumbnail id shows an empty cover.
        ivThumb.setImageDrawable(null)
    }

    tvPhotoCount.text = "${homeAlbum.picCount}"
    tvAlbumName.text = homeAlbum.albumName

    // A new touch listener is set on every bind; onClick may be null, which removes any earlier
    // click handler.
    root.setOnTouchListener(TouchScaleListener())
    root.setOnClickListener(onClick)
    root.visibility = View.VISIBLE
}

fun IncludeHomeAlbumCoverBinding.hide() {
    // INVISIBLE keeps the slot's space, and removing the click handler stops a hidden slot from
    // reacting.
    root.visibility = View.INVISIBLE
    root.setOnClickListener(null)
}

fun ActivityResultLauncher<Intent>?.goAlbumList(context: Context) {
    // Without a positive family id nothing happens.
    if (SingletonRepository.getInstance().getFamilyId() > 0) {
        val intent = Intent(context, AlbumListActivity::class.java)
        // With no launcher the activity starts directly and returns no result to the caller.
        if (this == null) {
            context.startActivity(intent)
        } else
            launch(intent)
    }
}

fun ActivityResultLauncher<Intent>?.goPhotoList(context: Context, homeAlbum: Album) {
    if (SingletonRepository.getInstance().getFamilyId() > 0) {
        val intent = Intent(context, ImageListActivity::class.java)
        // The album object travels as an extra under EXTRA_ALBUM_INFO, so Album has to be a type
        // an intent can carry.
        intent.putExtra("EXTRA_ALBUM_INFO", homeAlbum)
        if (this == null) {
            context.startActivity(intent)
        } else
            launch(intent)
    }
}
