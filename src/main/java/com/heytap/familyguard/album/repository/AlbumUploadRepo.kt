/*
 * Uploads local photo files to cloud storage and keeps the local album database and the pending
 * space applications in step with the album service. A RouteAndSpaceResponse, the type that
 * applyRouteAndSpace returns, carries the bucket, encryption key material and slice rules that
 * every upload method reads. uploadFile picks one of two paths by file size: a single encrypted
 * request, or an init call, concurrent encrypted slices and a complete call. loadAlbumItems merges
 * server items that match successful local upload statuses into the database. Space apply ids are
 * kept as one comma-joined string in DataStore, and a mutex shared by every instance guards it.
 */
package com.heytap.familyguard.album.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.heytap.familyguard.album.bean.AlbumItemUploadBean
import com.heytap.familyguard.album.constant.AlbumUploadConstant
import com.heytap.familyguard.album.db.AlbumDatabase
import com.heytap.familyguard.album.encypt.EncryptUtil
import com.heytap.familyguard.album.manager.AlbumUploadManager
import com.heytap.familyguard.album.net.AlbumApi
import com.heytap.familyguard.album.net.BaseFileResponse
import com.heytap.familyguard.album.net.CloudApi
import com.heytap.familyguard.album.net.request.AddUploadedItemsRequest
import com.heytap.familyguard.album.net.request.BigFileUploadCompleteRequest
import com.heytap.familyguard.album.net.request.CancelApplySpaceRequest
import com.heytap.familyguard.album.net.request.GetAlbumItemsRequest
import com.heytap.familyguard.album.net.request.NotifyOtherMembersRequest
import com.heytap.familyguard.album.net.request.PageReqVo
import com.heytap.familyguard.album.net.request.RouteAndSpaceRequest
import com.heytap.familyguard.album.net.request.UploadedItem
import com.heytap.familyguard.album.net.response.AddUploadedItemsResponse
import com.heytap.familyguard.album.net.response.FilePartUploadResponse
import com.heytap.familyguard.album.net.response.FileUploadResponse
import com.heytap.familyguard.album.net.response.GetAlbumItemsResponse
import com.heytap.familyguard.album.net.response.InitBigFileUploadResponse
import com.heytap.familyguard.album.net.response.LargeFileRule
import com.heytap.familyguard.album.net.response.NotifyOtherMembersResponse
import com.heytap.familyguard.album.net.response.RouteAndSpaceResponse
import com.heytap.familyguard.album.net.isSuccess
import com.heytap.familyguard.album.net.toBaseFileResponse
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.extension.dataStore as appDataStore
import com.heytap.familyguard.common.extension.readStringSync
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.toSensitiveLog
import com.heytap.familyguard.common.network.MediaTypes
import com.heytap.familyguard.common.utils.Md5Utils
import java.io.File
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.Base64
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.RequestBody
import retrofit2.Call

/**
 * Most network methods return null when the coroutine is cancelled instead of propagating it.
 * Where the server answers with one of the specific codes checked below, the local album row is
 * removed through deleteLocalAlbum.
 */
