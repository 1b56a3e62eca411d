/*
 * Holds the owner, album id and media list for one album upload.
 */
package com.heytap.familyguard.album.bean

import androidx.annotation.Keep

import com.heytap.familyguard.album.viewmodel.MediaInfo

@Keep
data class AlbumUploadFiles(val albumOwner: String, val albumId: String, val fileList: List<MediaInfo>)
