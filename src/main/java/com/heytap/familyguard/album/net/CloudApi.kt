/*
 * Declares the Retrofit endpoints for the album's cloud file storage. A resumable upload takes
 * three steps: init, then one call per part, then complete. There are also single-request
 * small-file upload, part download and thumbnail download. Each endpoint takes its headers as a
 * plain map, which callers put together with HeaderBuilder: the builder first sets the device
 * headers, then adds per-call values such as upload id, part number or byte range. Suspend
 * endpoints return a Response directly, while the ones returning Call must be executed or enqueued
 * by the caller.
 */
package com.heytap.familyguard.album.net

import android.os.Build
import com.heytap.familyguard.album.net.request.BigFileUploadCompleteRequest
import com.heytap.familyguard.album.net.response.FilePartDownloadResponse
import com.heytap.familyguard.album.net.response.FilePartUploadResponse
import com.heytap.familyguard.album.net.response.FileUploadResponse
import com.heytap.familyguard.album.net.response.InitBigFileUploadResponse
import com.heytap.familyguard.album.net.response.ThumbDownloadResponse
import com.heytap.familyguard.common.utils.sp.SharedPrefUtil
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

interface CloudApi {

    /** 初始化断点上传 */
    @POST("/open-io/v1/initupload")
    suspend fun initBigFileUpload(
        @HeaderMap headers: Map<String, String>
    ): Response<BaseFileResponse<InitBigFileUploadResponse>>

    /** （分块）上传 */
    @POST("/open-io/v1/uploadpart")
    fun uploadPart(
        @HeaderMap headers: Map<String, String>,
        @Body requestBody: RequestBody
    ): Call<BaseFileResponse<FilePartUploadResponse>>

    /** 完成断点上传 */
    @POST("/open-io/v1/uploadcomplete")
    suspend fun completeBigFileUpload(
        @HeaderMap headers: Map<String, String>,
        @Body request: BigFileUploadCompleteRequest
    ): Response<BaseFileResponse<FileUploadResponse>>

    /** 小文件上传 */
    @POST("/open-io/v1/upload")
    fun uploadSmallFile(
        @HeaderMap headers: Map<String, String>,
        @Body uploadFile: RequestBody
    ): Call<BaseFileResponse<FileUploadResponse>>

    /** （分块）下载 */
    @GET("/open-io/v1/share/get/{filename}")
    fun downloadFilePart(
        @HeaderMap headers: Map<String, String>,
        @Path(value = "filename") filename: String
    ): Call<BaseFileResponse<FilePartDownloadResponse>>

    /** 缩略图下载 */
    @GET("/open-io/v1/share/custom-thumb/{filename}")
    suspend fun downloadThumb(
        @HeaderMap headers: Map<String, String>,
        @Path(value = "filename") filename: String
    ): Response<BaseFileResponse<ThumbDownloadResponse>>

    /**
     * Collects headers in one mutable map. Each setter writes a single key and overwrites any
     * earlier value, so the last call wins, and no method removes a key.
     */
    class HeaderBuilder {

        private val headerMap = mutableMapOf<String, String>()

        // Every builder starts with the device serial, the phone model from Build.MODEL and a
        // fixed client version. Reading vaid here may also write to shared preferences.
        constructor() {
            headerMap["DEVICE-SN"] = vaid
            headerMap["OCLOUD-MODEL"] = Build.MODEL
            headerMap["CLIENT-VERSION"] = "1000000"
        }

        // Delegating to this() sets the defaults first and only then runs putAll, so a passed map
        // that contains, for example, "DEVICE-SN" replaces the default value.
        constructor(headers: Map<String, String>): this() { headerMap.putAll(headers) }

        // Returns the builder's own map, not a snapshot, so setters called after build() change
        // the map already handed out.
        fun build(): Map<String, String> = headerMap

