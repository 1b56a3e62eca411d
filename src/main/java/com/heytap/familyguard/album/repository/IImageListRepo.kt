/*
 * Declares the data calls for an album's items: paged and refreshed item loading, renaming and
 * deleting the album, deleting images and looking up a member's basic info. The suspend
 * deleteAlbum with familyId returns a server response, while the plain overload takes only the
 * album id and returns nothing.
 */
package com.heytap.familyguard.album.repository

import com.heytap.familyguard.album.net.request.PageReqVo
import com.heytap.familyguard.album.net.response.DeleteAlbumItemResponse
import com.heytap.familyguard.album.net.response.GetAlbumItemsResponse
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.member.bean.MemberBasicInfoResponse

interface IImageListRepo {
    suspend fun loadAlbumItems(
        albumItemId: String, ownerId: String,
        pageReq: PageReqVo
    ): BaseResponse<GetAlbumItemsResponse>?

    suspend fun refreshAlbumItems(
        albumItemId: String, ownerId: String
    ): BaseResponse<GetAlbumItemsResponse>?

    suspend fun renameAlbum(albumId: String, name: String): BaseResponse<Any>?

    suspend fun deleteAlbum(albumId: String, familyId: Long): BaseResponse<Any>?

    fun deleteAlbum(albumId: String)
    /**
     * 删除 相册中的 多个或者 单张 图片
     */
    suspend fun deleteImages(albumId: String, itemIds: List<String>): BaseResponse<DeleteAlbumItemResponse>?

    suspend fun getUserInfo(familyId: Long, uid: String) : MemberBasicInfoResponse?
}
