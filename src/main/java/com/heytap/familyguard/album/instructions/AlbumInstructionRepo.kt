/*
 * Keeps the local album database in step with album instructions and then refreshes home-screen
 * widget cards. refreshAlbumInfo fetches an album's details from the server and either updates the
 * existing local row, keeping its _id, or inserts a new row. deleteAlbum and deleteItemsInAlbum
 * remove rows directly and are marked for worker threads.
 */
package com.heytap.familyguard.album.instructions

import androidx.annotation.WorkerThread
import com.heytap.familyguard.album.card.AlbumCardProvider
import com.heytap.familyguard.album.card.CardUpdateProcessor
import com.heytap.familyguard.album.db.AlbumDatabase
import com.heytap.familyguard.album.net.AlbumApi
import com.heytap.familyguard.album.net.request.GetAlbumInfoRequest
import com.heytap.familyguard.album.net.response.toDataBaseItem
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.toSensitiveLog

object AlbumInstructionRepo {
    val db = AlbumDatabase.instance
    val api = AlbumApi.api

    suspend fun refreshAlbumInfo(
        ownerID: String,
        familyId: Long,
        albumId: String,
        resetOrderKey: Boolean = true,
        createIfMissing: Boolean = true
    ) {
        OppoLog.d("OF_Album", "refreshAlbumInfo from instruction familyId: ${familyId.toSensitiveLog()} albumId:${albumId.toSensitiveLog()} ownerID:${ownerID.toSensitiveLog()}")
        var album = db.albumListDao().getAlbumInfoById(ownerID, albumId)
        // The network call is skipped when the album is not stored locally and createIfMissing is
        // false.
        if (album != null || createIfMissing) {
            val res = api.getAlbumInfo(
                GetAlbumInfoRequest(
                    familyId,
                    albumId
                )
            ).toBaseResponse()?.data
            val detail = res?.atlas
            // Only the first atlas entry is used. A null or empty response leaves the database
            // unchanged.
            if (!detail.isNullOrEmpty()) {
                val dataBaseItem = detail[0].toDataBaseItem(
                    ownerID,
                    if (album == null || resetOrderKey) {
                        // A new row, or a row whose key is reset, gets one less than the current
                        // smallest order key. For example, a smallest key of 5 gives 4.
                        db.albumListDao().getSmallestOrderKey().dec()
                    } else {
                        album.orderKey
                    }
                )
                if (album != null) {
                    // Copying the stored _id makes the update target the existing row.
                    dataBaseItem._id = album._id
                    db.albumListDao().updateNoInsert(dataBaseItem)
                } else if (createIfMissing) {
                    db.albumListDao().saveAlbumItem(dataBaseItem)
                }
            }
        }
        val appContext = BaseApplication.getContext()
        // Every cached widget is refreshed, even when nothing was fetched or written.
        for (widgetCode in AlbumCardProvider.widgetCodesCache) {
            CardUpdateProcessor(appContext, widgetCode).process()
        }
    }

    @WorkerThread
    fun deleteAlbum(albumId: String) {
        db.albumListDao().deleteAlbum(albumId)
    }

    @WorkerThread
    fun deleteItemsInAlbum(imageIds: List<String>) {
        db.albumItemDao().deleteImages(imageIds)
    }
}
