/*
 * Declares the album list calls: loading the next page or refreshing for a user id, creating an
 * album by name and description, and retainCache, which returns nothing.
 */
package com.heytap.familyguard.album.repository

import com.heytap.familyguard.album.net.request.PageReqVo
import com.heytap.familyguard.album.net.response.AlbumItem
import com.heytap.familyguard.album.net.response.GetAlbumListResponse
import com.heytap.familyguard.common.bean.network.BaseResponse

interface IAlbumListRepo {
    suspend fun loadNextPage(userId: Long, pageReq: PageReqVo): BaseResponse<GetAlbumListResponse>?
    suspend fun refresh(userId: Long): BaseResponse<GetAlbumListResponse>?
    suspend fun createAlbum(name: String, description: String): BaseResponse<AlbumItem>?
    fun retainCache()
}
