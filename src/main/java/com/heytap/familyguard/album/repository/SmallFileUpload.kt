/*
 * Uploads a whole file in one encrypted request. It reads all the bytes, hashes them, builds
 * headers from the token, album and route, encrypts the bytes with the route's cipher key and
 * executes the call. The plaintext MD5 is attached to the response data, code 940416 deletes the
 * local album and throws AlbumDeletedException, and an IOException yields null.
 */
package com.heytap.familyguard.album.repository

import com.heytap.familyguard.album.encypt.EncryptUtil
import com.heytap.familyguard.album.net.BaseFileResponse
import com.heytap.familyguard.album.net.CloudApi
import com.heytap.familyguard.album.net.response.FileUploadResponse
import com.heytap.familyguard.album.net.response.RouteAndSpaceResponse
import com.heytap.familyguard.album.net.toBaseFileResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.network.MediaTypes
import com.heytap.familyguard.common.utils.Md5Utils
import okhttp3.RequestBody
import java.io.File
import java.io.IOException

private const val TAG = "AlbumUploadRepo"

internal suspend fun AlbumUploadRepo.uploadSmallFilePart(
    file: File,
    route: RouteAndSpaceResponse,
    albumId: String,
    cloudToken: String,
    albumOwner: String
) : BaseFileResponse<FileUploadResponse>? {
    // The whole file is held in memory, once as plain bytes and once encrypted.
    val fileArray = file.readBytes()
    // The MD5 covers the plain bytes, not the encrypted body that is sent.
    val fileMd5 = Md5Utils.md5(fileArray)
    val headers = CloudApi.HeaderBuilder().apply {
        authorization(cloudToken)
        albumId(albumId)
        albumOwner(albumOwner)
        bucket(route.userRoute.bucket)
        contentType("application/octet-stream")
        md5(fileMd5)
        partRuleID(route.sliceRule.ruleId)
        payloadData(route.userRoute.payloadData)
        payloadDek(route.userRoute.payloadDek)
    }.build()
    val call = uploadApi.uploadSmallFile(
        headers,
        RequestBody.create(
            MediaTypes.OCTET_STREAM,
            EncryptUtil.aesEncode(fileArray, EncryptUtil.base64UrlDecode(route.userRoute.cipher))
        )
    )
    return try {
        OppoLog.d(TAG, "uploadSmallFile: file:${file.name} $fileMd5 in")
        // A null call yields a null response, which is returned without the album check.
        val response = call?.execute()?.toBaseFileResponse()
        response?.data?.let { it.md5 = fileMd5 }
        response?.apply {
            // 940416: 相册已被删除
            if (code == 940416) {
                deleteLocalAlbum(albumId)
                throw CloudApi.AlbumDeletedException()
            }
        }
        OppoLog.d(TAG, "uploadSmallFile: file:${file.name} out")
        response
    } catch (ex: IOException) {
        OppoLog.d(TAG, "uploadSmallFile: upload exception ${ex.message}")
        // 上传失败，这里直接返回null
        null
    }

}