class AlbumUploadRepo(
    val api: AlbumApi,
    val uploadApi: CloudApi,
    val database: AlbumDatabase,
    val dispatcher: CoroutineDispatcher
) : IAlbumUploadRepo {

    /**
     * Re-reads the app-wide DataStore extension on each access, so every instance shares one
     * preferences store.
     */
    val dataStore: DataStore<Preferences>
        get() = appDataStore

    companion object {
        /**
         * Separator used both to join and to split the stored apply id string.
         */
        private const val APPLY_ID_REGEX = ","
        const val TAG: String = "AlbumUploadRepo"
        val spaceApplyIdKey = stringPreferencesKey("sPAceApplyId")
        /**
         * Lives in the companion object, so read-modify-write of the apply id string is serialized
         * across all repository instances, not just within one.
         */
        private val applyMutex = Mutex()
    }

    override suspend fun getHomeShareToken(): BaseResponse<String>? {
        return try {
            // A cancelled caller gets null here rather than a CancellationException.
            api.getHomeShareToken().toBaseResponse()
        } catch (e: CancellationException) {
            null
        }
    }

    /**
     * 该接口应该只申请空间和路由，不应该申请成功后保存到数据库
     */
    override suspend fun applyRouteAndSpace(
        spaceOwnerID: String,
        applySize: Int
    ): BaseResponse<RouteAndSpaceResponse>? {
        OppoLog.d(
            TAG,
            "applyRouteAndSpace spaceOwnerID: ${
                spaceOwnerID.toSensitiveLog()
            } applySize:$applySize}"
        )
        return api.applyRouteAndSpace(RouteAndSpaceRequest(applySize, spaceOwnerID)).toBaseResponse()
    }

    override suspend fun cancelApplySpace(spaceOwnerID: String, applyId: String): BaseResponse<Any>? {
        OppoLog.d(
            TAG,
            "cancelApplySpace spaceOwnerID: ${spaceOwnerID.toSensitiveLog()} applyId:${applyId.toSensitiveLog()}}"
        )
        // Uses the same endpoint as cancelApplySpaceList, with the single id wrapped in a
        // one-element list.
        return api.cancelApplySpace(CancelApplySpaceRequest(spaceOwnerID, listOf(applyId))).toBaseResponse()
    }

    override suspend fun cancelApplySpaceList(spaceOwnerID: String, applyIds: List<String>): BaseResponse<Any>? {
        OppoLog.d(
            TAG,
            "cancelApplySpace spaceOwnerID: ${spaceOwnerID.toSensitiveLog()} applyId:${applyIds}}"
        )
        return api.cancelApplySpace(CancelApplySpaceRequest(spaceOwnerID, applyIds)).toBaseResponse()
    }

    override fun deleteLocalAlbum(albumId: String) {
        // Fire-and-forget: the function returns before the row is deleted, so callers cannot
        // assume the album is gone when it returns.
        GlobalScope.launch(dispatcher) {
            database.albumListDao().deleteAlbum(albumId)
        }
    }

    override suspend fun notifyOtherMembers(request: NotifyOtherMembersRequest): BaseResponse<NotifyOtherMembersResponse>? {
        // Switches to Dispatchers.IO regardless of the injected dispatcher.
        return withContext(Dispatchers.IO) {
            api.notifyOtherMembers(request).toBaseResponse()
        }
    }

    override suspend fun addUploadedItems(
        albumId: String,
        applyId: String,
        dataOwner: String,
        items: List<UploadedItem>
    ): BaseResponse<AddUploadedItemsResponse>? {
        return try {
            OppoLog.d(
                TAG,
                "addUploadedItems for download applyId: ${
                    applyId.toSensitiveLog()
                } albumId:${albumId.toSensitiveLog()} items:${
                    items.joinToString(";")
                }}"
            )
            val request = AddUploadedItemsRequest(albumId, applyId, items, dataOwner)
            val result = api.addUploadedItems(request).toBaseResponse()
            // The local album is dropped on this code, but the server result is still returned so
            // the caller can act on it too.
            if (result?.code == 8002002) {
                deleteLocalAlbum(albumId)
            }
            result
        } catch (e: CancellationException) {
            null
        }
    }

    override suspend fun uploadBigFile(
        file: File,
        albumId: String,
        albumOwner: String,
        cloudToken: String,
        route: RouteAndSpaceResponse
    ): BaseFileResponse<FileUploadResponse>? = coroutineScope {
        // Collects every part Call so the finally block can cancel them all when the upload ends,
        // fails or is cancelled.
        val calls: MutableList<Call<BaseFileResponse<FilePartUploadResponse>>> = mutableListOf()
        try {
            val uploadResponse = initBigFileUpload(albumId, albumOwner, cloudToken, route)
            // On this code the local album is deleted and AlbumDeletedException is thrown before
            // any slice is read.
            if (uploadResponse?.code == 940416) {
                deleteLocalAlbum(albumId)
                throw CloudApi.AlbumDeletedException()
            }
            val initResponse = uploadResponse?.data
            // Rules are sorted by maxThreshold ascending and the first one strictly above the file
            // length wins. Example: thresholds of 100 MB and 1 GB with a 250 MB file select the 1
            // GB rule. A file at or above every threshold gets no rule, and the upload returns
            // null.
            val largeFileRule =
                route.sliceRule.largeFileRules.sortedBy { it.maxThreshold }.firstOrNull { it.maxThreshold > file.length() }
            if (largeFileRule == null || initResponse == null) {
                return@coroutineScope null
            }
            val fileSize = file.length()
            val sliceSize = largeFileRule.sliceSize
            // Ceiling division. Example: fileSize 10,500,000 and sliceSize 4,000,000 give 2 full
            // slices plus a remainder, so sliceCount is 3.
            val sliceCount: Long = fileSize / sliceSize + if (fileSize % sliceSize == 0L) 0 else 1
            // For the example above the last slice is 2,500,000 bytes. For 8,000,000 bytes the
            // remainder is 0, so there are 2 slices and the last one is a full 4,000,000.
            val lastSliceSize: Long = if (fileSize % sliceSize == 0L) sliceSize else fileSize % sliceSize
            val inputStream: FileChannel = FileChannel.open(file.toPath())
            // The channel is closed when this block ends, after every slice has been read and
            // awaited.
            inputStream.use { stream ->
                val deferred = (0L until sliceCount).map { index ->
                    async(dispatcher) {
                        // 按分片位置读取文件内容，最后一片可能小于分片大小
                        val partSize = if (index == sliceCount - 1) lastSliceSize else sliceSize
                        // partSize is converted to Int, so a slice size must fit in an Int for the
                        // allocation to hold the whole slice.
                        val buffer = ByteBuffer.allocate(partSize.toInt())
                        while (buffer.hasRemaining()) {
                            // Positional read at the slice offset plus what is already filled. It
                            // does not move the channel position, so concurrent slices can share
                            // one channel. A single read may return fewer bytes, hence the loop.
                            val read = stream.read(buffer, index * sliceSize + buffer.position())
                            // A negative count means end of file, so the loop stops and any
                            // unfilled tail of the buffer keeps its allocated content.
                            if (read < 0) break
                        }
                        // Part numbers are 1-based: index 0 is sent as part 1.
                        val call = uploadPart(
                            albumId,
                            albumOwner,
                            cloudToken,
                            route,
                            buffer.array(),
                            initResponse,
                            (index + 1).toInt(),
                            largeFileRule
                        )
                        // Slices run concurrently on the dispatcher, so the shared list is locked
                        // while each Call is added.
                        synchronized(calls) {
                            calls.add(call)
                        }
                        // The Call is recorded before execute so it can be cancelled from the
                        // finally block even while in flight.
                        call.execute().toBaseFileResponse().isSuccess()
                    }
                }
                // Every part must finish before the complete request is sent. A part that throws
                // here makes coroutineScope cancel the other slices; a part that fails ends the
                // upload with null.
                val parts = deferred.map { it.await() }
                if (!parts.all { it }) {
                    return@coroutineScope null
                }
            }
            // Sends the uploadId and key from init together with the slice geometry computed
            // above, so the server can assemble the parts.
            completeBigFileUpload(
                albumId,
                albumOwner,
                cloudToken,
                route,
                BigFileUploadCompleteRequest(
                    initResponse.uploadId, initResponse.key,
                    fileSize, sliceCount, largeFileRule.sliceSize, lastSliceSize
                )
            )
        } catch (e: CancellationException) {
            OppoLog.d(TAG, "uploadBigFile: outer cancel")
            null
        } finally {
            // Runs on success, failure and cancellation, cancelling every recorded part call,
            // including those already finished.
            calls.forEach {
                it.cancel()
            }
        }
    }

    override suspend fun uploadSmallFile(
        file: File,
        albumId: String,
        albumOwner: String,
        cloudToken: String,
        route: RouteAndSpaceResponse
    ): BaseFileResponse<FileUploadResponse>? = coroutineScope {
        // Mutable holder so the finally block can reach the Call created inside the async block
        // and cancel it.
        val call = Ref.ObjectRef<Call<BaseFileResponse<FileUploadResponse>>>()
        try {
            // Runs the blocking read and request on the injected dispatcher and waits for it right
            // away, so the scope ends only after the response or a cancellation.
            async(dispatcher) {
                // 小文件整体加密后一次上传
                val content = file.readBytes()
                val headers = CloudApi.HeaderBuilder().apply {
                    authorization(cloudToken)
                    albumId(albumId)
                    albumOwner(albumOwner)
                    bucket(route.userRoute.bucket)
                    contentType("application/octet-stream")
                    // The MD5 is taken over the plaintext bytes, before encryption.
                    md5(Md5Utils.md5(content))
                    payloadData(route.userRoute.payloadData)
                    payloadDek(route.userRoute.payloadDek)
                }.build()
                // The body is the whole file encrypted with the AES key decoded from the route's
                // base64url cipher string.
                val body = RequestBody.create(
                    MediaTypes.OCTET_STREAM,
                    EncryptUtil.aesEncode(content, EncryptUtil.base64UrlDecode(route.userRoute.cipher))
                )
                // The Call is stored before execute so that cancelling the scope can also cancel
                // the HTTP call.
                uploadApi.uploadSmallFile(headers, body).also { call.element = it }.execute().toBaseFileResponse()
            }.await()
        } catch (e: CancellationException) {
            OppoLog.e(TAG, "uploadSmallFile: outer cancel")
            null
        } finally {
            call.element?.cancel()
        }
    }

    /**
     * Besides the AlbumDeletedException below, network failures from the call propagate to the
     * caller unchanged.
     */
    @Throws(CloudApi.AlbumDeletedException::class)
    override suspend fun completeBigFileUpload(
        albumId: String,
        spaceOwnerId: String,
        cloudToken: String,
        response: RouteAndSpaceResponse,
        request: BigFileUploadCompleteRequest
    ): BaseFileResponse<FileUploadResponse>? {
        return uploadApi.completeBigFileUpload(
            CloudApi.HeaderBuilder().apply {
                albumId(albumId)
                authorization(cloudToken)
                albumOwner(spaceOwnerId)
                bucket(response.userRoute.bucket)
                contentType("application/json;charset=UTF-8")
                payloadData(response.userRoute.payloadData)
                payloadDek(response.userRoute.payloadDek)
                // partRuleID ties the complete request to the slice rule set the parts were
                // uploaded under.
                partRuleID(response.sliceRule.ruleId)
            }.build(), request
        ).toBaseFileResponse()?.apply {
            // Same handling as in uploadBigFile: on this code the local album row is removed and
            // AlbumDeletedException is thrown instead of returning the response.
            if (code == 940416) {
                deleteLocalAlbum(albumId)
                throw CloudApi.AlbumDeletedException()
            }
        }
    }

    override suspend fun initBigFileUpload(
        albumId: String,
        spaceOwnerId: String,
        cloudToken: String,
        response: RouteAndSpaceResponse
    ): BaseFileResponse<InitBigFileUploadResponse>? {
        // Returns the uploadId and key that uploadPart and completeBigFileUpload need. It only
        // builds headers and calls the endpoint, with no result checks.
        return uploadApi.initBigFileUpload(
            CloudApi.HeaderBuilder().apply {
                albumId(albumId)
                authorization(cloudToken)
                albumOwner(spaceOwnerId)
                bucket(response.userRoute.bucket)
                contentType("application/json;charset=UTF-8")
                payloadData(response.userRoute.payloadData)
                payloadDek(response.userRoute.payloadDek)
                partRuleID(response.sliceRule.ruleId)
            }.build()
        ).toBaseFileResponse()
    }

    /**
     * Builds the Call without executing it, so uploadBigFile controls when it runs and can cancel
     * it.
     */
    override fun uploadPart(
        albumId: String,
        albumOwner: String,
        cloudToken: String,
        route: RouteAndSpaceResponse,
        content: ByteArray,
        initBigFileUploadResponse: InitBigFileUploadResponse,
        partNumber: Int,
        largeFileRule: LargeFileRule,
    ): Call<BaseFileResponse<FilePartUploadResponse>> {
        val headers = CloudApi.HeaderBuilder().apply {
            authorization(cloudToken)
            albumId(albumId)
            albumOwner(albumOwner)
            bucket(route.userRoute.bucket)
            contentType("application/octet-stream")
            // As with small files, the checksum covers the plaintext slice, not the encrypted
            // body.
            md5(Md5Utils.md5(content))
            payloadData(route.userRoute.payloadData)
            payloadDek(route.userRoute.payloadDek)
            uploadId(initBigFileUploadResponse.uploadId)
            partNumber(partNumber)
            partRuleSliceSize(largeFileRule.sliceSize)
            // The object key is sent as URL-safe Base64 of its UTF-8 bytes.
            fileId(Base64.getUrlEncoder().encodeToString(initBigFileUploadResponse.key.toByteArray()))
            // Real size is the plaintext length, which for the last slice can be smaller than
            // partRuleSliceSize.
            partRealSize(content.size)
            partRuleID(route.sliceRule.ruleId)
        }.build()
        val body = RequestBody.create(
            MediaTypes.OCTET_STREAM,
            EncryptUtil.aesEncode(content, EncryptUtil.base64UrlDecode(route.userRoute.cipher))
        )
        return uploadApi.uploadPart(headers, body)
    }

    override suspend fun loadAlbumItems(
        dataOwner: String,
        albumId: String,
        vo: PageReqVo
    ): BaseResponse<GetAlbumItemsResponse>? {
        OppoLog.d(TAG, "loadAlbumItems items dataOwner: ${dataOwner.toSensitiveLog()} albumId:$albumId")
        // A null converted response is passed through as null. A non-successful response is
        // returned without touching the database.
        return api.getAlbumItems(GetAlbumItemsRequest(albumId, vo)).toBaseResponse()
            ?.let { response ->
                if (response.isSuccessful()) {
                    //这里获取上传完成的图片，和本地2状态的图片对比：若fileId一致，存入返回数据
                    val original = ArrayList<AlbumItemUploadBean>()
                    // Keeps only upload-status entries that have an uploadItem and finished with
                    // the success status code.
                    AlbumUploadManager.getAllUploadStatus()?.itemUploadList?.values?.apply {
                        original.addAll(
                            filter { it.uploadItem != null && it.singleUploadStatusCode == AlbumUploadConstant.SINGLE_UPLOAD_STATUS_CODE_SUCCESS }
                        )
                    }
                    // Server items are kept only when their fileId matches one of those successful
                    // local uploads.
                    val netSelect = response.data.items.filter { i -> original.find { o -> o.uploadItem?.fileId == i.fileId } != null }
                    OppoLog.d(TAG, "loadAlbumItems origin size:${original.size} net: ${netSelect.size}")
                    val localItems = database.albumItemDao().getAlbumItemsDirect(dataOwner, albumId)
                    val dataList = netSelect.map {
                        // Looks for an existing database row by both fileId and imageId equal to
                        // the server globalId, so the saved item carries that row's _id. Without a
                        // match, -1 leaves the new item's _id as created.
                        val id = localItems.find { item -> item.fileId == it.fileId && item.imageId == it.globalId }?._id
                            ?: -1
                        it.toDatabasePhotoItem(dataOwner, albumId).apply {
                            if (id != -1) {
                                _id = id
                            }
                        }
                    }
                    OppoLog.d(TAG, "loadAlbumItems end update size:${dataList.size}")
                    if (dataList.isNotEmpty()) {
                        // Upload statuses are cleared only when at least one matched item is about
                        // to be saved, and before the save.
                        AlbumUploadManager.clearUploadStatus()
                        database.albumItemDao().saveAlbumItems(dataList)
                    }
                }
                response
            }
    }

    override suspend fun saveApplySpaceId(applyId: String) {
        // Read-modify-write under the shared mutex, so two concurrent saves cannot both read the
        // old value and lose one id.
        applyMutex.withLock {
            val oldValue = dataStore.readStringSync(spaceApplyIdKey)
            if (oldValue.isNullOrEmpty()) {
                dataStore.saveData(spaceApplyIdKey, applyId)
            } else {
                // Example: a stored "a1" plus "b2" becomes "a1,b2". Duplicate ids are appended
                // again.
                dataStore.saveData(spaceApplyIdKey, oldValue + APPLY_ID_REGEX + applyId)
            }
        }
    }

    override suspend fun clearApplySpaceId(applyId: String) {
        clearApplySpaceIdList(listOf(applyId))
    }

    override suspend fun clearApplySpaceIdList(applyIds: List<String>) {
        applyMutex.withLock {
            val oldValue = dataStore.readStringSync(spaceApplyIdKey)
            // Nothing stored means nothing to remove, so the early return leaves the store
            // untouched.
            if (oldValue.isNullOrEmpty()) {
                return
            }
            val oldData = ArrayList<String>()
            oldData.addAll(oldValue.split(APPLY_ID_REGEX))
            applyIds.forEach {
                // ArrayList.remove drops only the first matching occurrence. Example: stored
                // "a,b,a" minus ["a"] leaves "b,a". Ids not present are ignored.
                oldData.remove(it)
            }
            val applyIdBuild = StringBuilder()
            oldData.forEach {
                if (applyIdBuild.isEmpty()) {
                    applyIdBuild.append(it)
                } else {
                    applyIdBuild.append("$APPLY_ID_REGEX$it")
                }
            }
            // When every id is removed, an empty string is stored rather than deleting the key.
            dataStore.saveData(spaceApplyIdKey, applyIdBuild.toString())
        }

    }

    override suspend fun getApplySpaceId(): List<String> {
        applyMutex.withLock {
            val oldValue = dataStore.readStringSync(spaceApplyIdKey)
            // Kotlin's split on an empty string yields a one-element list holding an empty string,
            // not an empty list.
            return oldValue.split(APPLY_ID_REGEX)
        }
    }

    override suspend fun uploadFile(
        filePath: String,
        albumId: String,
        spaceOwnerId: String,
        cloudToken: String,
        response: RouteAndSpaceResponse
    ): BaseFileResponse<FileUploadResponse>? {
        val needUpload = File(filePath)
        // The comparison is inclusive. Example: with a threshold of 5,000,000 bytes, a file of
        // exactly 5,000,000 takes the small path. File.length returns 0 for a missing file, which
        // also takes the small path.
        if (needUpload.length() <= response.sliceRule.smallFileThreshold) {
            return uploadSmallFile(File(filePath), albumId, spaceOwnerId, cloudToken, response)
        }
        val now = System.currentTimeMillis()
        // Only the big-file path is timed and logged.
        val result = uploadBigFile(needUpload, albumId, spaceOwnerId, cloudToken, response)
        OppoLog.d(TAG, "uploadFile: complete in ${System.currentTimeMillis() - now} ")
        return result
    }
}
