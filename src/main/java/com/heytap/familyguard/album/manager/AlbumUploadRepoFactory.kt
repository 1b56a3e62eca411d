/*
 * Builds a new AlbumUploadRepo on each call from the album and cloud APIs, the album database
 * instance and AlbumUploadManager's dispatcher.
 */
package com.heytap.familyguard.album.manager

import com.heytap.familyguard.album.db.AlbumDatabase
import com.heytap.familyguard.album.net.AlbumApi
import com.heytap.familyguard.album.net.CloudApi
import com.heytap.familyguard.album.repository.AlbumUploadRepo

internal object AlbumUploadRepoFactory : () -> AlbumUploadRepo {
    override fun invoke(): AlbumUploadRepo = AlbumUploadRepo(
        AlbumApi.api,
        CloudApi.api,
        AlbumDatabase.instance,
        AlbumUploadManager.getDispatcher(),
    )
}
