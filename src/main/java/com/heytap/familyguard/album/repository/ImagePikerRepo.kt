/*
 * Talks to the album service and to cloud file storage to reserve space and to upload local files
 * into a shared album, and removes the local album record when a storage reply carries code
 * 940416. Album calls go through AlbumApi, storage calls go through CloudApi, and every storage
 * request carries headers built from the RouteAndSpaceResponse returned by applyRouteAndSpace.
 * uploadFile compares the file length with the route's small-file threshold. Files at or under it
 * go out as one encrypted request. Larger files take a sliced path: initBigFileUpload, then
 * concurrent encrypted uploadPart calls on a shared four-thread pool, then completeBigFileUpload.
 * In both paths, cancelling the caller's coroutine cancels any HTTP calls already created, and the
 * method returns null.
 */
package com.heytap.familyguard.album.repository

import com.heytap.familyguard.album.db.AlbumDatabase
import com.heytap.familyguard.album.encypt.EncryptUtil
import com.heytap.familyguard.album.net.AlbumApi
import com.heytap.familyguard.album.net.BaseFileResponse
import com.heytap.familyguard.album.net.CloudApi
import com.heytap.familyguard.album.net.isSuccess
import com.heytap.familyguard.album.net.toBaseFileResponse
import com.heytap.familyguard.album.net.request.BigFileUploadCompleteRequest
import com.heytap.familyguard.album.net.request.CancelApplySpaceRequest
import com.heytap.familyguard.album.net.request.RouteAndSpaceRequest
import com.heytap.familyguard.album.net.response.FilePartUploadResponse
import com.heytap.familyguard.album.net.response.FileUploadResponse
import com.heytap.familyguard.album.net.response.InitBigFileUploadResponse
import com.heytap.familyguard.album.net.response.LargeFileRule
import com.heytap.familyguard.album.net.response.PaymentInfoResponse
import com.heytap.familyguard.album.net.response.RouteAndSpaceResponse
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.toSensitiveLog
import com.heytap.familyguard.common.network.MediaTypes
import com.heytap.familyguard.common.utils.Md5Utils
import okhttp3.RequestBody
import retrofit2.Call
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.Base64
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Repository behind IImagePikerRepo: api reaches the album service, uploadApi reaches cloud
 * storage, and database is used only to delete a local album row.
 */
