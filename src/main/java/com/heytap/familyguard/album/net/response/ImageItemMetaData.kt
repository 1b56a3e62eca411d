package com.heytap.familyguard.album.net.response

import androidx.annotation.Keep
import com.heytap.familyguard.album.db.AlbumContentItem

/**
 * One image or video of an album as the server lists it. globalId is the image's id in the
 * album, fileId its stored file; check is the server's review state.
 */
@Keep
data class ImageItemMetaData(
    val globalId: String,
    val fileId: String,
    val fileUploader: String,
    val md5: String? = null,
    val type: Int? = null,
    val check: Int = 0,
    val uploadTime: Long = 0L,
    val duration: Long? = null,
    val width: Long? = null,
    val height: Long? = null,
    val size: Long = 0L,
    val orientation: Int = 0,
    val filePath: String? = null
) {
    /**
     * The row to cache for this image in albumId, read by dataOwner. _id is null; filePath is the
     * path the file had on the uploader's device.
     */
    fun toDatabasePhotoItem(dataOwner: String, albumId: String): AlbumContentItem =
        AlbumContentItem(
            null, dataOwner, albumId, globalId, fileUploader, md5, fileId, filePath, type, check,
            uploadTime, duration, width, height, size, orientation
        )
}
