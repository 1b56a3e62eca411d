/*
 * Creates and pages family albums through AlbumApi and mirrors the results into the local
 * AlbumDatabase. Each network call hands its response back to the caller at once. A separate
 * GlobalScope coroutine on Dispatchers.IO writes the data into the album list DAO afterward, so
 * the database can lag behind the returned value. Every cached row carries an order key. Refresh
 * numbers rows from 1000000, later pages offset that base by page position, and a created album
 * takes a key one below the smallest existing key. Before saving, albums owned by users outside
 * the current family member list are dropped.
 */
package com.heytap.familyguard.album.repository

import com.heytap.familyguard.album.db.AlbumDatabase
import com.heytap.familyguard.album.net.AlbumApi
import com.heytap.familyguard.album.net.request.CreateAlbumRequest
import com.heytap.familyguard.album.net.request.GetAlbumListRequest
import com.heytap.familyguard.album.net.request.PageReqVo
import com.heytap.familyguard.album.net.response.AlbumItem
import com.heytap.familyguard.album.net.response.toDataBaseItem
import com.heytap.familyguard.album.net.response.GetAlbumListResponse
import com.heytap.familyguard.album.utils.AlbumUtils
import com.heytap.familyguard.album.card.AlbumCardProvider
import com.heytap.familyguard.album.card.CardUpdateProcessor
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.groupmanager.dao.FamilyMemberDao
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.toSensitiveLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AlbumListRepo(
    val api: AlbumApi,
    val database: AlbumDatabase,
    val familyInfoProvider: IFamilyInfoProvider,
    val familyMemberDao: FamilyMemberDao) : IAlbumListRepo {

    override suspend fun createAlbum(
        familyId: String,
        albumName: String
    ): BaseResponse<AlbumItem>? {
        OppoLog.d(
            "OF_Album",
            "createAlbum familyId: ${familyId.toSensitiveLog()}, albumName: ${albumName.toSensitiveLog()}"
        )
        val req = CreateAlbumRequest(
            familyId = familyId,
            albumName = albumName
        )
        // The caller gets the response without waiting for the save, and a null response or null
        // data skips the save entirely. For example, if the smallest existing key is 1000000, the
        // new album is stored with key 999999.
        return api.createAlbum(req).toBaseResponse().also { result ->
            GlobalScope.launch(Dispatchers.IO) {
                result?.data?.let { response ->
                    database.albumListDao().apply {
                        saveAlbumItem(
                            response.toDataBaseItem(
                                familyInfoProvider.myUid, getSmallestOrderKey().toLong() - 1
                            )
                        )
                    }
                }
            }
        }
    }

    override suspend fun loadNextPage(familyId: Long, pageReq: PageReqVo): BaseResponse<GetAlbumListResponse>? {
        OppoLog.d("OF_Album", "loadNextPage familyId: ${familyId.toSensitiveLog()}")
        // A familyId of 0 returns null before any request is made, so callers must handle null as
        // "nothing loaded".
        if (familyId == 0L) {
            return null
        }
        val req = GetAlbumListRequest(
            familyId,
            pageReq
        )
        return api.getAlbumList(req).toBaseResponse()?.apply {
            if (isSuccessful) {
                GlobalScope.launch(Dispatchers.IO) {
                    // The page offset comes from the server's pageIndex. When that is missing or
                    // 0, it is derived from the request: a request pageIndex of 20 with pageSize
                    // 20 gives 40, so this page's keys start at 1000040.
                    var newIndex = data?.pageResp?.pageIndex ?: 0
                    if(newIndex == 0){
                        newIndex = (pageReq.pageIndex ?: 0) + pageReq.pageSize
                    }
                    val memberList = AlbumUtils.getCurrentMemberList(familyMemberDao, familyId.toString())
                    // A null atlas becomes an empty list, so nothing is written. Albums whose user
                    // is not in the member list for this family are removed before their keys are
                    // assigned, so keys stay consecutive.
                    val realAlumList = AlbumUtils.filterInvalidAlbumByUserId(data?.atlas ?: ArrayList(), memberList)
                    val myUid = familyInfoProvider.myUid
                    // 排序键从 1000000 起，加上本页的起始位置
                    val start = 1000000L + newIndex
                    database.albumListDao().saveAlbumItems(
                        realAlumList.mapIndexed { index, item ->
                            item.toDataBaseItem(
                                myUid, start + index)
                        }
                    )
                }
            }
        }
    }

    override suspend fun refresh(familyId: Long): BaseResponse<GetAlbumListResponse>? {
        OppoLog.d("OF_Album", "refresh familyId: ${familyId.toSensitiveLog()}")
        // As in loadNextPage, a familyId of 0 returns null without contacting the server.
        if (familyId == 0L) {
            return null
        }
        val req = GetAlbumListRequest(
            familyId,
            PageReqVo()
        )
        return api.getAlbumList(req).toBaseResponse()?.apply {
            if (isSuccessful) {
                GlobalScope.launch(Dispatchers.IO) {
                    val memberList = AlbumUtils.getCurrentMemberList(familyMemberDao, familyId.toString())
                    val realAlumList = AlbumUtils.filterInvalidAlbumByUserId(data?.atlas ?: ArrayList(), memberList)
                    val myUid = familyInfoProvider.myUid
                    // 排序键从 1000000 起
                    val start = 1000000L
                    // Keys restart at 1000000 here, so the first item gets 1000000, the second
                    // 1000001, and so on. updateAll is given myUid along with the new rows.
                    database.albumListDao().run {
                        updateAll(myUid,
                            realAlumList.mapIndexed { index, albumItem ->
                                albumItem.toDataBaseItem(
                                    myUid,
                                    start + index
                                )
                            }
                        )
                    }
                    // The card updates run on the same IO coroutine and start only after updateAll
                    // has returned.
                    for (widgetCode in AlbumCardProvider.widgetCodesCache) {
                        CardUpdateProcessor(BaseApplication.getContext(), widgetCode).process()
                    }
                }
            }
        }
    }

    /**
     * 缓存达到 200 条时，清空后只保留取出的前 200 条
     */
    override fun retainCache() {
        GlobalScope.launch(Dispatchers.IO) {
            database.albumListDao().apply {
                // The rows are read into memory before deleteAll, because the retained rows are
                // reinserted from this list with their original order keys. If fewer than 200 rows
                // come back, nothing is deleted.
                val cache = getAlbumListItems(familyInfoProvider.myUid, 200)
                if (cache.size == 200) {
                    deleteAll()
                    saveAlbumItems(cache)
                }
            }
        }
    }
}
