/*
 * Declares the album upload contract: apply for a route and space, keep the ids of applied spaces,
 * upload each file either whole or in slices, then register the uploaded items and notify other
 * members. Big files take three steps: the response of initBigFileUpload is passed to every
 * uploadPart call, and completeBigFileUpload finishes the parts. Applied space ids can be saved,
 * listed and cleared locally, and cancelled on the server one at a time or as a list.
 * deleteLocalAlbum is the local cleanup that the upload helpers call when a response carries code
 * 940416.
 */
package com.heytap.familyguard.album.repository

import com.heytap.familyguard.album.net.BaseFileResponse
import com.heytap.familyguard.album.net.CloudApi
import com.heytap.familyguard.album.net.request.BigFileUploadCompleteRequest
import com.heytap.familyguard.album.net.request.NotifyOtherMembersRequest
import com.heytap.familyguard.album.net.request.PageReqVo
import com.heytap.familyguard.album.net.request.UploadedItem
import com.heytap.familyguard.album.net.response.AddUploadedItemsResponse
import com.heytap.familyguard.album.net.response.FilePartUploadResponse
import com.heytap.familyguard.album.net.response.FileUploadResponse
import com.heytap.familyguard.album.net.response.GetAlbumItemsResponse
import com.heytap.familyguard.album.net.response.InitBigFileUploadResponse
import com.heytap.familyguard.album.net.response.LargeFileRule
import com.heytap.familyguard.album.net.response.NotifyOtherMembersResponse
import com.heytap.familyguard.album.net.response.RouteAndSpaceResponse
import com.heytap.familyguard.common.bean.network.BaseResponse
import retrofit2.Call
import java.io.File

interface IAlbumUploadRepo {

    /**
     * Returns the route and space response; the upload calls read its userRoute and sliceRule for
     * their headers and encryption key.
     */
    suspend fun applyRouteAndSpace(albumId: String, size: Int) : BaseResponse<RouteAndSpaceResponse>?

    suspend fun getApplySpaceId() : List<String>

    /**
     * saveApplySpaceId, getApplySpaceId and the two clear calls keep the local list of applied
     * space ids. Of the three that change it, saveApplySpaceId adds one id, and the clear calls
     * remove ids either one at a time or as a list.
     */
    suspend fun saveApplySpaceId(applyId: String)

    suspend fun clearApplySpaceId(id: String)

    suspend fun clearApplySpaceIdList(ids: List<String>)

    /**
     * Releases one applied space. cancelApplySpaceList takes several ids at once.
     */
    suspend fun cancelApplySpace(albumId: String, applyId: String) : BaseResponse<Any>?

    suspend fun cancelApplySpaceList(albumId: String, applyIds: List<String>) : BaseResponse<Any>?

    suspend fun loadAlbumItems(
        albumId: String, ownerId: String,
        pageReq: PageReqVo
    ): BaseResponse<GetAlbumItemsResponse>?

    suspend fun uploadFile(
        filePath: String, albumId: String, albumOwner: String,
        uploadToken: String, routeAndSpace: RouteAndSpaceResponse
    ): BaseFileResponse<FileUploadResponse>?

    suspend fun addUploadedItems(
        albumId: String, albumOwner: String,
        uploadToken: String, list: List<UploadedItem>
    ): BaseResponse<AddUploadedItemsResponse>?

    suspend fun getHomeShareToken(): BaseResponse<String>?

    suspend fun notifyOtherMembers(notifyVo: NotifyOtherMembersRequest): BaseResponse<NotifyOtherMembersResponse>?

    fun deleteLocalAlbum(albumId: String)

    /**
     * 小文件上传
     */
    suspend fun uploadSmallFile(
        file: File,
        albumId: String,
        albumOwner: String,
        uploadToken: String,
        routeAndSpace: RouteAndSpaceResponse
    ): BaseFileResponse<FileUploadResponse>?

    /**
     * 大文件上传
     */
    suspend fun uploadBigFile(
        file: File,
        albumId: String,
        albumOwner: String,
        uploadToken: String,
        routeAndSpace: RouteAndSpaceResponse
    ): BaseFileResponse<FileUploadResponse>?

    /**
     * 初始化大文件上传
     */
    suspend fun initBigFileUpload(
        albumId: String,
        albumOwner: String,
        uploadToken: String,
        routeAndSpace: RouteAndSpaceResponse
    ): BaseFileResponse<InitBigFileUploadResponse>?

    /**
     * 分片上传文件
     */
    fun uploadPart(
        albumId: String,
        albumOwner: String,
        uploadToken: String,
        routeAndSpace: RouteAndSpaceResponse,
        binaryData: ByteArray,
        initResultData: InitBigFileUploadResponse,
        partNumber: Int,
        largeFileRule: LargeFileRule
    ): Call<BaseFileResponse<FilePartUploadResponse>>

    @Throws(CloudApi.AlbumDeletedException::class)
    suspend fun completeBigFileUpload(
        albumId: String,
        albumOwner: String,
        uploadToken: String,
        routeAndSpace: RouteAndSpaceResponse,
        completeRequest: BigFileUploadCompleteRequest
    ): BaseFileResponse<FileUploadResponse>?
}