class ImagePikerRepo(
    val api: AlbumApi,
    val uploadApi: CloudApi,
    val database: AlbumDatabase
) : IImagePikerRepo {

    companion object {

        const val TAG = "ImagePikerRepo"

        const val MAX_APPLY_ROUTE_TRY_COUNT = 3

        const val MAX_GET_TOKEN_TRY_COUNT = 3

        const val MAX_UPLOAD_TRY_COUNT = 3

        const val ERROR_CODE_NO_SPACE = 8003001
        const val ERROR_CODE_TOKEN_EXPIRE = 940222

        /**
         * One pool is shared by every instance, so at most four reads, encryptions and blocking
         * executes from all uploads run at the same time. Excess slices wait in the pool queue.
         */
        val uploadDispatcher = Executors.newFixedThreadPool(
            4,
            object : ThreadFactory {

                private val threadIndex = AtomicInteger(0)

                override fun newThread(r: Runnable?): Thread {
                    return Thread(
                        Runnable {
                            r?.run()
                        },
                        "ImagePikerRepo-upload-${threadIndex.getAndDecrement()}"
                    )
                }
            }
        ).asCoroutineDispatcher()
    }

    /**
     * Asks the album service to reserve applySize for spaceOwnerID. The owner id is masked with
     * toSensitiveLog before it is logged. The returned route and slice rule are what every storage
     * method below needs.
     */
    override suspend fun applyRouteAndSpace(
        spaceOwnerID: String,
        applySize: Int
    ): BaseResponse<RouteAndSpaceResponse>? {
        OppoLog.d(
            "OF_Album",
            "applyRouteAndSpace spaceOwnerID: ${spaceOwnerID.toSensitiveLog()} applySize:${applySize}}"
        )
        val request =
            RouteAndSpaceRequest(applySize, spaceOwnerID)
        return api.applyRouteAndSpace(request).toBaseResponse()
    }

    /**
     * Releases one earlier reservation by wrapping the single applyId in a list, as
     * CancelApplySpaceRequest expects.
     */
    override suspend fun cancelApplySpace(
        spaceOwnerID: String,
        applyId: String
    ): BaseResponse<Any>? {
        OppoLog.d(
            "OF_Album",
            "cancelApplySpace spaceOwnerID: ${spaceOwnerID.toSensitiveLog()} applyId:${applyId.toSensitiveLog()}}"
        )
        val request = CancelApplySpaceRequest(spaceOwnerID, listOf(applyId))
        return api.cancelApplySpace(request).toBaseResponse()
    }

    /**
     * Cancellation of the calling coroutine is caught here and turned into a null token rather
     * than being rethrown. Any other exception still reaches the caller.
     */
    override suspend fun getHomeShareToken(): String? {
        return try {
            api.getHomeShareToken().toBaseResponse()?.data
        } catch (cancel: CancellationException) {
            null
        }
    }

    /**
     * Returns only the data field of the payment page reply, or null when toBaseResponse gives
     * null.
     */
    override suspend fun getPaymentPageInfo(): PaymentInfoResponse? {
        return api.getPaymentPageInfo().toBaseResponse()?.data
    }

    /**
     * Closes a sliced upload. The headers match initBigFileUpload, with a JSON content type and no
     * md5 or part fields, because the body is the BigFileUploadCompleteRequest.
     */
    override suspend fun completeBigFileUpload(
        albumId: String,
        albumOwner: String,
        cloudToken: String,
        route: RouteAndSpaceResponse,
        request: BigFileUploadCompleteRequest
    ): BaseFileResponse<FileUploadResponse>? {
        val header = CloudApi.HeaderBuilder().apply {
            albumId(albumId)
            authorization(cloudToken)
            albumOwner(albumOwner)
            bucket(route.userRoute.bucket)
            contentType("application/json;charset=UTF-8")
            payloadData(route.userRoute.payloadData)
            payloadDek(route.userRoute.payloadDek)
            partRuleID(route.sliceRule.ruleId)
        }.build()
        val fileResponse = uploadApi.completeBigFileUpload(header, request).toBaseFileResponse()
        // A 940416 reply starts the local album deletion and then throws AlbumDeletedException
        // instead of returning the response.
        if (fileResponse?.code == 940416) {
            deleteLocalAlbum(albumId)
            throw CloudApi.AlbumDeletedException()
        }
        return fileResponse
    }

    /**
     * Opens a sliced upload session. The uploadId and key in its data are required by every
     * uploadPart call and by completeBigFileUpload.
     */
    override suspend fun initBigFileUpload(
        albumId: String,
        albumOwner: String,
        cloudToken: String,
        route: RouteAndSpaceResponse
    ): BaseFileResponse<InitBigFileUploadResponse>? {
        val header = CloudApi.HeaderBuilder().apply {
            albumId(albumId)
            authorization(cloudToken)
            albumOwner(albumOwner)
            bucket(route.userRoute.bucket)
            contentType("application/json;charset=UTF-8")
            payloadData(route.userRoute.payloadData)
            payloadDek(route.userRoute.payloadDek)
            partRuleID(route.sliceRule.ruleId)
        }.build()
        return uploadApi.initBigFileUpload(header).toBaseFileResponse()
    }

    override suspend fun uploadFile(
        filePath: String,
        albumId: String,
        albumOwner: String,
        cloudToken: String,
        route: RouteAndSpaceResponse
    ): BaseFileResponse<FileUploadResponse>? {
        // The comparison is inclusive. With a 10 MB threshold, a file of exactly 10 MB takes the
        // single-request path, and a file one byte larger is sliced.
        return if (File(filePath).length() <= route.sliceRule.smallFileThreshold) {
            uploadSmallFile(File(filePath), albumId, albumOwner, cloudToken, route)
        } else {
            // Only the sliced path is timed. The duration covers init, all parts and completion.
            val time = System.currentTimeMillis()
            uploadBigFile(File(filePath), albumId, albumOwner, cloudToken, route).also {
                OppoLog.d(
                    TAG,
                    "uploadFile: complete in ${System.currentTimeMillis() - time} "
                )
            }
        }
    }

    /**
     * Reads the whole file into memory and sends it in one request, with the md5 header computed
     * over the plaintext and the body AES-encrypted.
     */
    override suspend fun uploadSmallFile(
        file: File,
        albumId: String,
        albumOwner: String,
        cloudToken: String,
        route: RouteAndSpaceResponse
    ): BaseFileResponse<FileUploadResponse>? {
        return coroutineScope {
            // Kept outside the async block so the outer cancel handler can still reach the Call
            // created on the pool thread and abort the in-flight request.
            var call: Call<BaseFileResponse<FileUploadResponse>>? = null
            return@coroutineScope try {
                val deferred = async(uploadDispatcher) {
                    // Reading, hashing and encryption run on uploadDispatcher, which keeps this
                    // work off the caller's dispatcher.
                    val content = file.readBytes()
                    val md5 = Md5Utils.md5(content)
                    val builder = CloudApi.HeaderBuilder()
                    builder.authorization(cloudToken)
                    builder.albumId(albumId)
                    builder.albumOwner(albumOwner)
                    builder.bucket(route.userRoute.bucket)
                    builder.contentType("application/octet-stream")
                    builder.md5(md5)
                    builder.partRuleID(route.sliceRule.ruleId)
                    builder.payloadData(route.userRoute.payloadData)
                    builder.payloadDek(route.userRoute.payloadDek)
                    val header = builder.build()
                    val requestBody = RequestBody.create(
                        MediaTypes.OCTET_STREAM,
                        EncryptUtil.aesEncode(content, EncryptUtil.base64UrlDecode(route.userRoute.cipher))
                    )
                    call = uploadApi.uploadSmallFile(header, requestBody)
                    try {
                        OppoLog.d(TAG, "uploadSmallFile: file:${file.name} in")
                        // execute blocks the pool thread until the response arrives. The md5 is
                        // then copied into the returned data, so the caller gets the plaintext
                        // hash.
                        val response = call?.execute()?.toBaseFileResponse()
                        // upload success just take down md5
                        response?.data?.md5 = md5

                        if (response?.code == 940416) {
                            deleteLocalAlbum(albumId)
                            throw CloudApi.AlbumDeletedException()
                        }
                        OppoLog.d(
                            TAG,
                            "uploadSmallFile: file:${file.name} out"
                        )
                        response
                    } catch (e: IOException) {
                        OppoLog.d(TAG, "uploadSmallFile: upload exception ${e.message}")
                        null
                    }
                }
                deferred.await()
            } catch (cancel: CancellationException) {
                OppoLog.e(TAG, "uploadSmallFile: outer cancel")
                call?.cancel()
                null
            }
        }
    }

    /**
     * Fire-and-forget: the deletion is launched in GlobalScope on IO, so this returns at once and
     * the callers throw AlbumDeletedException before the row is necessarily gone.
     */
    override fun deleteLocalAlbum(albumId: String) {
        GlobalScope.launch(Dispatchers.IO) {
            database.albumListDao().deleteAlbum(albumId)
        }
    }

    override suspend fun uploadBigFile(
        file: File,
        albumId: String,
        albumOwner: String,
        cloudToken: String,
        route: RouteAndSpaceResponse
    ): BaseFileResponse<FileUploadResponse>? {
        // 大文件通过 SeekableByteChannel 分片
        return coroutineScope {
            // parts are uploaded on several threads, so the list must be thread-safe
            val uploadJob = Collections.synchronizedList(mutableListOf<Call<*>>())
            // The session is opened before the slice rule is looked up, so a file with no matching
            // rule still opens a session and then returns null.
            try {
                val initResult =
                    initBigFileUpload(
                        albumId,
                        albumOwner,
                        cloudToken,
                        route
                    )
                if (initResult != null && initResult.code == 940416) {
                    deleteLocalAlbum(albumId)
                    throw CloudApi.AlbumDeletedException()
                }
                val initData = initResult?.data
                // Rules are sorted by maxThreshold, and the first one strictly above the file
                // length wins. With rules of 100 MB and 1 GB, a 150 MB file uses the 1 GB rule,
                // and a file of exactly 100 MB also skips the 100 MB rule.
                val rule =
                    route.sliceRule.largeFileRules.sortedBy { it.maxThreshold }
                        .find { it.maxThreshold > file.length() }
                if (rule != null && initData != null) {
                    // Ceiling division. With a length of 25 and a slice size of 10, this gives 2 +
                    // 1 = 3 slices. With a length of 30, it gives exactly 3.
                    val sliceCount =
                        file.length() / rule.sliceSize + if (file.length() % rule.sliceSize == 0L) 0 else 1
                    // The last slice holds the remainder, or a full slice when the length divides
                    // evenly: 5 for 25/10, and 10 for 30/10.
                    val lastSliceSize =
                        if (file.length() % rule.sliceSize == 0L) rule.sliceSize else file.length() % rule.sliceSize
                    // use closes the channel only after every await below has returned, so no part
                    // reads from a closed channel.
                    val partsOk = FileChannel.open(
                        file.toPath()
                    ).use { channel ->
                        (0 until sliceCount).map { part ->
                            async(uploadDispatcher) {
                                OppoLog.d(TAG, "uploadBigFile: file:${file.name} part:$part in")
                                val size =
                                    if (part == sliceCount - 1) {
                                        lastSliceSize
                                    } else {
                                        rule.sliceSize
                                    }
                                val dst = ByteBuffer.allocate(size.toInt())
                                // Each part reads at its own absolute offset with a positional
                                // read, which does not move the channel's own position that the
                                // other parallel parts would otherwise share.
                                val start = part * rule.sliceSize
                                channel.read(
                                    dst,
                                    start
                                )
                                val byteArray = dst.array()
                                if (byteArray.isNotEmpty()) {
                                    // The server part number is 1-based, so loop index 0 is sent
                                    // as part 1.
                                    uploadPart(
                                        albumId,
                                        albumOwner,
                                        cloudToken,
                                        route,
                                        byteArray,
                                        initData,
                                        (part + 1).toInt(),
                                        rule
                                    ).let { uploadCall ->
                                        uploadJob.add(uploadCall)
                                        try {
                                            uploadCall.execute().toBaseFileResponse().also {
                                                if (it?.code == 940416) {
                                                    deleteLocalAlbum(albumId)
                                                    throw CloudApi.AlbumDeletedException()
                                                }
                                                OppoLog.d(
                                                    TAG,
                                                    "uploadBigFile: file:${file.name} part:$part out"
                                                )
                                            }
                                        } catch (e: IOException) {
                                            OppoLog.d(
                                                TAG,
                                                "uploadBigFile: cancel ${e.message}"
                                            )
                                            null
                                        }
                                    }
                                } else {
                                    OppoLog.d(
                                        TAG,
                                        "uploadBigFile: file:${file.name} part:$part fail"
                                    )
                                    null
                                }
                            }
                        }.map {
                            // Results are awaited in part order. If any part is not successful,
                            // the method returns null and never calls completeBigFileUpload.
                            it.await()
                        }.all { it.isSuccess() }
                    }
                    if (!partsOk) {
                        return@coroutineScope null
                    }
                    // The completion request repeats the slice layout (total length, count, slice
                    // size, last slice size) so the server can check the parts it received.
                    return@coroutineScope completeBigFileUpload(
                        albumId, albumOwner, cloudToken, route, BigFileUploadCompleteRequest(
                            initData.uploadId,
                            initData.key,
                            file.length(),
                            sliceCount,
                            rule.sliceSize,
                            lastSliceSize
                        )
                    )
                } else {
                    // Returned when init produced no data or no rule's maxThreshold exceeds the
                    // file length.
                    return@coroutineScope null
                }
            } catch (e: CancellationException) {
                // file upload cancel
                OppoLog.d(TAG, "uploadBigFile: outer cancel")
                // A synchronizedList has to be locked by hand while it is iterated. Holding the
                // lock also keeps part coroutines from adding calls during the cancel loop.
                synchronized(uploadJob) {
                    uploadJob.forEach { call -> call.cancel() }
                }
                null
            }
        }
    }

    /**
     * Builds but does not execute the request for one slice. Returning the Call lets uploadBigFile
     * register it for cancellation before running it.
     */
    override fun uploadPart(
        albumId: String,
        albumOwner: String,
        cloudToken: String,
        route: RouteAndSpaceResponse,
        content: ByteArray,
        initBigFileUploadResponse: InitBigFileUploadResponse,
        i: Int,
        largeFileRule: LargeFileRule
    ): Call<BaseFileResponse<FilePartUploadResponse>> {
        val header =
            CloudApi.HeaderBuilder().apply {
                authorization(cloudToken)
                albumId(albumId)
                albumOwner(albumOwner)
                bucket(route.userRoute.bucket)
                contentType("application/octet-stream")
                // The md5 and partRealSize describe the plaintext slice, not the encrypted body
                // sent below.
                md5(Md5Utils.md5(content))
                payloadData(route.userRoute.payloadData)
                payloadDek(route.userRoute.payloadDek)
                uploadId(initBigFileUploadResponse.uploadId)
                partNumber(i)
                partRuleSliceSize(largeFileRule.sliceSize)
                // The fileId header carries the session key in padded base64url form, since
                // getUrlEncoder keeps padding.
                fileId(
                    Base64.getUrlEncoder()
                        .encodeToString(initBigFileUploadResponse.key.toByteArray())
                )
                partRealSize(content.size)
                partRuleID(route.sliceRule.ruleId)
            }
                .build()
        val requestBody =
            RequestBody.create(
                MediaTypes.OCTET_STREAM,
                EncryptUtil.aesEncode(content, EncryptUtil.base64UrlDecode(route.userRoute.cipher))
            )
        // Encryption of the slice happens on the calling pool thread, while the network work waits
        // for the caller's execute.
        return uploadApi.uploadPart(header, requestBody)
    }
}
