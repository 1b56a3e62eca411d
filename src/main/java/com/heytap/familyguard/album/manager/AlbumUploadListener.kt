/*
 * Receives suspend callbacks whenever the overall upload state or one item's upload state changes.
 */
package com.heytap.familyguard.album.manager

import com.heytap.familyguard.album.bean.AlbumItemUploadBean
import com.heytap.familyguard.album.bean.AlbumUploadBean

interface AlbumUploadListener {
    suspend fun onAllUploadChange(bean: AlbumUploadBean)

    suspend fun onSingleUploadChange(bean: AlbumItemUploadBean)
}