        // Read from the "vaid" preference. When the stored value is empty, a fixed fallback id is
        // saved and returned, so later reads find a non-empty value and skip the write.
        val vaid: String
            get() = ((SharedPrefUtil.instance().getValue("vaid", "") as String).toString()).let {
                if (it.isEmpty()) "1548787455".also { id -> SharedPrefUtil.instance().setValue("vaid", id) }
                else it
            }

        // A null id leaves GLOBAL-ID out of the map entirely instead of sending an empty value.
        fun globalId(id: String?) { id?.let { headerMap["GLOBAL-ID"] = it } }

        fun contentType(type: String) { headerMap["Content-Type"] = type }

        fun fileId(fileId: String) { headerMap["ocloud-part-fileId"] = fileId }

        fun authorization(authorization: String) { headerMap["Authorization"] = authorization }

        fun albumOwner(ownerId: String) { headerMap["ALBUM-USERID"] = ownerId }

        fun albumId(albumId: String) { headerMap["ALBUM-ID"] = albumId }

        fun uploadId(uploadId: String) { headerMap["ocloud-part-uploadId"] = uploadId }

        fun partNumber(value: Int) { headerMap["ocloud-part-number"] = value.toString() }

        fun partRealSize(value: Int) { headerMap["ocloud-chunk-size"] = value.toString() }

        fun partRuleID(ruleId: String) { headerMap["OCLOUD-PART-RULEID"] = ruleId }

        fun partRuleSliceSize(value: Long) { headerMap["ocloud-part-size"] = value.toString() }

        fun bucket(bucket: String) { headerMap["bucket"] = bucket }

        fun payloadData(payloadData: String) { headerMap["ocloud-payload-data"] = payloadData }

        fun payloadDek(payloadDek: String) { headerMap["ocloud-payload-dek"] = payloadDek }

        // Both ends are inclusive, as in HTTP byte ranges. For example, range(0, 4194303) asks for
        // exactly the first DOWNLOAD_PART_SIZE bytes.
        fun range(start: Long, end: Long) { headerMap["Range"] = "bytes=$start-$end" }

        fun compressWidth(value: Int) { headerMap["compress-width"] = value.toString() }

        fun compressHeight(value: Int) { headerMap["compress-height"] = value.toString() }

        fun md5(md5: String) { headerMap["OCLOUD-MD5"] = md5 }

        fun module(module: String) { headerMap["module"] = module }

        fun fileUploader(fileUploader: String) { headerMap["FILE-UPLOADER"] = fileUploader }

        fun mediaType(value: Int) { headerMap["media-type"] = value.toString() }

        fun cipher(cipher: String) { headerMap["cipher"] = cipher }

        fun photoType(photoType: String) { headerMap["photo-type"] = photoType }

        companion object {
            /**
             * Values passed to mediaType(), which sends them as decimal strings in the media-type
             * header.
             */
            const val MEDIA_TYPE_IMAGE = 1
            const val MEDIA_TYPE_VIDEO = 3
            const val DEFAULT_THUMB_SIZE = 540

            const val CONTENT_TYPE_JSON = "application/json;charset=UTF-8"
            const val CONTENT_TYPE_OCTET_STREAM = "application/octet-stream"
        }
    }

    companion object {
        const val UPLOAD_ERROR_ALBUM_DELETED = 940416
        /**
         * 4 * 1024 * 1024 = 4194304 bytes. Because it is a Long, offsets computed from it stay in
         * Long arithmetic for large files.
         */
        const val DOWNLOAD_PART_SIZE: Long = 4 * 1024 * 1024L
        /**
         * Built on first access with Kotlin's default synchronized lazy, so
         * AlbumFileService.retrofit must be usable by then, and every caller shares one instance.
         */
        val api: CloudApi by lazy { AlbumFileService.retrofit.create(CloudApi::class.java) }
    }

    /**
     * Carries a fixed message, so callers tell this case apart by its type, not by its text.
     */
    class AlbumDeletedException: Exception("Album ID not exist")
}
