/*
 * Album repository that sends image-list, delete, rename and member-info requests to the remote
 * album API and copies successful results into local databases. Each suspend method awaits only
 * the network call and returns its response. The local writes run later in GlobalScope coroutines
 * that nobody waits for, so they may finish after the caller has resumed. On delete, load, refresh
 * or rename, a response code of 8002002 makes the repo remove the album row locally through the
 * one-argument deleteAlbum. getUserInfo also updates the cached family member's name and avatar,
 * and in sell mode it returns the locally stored name.
 */
package com.heytap.familyguard.album.repository

import com.heytap.familyguard.account.data.IMemberRepository
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.album.db.AlbumDatabase
import com.heytap.familyguard.album.net.AlbumApi
import com.heytap.familyguard.album.net.request.ChangeAlbumNameRequest
import com.heytap.familyguard.album.net.request.DeleteAlbumItemRequest
import com.heytap.familyguard.album.net.request.DeleteAlbumRequest
import com.heytap.familyguard.album.net.request.GetAlbumInfoRequest
import com.heytap.familyguard.album.net.request.GetAlbumItemsRequest
import com.heytap.familyguard.album.net.request.PageReqVo
import com.heytap.familyguard.album.net.response.DeleteAlbumItemResponse
import com.heytap.familyguard.album.net.response.GetAlbumItemsResponse
import com.heytap.familyguard.album.net.response.ImageItemMetaData
import com.heytap.familyguard.album.net.response.toDataBaseItem
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.toSensitiveLog
import com.heytap.familyguard.common.member.bean.MemberBasicInfoResponse
import com.heytap.familyguard.common.member.bean.MemberOriginInfoRequest
import com.heytap.familyguard.common.utils.SellModeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageListRepo(
    val api: AlbumApi,
    val memberRepo: IMemberRepository,
    val database: AlbumDatabase,
) : IImageListRepo {

    /**
     * Logs the fileIds of items whose check equals 2, joined by double spaces and masked by
     * toSensitiveLog; a null list logs as null.
     */
    private fun logFailFailIds(list: List<ImageItemMetaData>?) {
        OppoLog.e("OF_Album", "check fail items ${list?.filter { it.check == 2 }?.joinToString("  ") { it.fileId }.toSensitiveLog()}")
    }

    override suspend fun deleteImages(
        albumId: String,
        imageIds: List<String>
    ): BaseResponse<DeleteAlbumItemResponse>? {
        OppoLog.d("OF_Album", "deleteImageItem albumId:${albumId.toSensitiveLog()} items:${imageIds.joinToString(";")}}")
        val response = api.deleteAlbumItems(DeleteAlbumItemRequest(albumId = albumId, items = imageIds.toList())).toBaseResponse()
        if (response != null && response.isSuccessful) {
            GlobalScope.launch {
                // Only ids missing from failIds are deleted locally, and the HashSet drops
                // duplicate ids. For example, imageIds [a, b, c] with failIds [b] deletes a and c.
                val hashSet = HashSet(imageIds)
                hashSet.removeAll(response.data.failIds ?: emptyList())
                database.albumItemDao().deleteImages(hashSet.toList())
            }
            // This coroutine runs independently of the one above, so the two are not ordered. It
            // re-reads the album info from the server so the cached album row reflects the
            // deletion, and it does nothing when no familyId is set.
            GlobalScope.launch {
                val familyId = SingletonRepository.getInstance().familyId.value ?: return@launch
                try {
                    OppoLog.d("OF_Album", "refreshAlbumInfo after delete items from list familyId: ${familyId.toSensitiveLog()} albumId:${albumId.toSensitiveLog()}}")
                    val info = api.getAlbumInfo(GetAlbumInfoRequest(familyId, albumId)).toBaseResponse()
                    if (info?.data == null) {
                        return@launch
                    }
                    val atlas = info.data.atlas
                    if (!atlas.isNullOrEmpty()) {
                        // Only the first atlas entry is used, and only when it belongs to this
                        // album.
                        if (atlas[0].albumId == albumId) {
                            val old =
                                database
                                    .albumListDao()
                                    .getAlbumInfoById(
                                        SingletonRepository.getInstance().myUID,
                                        albumId
                                    )
                                    ?: return@launch
                            // Reusing the old row's dataOwner, orderKey and _id makes updateItem
                            // overwrite the existing row instead of describing a different one.
                            val toDataBaseItem = atlas[0].toDataBaseItem(old.dataOwner, old.orderKey)
                            toDataBaseItem._id = old._id
                            database.albumListDao().updateItem(toDataBaseItem)
                        }
                    }
                } catch (e: Exception) {
                    // Network and database failures inside this coroutine are only logged; the
                    // caller already has its response and never sees them.
                    OppoLog.e("ImageDetailRepo", e)
                }
            }
        }
        // This check does not depend on isSuccessful, so the local album row is dropped whenever
        // the server returns this code.
        if (response?.code == 8002002) {
            deleteAlbum(albumId)
        }
        return response
    }

    override suspend fun getUserInfo(familyId: Long, userId: String): MemberBasicInfoResponse? {
        val response = memberRepo.getMemberBasicInfo(MemberOriginInfoRequest( familyId, userId)).body()
        // Syncs the local family member only when the call succeeded with data and the member
        // already exists in AppDatabase; otherwise nothing is written.
        GlobalScope.launch(Dispatchers.IO) {
            if (response == null || !response.isSuccessful || null == response.data) {
                return@launch
            }
            val familyMemberDao =
                AppDatabase.getInstance(BaseApplication.context).familyMemberDao()
            val member = familyMemberDao.getMember(userId) ?: return@launch
            // Writes only when the name or the photo differs. In sell mode the stored name is kept
            // and only the avatar is refreshed.
            if (member.userName != response.data.userName ||
                member.avatarUrl != response.data.userPhoto
            ) {
                if (!SellModeUtil.isSellMode(BaseApplication.context)) {
                    member.userName = response.data.userName
                }
                member.avatarUrl = response.data.userPhoto
                familyMemberDao.updateMemberInfo(member)
            }
        }
        //售卖模式下把昵称按照端侧优先的原则展示
        if (SellModeUtil.isSellMode(BaseApplication.context)) {
            // Because the background sync above never changes userName in sell mode, this read
            // gets the stored name no matter which coroutine runs first.
            withContext(Dispatchers.IO) {
                val userName = AppDatabase.getInstance(BaseApplication.context).familyMemberDao()
                    .getMember(userId)?.userName
                if (userName != null) {
                    response?.data?.userName = userName
                }
            }
        }
        // Returns null when the body or its data is missing, even though the sell-mode step may
        // have run.
        return response?.data
    }

    override suspend fun loadAlbumItems(
        dataOwner: String,
        albumId: String,
        vo: PageReqVo
    ): BaseResponse<GetAlbumItemsResponse>? {
        OppoLog.d("OF_Album", "loadAlbumItems items dataOwner: ${dataOwner.toSensitiveLog()} albumId:${albumId.toSensitiveLog()}}")
        // Uses the caller's paging in vo, so each call fetches one page.
        val response = api.getAlbumItems(GetAlbumItemsRequest(albumId, vo)).toBaseResponse()
        if (response != null && response.isSuccessful) {
            GlobalScope.launch {
                logFailFailIds(response.data.items)
                // Saves only the items of this page, tagged with dataOwner and albumId. The
                // failed-check items are logged and still saved.
                database
                    .albumItemDao()
                    .saveAlbumItems(response.data.items.map {
                        it.toDatabasePhotoItem(
                            dataOwner,
                            albumId
                        )
                    })
            }
        }
        if (response?.code == 8002002) {
            deleteAlbum(albumId)
        }
        return response
    }

    override suspend fun refreshAlbumItems(
        dataOwner: String,
        albumId: String
    ): BaseResponse<GetAlbumItemsResponse>? {
        OppoLog.d("OF_Album", "refreshAlbumItems items dataOwner: ${dataOwner.toSensitiveLog()} albumId:${albumId.toSensitiveLog()}}")
        // Ignores any caller paging and always sends a default PageReqVo.
        val response =
            api.getAlbumItems(GetAlbumItemsRequest(albumId, PageReqVo())).toBaseResponse()
        if (response != null && response.isSuccessful) {
            GlobalScope.launch {
                logFailFailIds(response.data.items)
                // Passes the fetched list to updateAll along with the owner and album, whereas
                // loadAlbumItems calls saveAlbumItems with a single page.
                database
                    .albumItemDao()
                    .updateAll(
                        dataOwner,
                        albumId,
                        response.data.items.map { it.toDatabasePhotoItem(dataOwner, albumId) })
            }
        }
        if (response?.code == 8002002) {
            deleteAlbum(albumId)
        }
        return response
    }

    override suspend fun renameAlbum(albumId: String, albumName: String): BaseResponse<Any>? {
        OppoLog.d("OF_Album", "renameAlbum albumName: $albumName, albumID: ${albumId.toSensitiveLog()}")
        val response =
            api.changeAlbumName(
                ChangeAlbumNameRequest(albumId = albumId, albumName = albumName)
            ).toBaseResponse()
        // The local album name changes only after the server accepts the rename.
        if (response != null && response.isSuccessful) {
            GlobalScope.launch(Dispatchers.IO) {
                database.albumListDao().updateAlbumName(albumId, albumName)
            }
        }
        if (response?.code == 8002002) {
            deleteAlbum(albumId)
        }
        return response
    }

    /**
     * Removes the album on the server, and removes the local row only on success. Unlike the other
     * calls, it does not check for code 8002002.
     */
    override suspend fun deleteAlbum(albumId: String, familyId: Long): BaseResponse<Any>? {
        OppoLog.d("OF_Album", "deleteAlbum familyId: ${familyId.toSensitiveLog()}, albumID: ${albumId.toSensitiveLog()}")
        val response =
            api.deleteAlbum(DeleteAlbumRequest(albumId = albumId, familyId = familyId))
                .toBaseResponse()
        if (response != null && response.isSuccessful) {
            GlobalScope.launch(Dispatchers.IO) {
                database.albumListDao().deleteAlbum(albumId)
            }
        }
        return response
    }

    /**
     * Local-only removal with no network call. It returns at once, before the database delete
     * runs.
     */
    override fun deleteAlbum(albumId: String) {
        GlobalScope.launch(Dispatchers.IO) {
            database
                .albumListDao()
                .deleteAlbum(albumId)
        }
    }
}
