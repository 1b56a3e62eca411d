package com.heytap.familyguard.album.net.response

import androidx.annotation.Keep
import com.heytap.familyguard.album.db.Album

/**
 * One album as the server describes it (createAtlas, queryAtlas).
 */
@Keep
data class AlbumItem(
    val albumId: String,
    val ownerId: String,
    val albumName: String,
    val picCount: Int = 0,
    val cover: String? = null,
    val albumRemark: String? = null,
    val albumCreator: String? = null,
    val albumCreatorName: String? = null,
    val albumCreatorIcon: String? = null,
    val updateTimestamp: Long = 0L,
    val status: Int = 0,
    val thumbUserId: String? = null,
    val thumbFileId: String? = null,
    val thumbFileGlobalId: String? = null,
    val thumbFileType: Int? = null,
    val orientation: Int = 0
)

/**
 * The row to cache for this album, read by dataOwner and sorted by orderKey. _id stays null, so
 * saving it inserts a new row unless the caller sets the cached row's id.
 */
fun AlbumItem.toDataBaseItem(dataOwner: String, orderKey: Long): Album =
    Album(
        null, dataOwner, albumId, ownerId, albumName, picCount, cover, albumRemark, albumCreator,
        albumCreatorName, albumCreatorIcon, updateTimestamp, status
    ).also {
        it.orderKey = orderKey
        it.thumbUserId = thumbUserId
        it.thumbFileId = thumbFileId
        it.thumbFileGlobalId = thumbFileGlobalId
        it.thumbFileType = thumbFileType
        it.orientation = orientation
    }
