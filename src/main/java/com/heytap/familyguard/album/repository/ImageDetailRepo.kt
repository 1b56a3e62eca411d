/*
 * Deletes images from an album through the network API and, when the server reports success,
 * updates local storage without making the caller wait. The request result is returned at once,
 * and two fire-and-forget coroutines then run in the background. One removes the deleted ids from
 * the item table, and the other re-fetches the album's info to rewrite its cached row. The two
 * jobs are independent, so their order against each other and against the caller is not fixed.
 */
package com.heytap.familyguard.album.repository

import com.heytap.familyguard.album.db.AlbumDatabase
import com.heytap.familyguard.album.net.AlbumApi
import com.heytap.familyguard.album.net.request.DeleteAlbumItemRequest
import com.heytap.familyguard.album.net.request.GetAlbumInfoRequest
import com.heytap.familyguard.album.net.response.DeleteAlbumItemResponse
import com.heytap.familyguard.album.net.response.toDataBaseItem
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.toSensitiveLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ImageDetailRepo(
    val api: AlbumApi,
    val database: AlbumDatabase,
    val familyInfoProvider: IFamilyInfoProvider
) : IImageDetailRepo {

    override suspend fun deleteImageItem(
        atlasId: String,
        globalIds: Set<String>
    ): BaseResponse<DeleteAlbumItemResponse>? {
        OppoLog.d("OF_Album", "deleteImageItem albumId:${atlasId.toSensitiveLog()} items:${globalIds.joinToString(";")}}")
        val result =
            api.deleteAlbumItems(
                DeleteAlbumItemRequest(
                    albumId = atlasId,
                    items = globalIds
                )
            ).toBaseResponse()

        // Only a successful response starts local cleanup; a null or failed result is returned
        // untouched.
        if (result?.isSuccessful == true) {
            GlobalScope.launch {
                // Ids the server lists in failIds stay in the local table; for example, deleting
                // {a, b, c} with failIds [b] removes only a and c.
                database.albumItemDao().deleteImages(
                    globalIds.toHashSet().also { ids ->
                        ids.removeAll((result.data.failIds ?: emptyList()).toSet())
                    }.toList()
                )
            }
            // Refresh the cached album info after the items were deleted
            GlobalScope.launch {
                val familyId = familyInfoProvider.familyId
                // With a familyId of 0, no refresh request is sent.
                if (familyId == 0L) return@launch
                try {
                    OppoLog.d("OF_Album", "refreshAlbumInfo after delete from detail items familyId: ${familyId.toSensitiveLog()} albumId:${atlasId.toSensitiveLog()}}")
                    val response = api.getAlbumInfo(
                        GetAlbumInfoRequest(familyId, atlasId)
                    ).toBaseResponse()
                    if (response != null && !response.data?.atlas.isNullOrEmpty()) {
                        // Only the first album in the response is considered.
                        val album = response.data?.atlas!![0]
                        // A returned album whose id differs from the requested one is ignored.
                        if (album.albumId == atlasId) {
                            val oldAlbum =
                                database.albumListDao()
                                    .getAlbumInfoById(familyInfoProvider.myUid, atlasId)
                            if (oldAlbum != null) {
                                // The new row keeps the old row's dataOwner, orderKey and _id, so
                                // updateItem targets the existing cached row.
                                val newAlbum = album.toDataBaseItem(oldAlbum.dataOwner, oldAlbum.orderKey).also {
                                    it._id = oldAlbum._id
                                }
                                database.albumListDao().updateItem(newAlbum)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Refresh failures are only logged and never reach the caller.
                    OppoLog.e(TAG, e)
                }
            }
        }
        return result
    }

    companion object {
        const val TAG = "ImageDetailRepo"
    }
}
