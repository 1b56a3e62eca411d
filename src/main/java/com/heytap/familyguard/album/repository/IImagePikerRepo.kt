/*
 * Declares the image picker's upload contract, which repeats the upload steps of IAlbumUploadRepo:
 * apply for a route and space, upload a file whole or as init, parts and complete, and cancel an
 * applied space. It adds getPaymentPageInfo and has none of the item registration, member
 * notification or local space id list calls. Its getHomeShareToken returns a bare String? rather
 * than a BaseResponse.
 */
package com.heytap.familyguard.album.repository

import com.heytap.familyguard.album.net.BaseFileResponse
import com.heytap.familyguard.album.net.CloudApi
import com.heytap.familyguard.album.net.request.BigFileUploadCompleteRequest
import com.heytap.familyguard.album.net.response.FilePartUploadResponse
import com.heytap.familyguard.album.net.response.FileUploadResponse
import com.heytap.familyguard.album.net.response.InitBigFileUploadResponse
import com.heytap.familyguard.album.net.response.LargeFileRule
import com.heytap.familyguard.album.net.response.PaymentInfoResponse
import com.heytap.familyguard.album.net.response.RouteAndSpaceResponse
import com.heytap.familyguard.common.bean.network.BaseResponse
import retrofit2.Call
import java.io.File

/**
 * Besides deleteLocalAlbum, uploadPart is the only call here that is not suspend; it hands back a
 * Call that the caller executes.
 */
interface IImagePikerRepo {

    suspend fun getPaymentPageInfo(): PaymentInfoResponse?
    suspend fun uploadFile(
        filePath: String, albumId: String, albumOwner: String,
        uploadToken: String,
        routeAndSpace: RouteAndSpaceResponse
    ): BaseFileResponse<FileUploadResponse>?

    suspend fun applyRouteAndSpace(albumId: String, size: Int) : BaseResponse<RouteAndSpaceResponse>?
    
    /**
     * Releases one applied space, as IAlbumUploadRepo.cancelApplySpace does.
     */
    suspend fun cancelApplySpace(albumId: String, applyId: String) : BaseResponse<Any>?

    suspend fun getHomeShareToken(): String?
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

    /**
     * Marks AlbumDeletedException for Java callers; Kotlin callers are not forced to catch it.
     */
    @Throws(CloudApi.AlbumDeletedException::class)
    suspend fun completeBigFileUpload(
        albumId: String,
        albumOwner: String,
        uploadToken: String,
        routeAndSpace: RouteAndSpaceResponse,
        completeRequest: BigFileUploadCompleteRequest
    ): BaseFileResponse<FileUploadResponse>?
}
