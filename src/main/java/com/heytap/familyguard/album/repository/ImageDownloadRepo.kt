/*
 * Downloads shared-album media from a cloud service and writes it to local files, either as one
 * base64 thumbnail or as a full file fetched in 4 MB ranges. Both suspend functions follow the
 * same order: fetch a share token, fetch the user's route, then build a header from the two
 * results plus the encoded file id. The full download writes each decoded part at its own offset
 * in a temporary file, on a fixed pool of four threads. It renames the temporary file to the
 * target path only when every part succeeds. When the coroutine is cancelled, the outer handler
 * cancels every recorded Retrofit call, which unblocks those part threads.
 */
package com.heytap.familyguard.album.repository

import com.heytap.familyguard.album.AlbumFileUtil
import com.heytap.familyguard.album.db.AlbumDatabase
import com.heytap.familyguard.album.encypt.EncryptUtil
import com.heytap.familyguard.album.net.AlbumApi
import com.heytap.familyguard.album.net.CloudApi
import com.heytap.familyguard.album.net.isSuccess
import com.heytap.familyguard.album.net.toBaseFileResponse
import com.heytap.familyguard.album.net.request.ApplyRouteRequest
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.toSensitiveLog
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.file.StandardOpenOption
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call

class ImageDownloadRepo {

    companion object {
        const val TAG = "ImageDownloadRepo"
        private const val TEMP_FILE_SUFFIX = ".temp"
        /**
         * Shared by every instance, so at most four part requests run at once across all
         * downloads; the blocking execute calls run here rather than on the IO dispatcher.
         */
        val downloadDispatcher =
            Executors.newFixedThreadPool(4, object : ThreadFactory {
                val threadIndex = AtomicInteger(0)
                override fun newThread(runnable: Runnable?) =
                    Thread(Runnable { runnable?.run() }, "$TAG-download-${threadIndex.andDecrement}")

            }).asCoroutineDispatcher()
    }

    /**
     * Resolved lazily on first use, so creating the repository triggers no API setup.
     */
    private val albumApi by lazy { AlbumApi.api }
    private val cloudApi by lazy { CloudApi.api }


    /**
     * 下载缩略图
     */
    suspend fun downloadThumb(
        albumOwner: String,
        fileUploader: String,
        albumId: String,
        fileId: String,
        globalId: String?,
        storePath: String,
        mediaType: Int
    ): Boolean {
        //获取token
        val token = albumApi.getHomeShareToken().toBaseResponse()?.data
        // Without a token no authorized request can be built, so the thumbnail is reported as not
        // downloaded.
        if (token == null) {
            return false
        }
        //获取手机对应的路由
        OppoLog.d(
            "OF_Album",
            "getUserRoute for thumb albumOwner: ${albumOwner.toSensitiveLog()} fileUploader:${
                fileUploader.toSensitiveLog()
            }}"
        )
        val userRoute = albumApi.getUserRoute(ApplyRouteRequest(albumOwner, fileUploader))
            .toBaseResponse()?.data ?: return false
        //获取文件
        val encryptFileId = EncryptUtil.base64UrlEncode(fileId)
        // The cipher and payload values come from the route, so this header cannot be built before
        // getUserRoute returns.
        val header = CloudApi.HeaderBuilder().apply {
            authorization(token)
            albumOwner(albumOwner)
            fileUploader(fileUploader)
            bucket(userRoute.bucket)
            albumId(albumId)
            globalId(globalId)
            contentType("application/json;charset=UTF-8")
            //aes encode params
            cipher(userRoute.cipher)
            payloadDek(userRoute.payloadDek)
            payloadData(userRoute.payloadData)
            mediaType(mediaType)
            compressWidth(540)
            compressHeight(540)
        }.build()
        OppoLog.d(TAG, "download thumb albumOwner=${albumOwner.toSensitiveLog()} fileUploader={${fileUploader.toSensitiveLog()} albumId=${albumId.toSensitiveLog()} globalId=${globalId.toSensitiveLog()}")
        // A network or parsing failure becomes null, so it ends in the same false result as a
        // missing response body.
        val thumb = try {
            cloudApi.downloadThumb(header, encryptFileId).toBaseFileResponse()?.data
        } catch (e: Exception) {
            OppoLog.e(TAG, e)
            null
        }
        thumb?.let {
            withContext(Dispatchers.IO) {
                // Unlike the parts in downloadItem, the thumbnail body is only base64-decoded and
                // written, with no AES step.
                val bytes = EncryptUtil.base64Decode(thumb.encryptedFile)
                if (bytes.isEmpty()) {
                    return@withContext false
                }
                val file = File(storePath)
                val parentFile = file.parentFile
                // The parent directories must exist before the file is opened with CREATE, or the
                // open fails.
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs()
                }
                FileChannel.open(file.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE)
                    .use { fileChannel ->
                        fileChannel.write(ByteBuffer.wrap(bytes))
                    }
            }
        } ?: return false
        return true
    }

    /**
     * Returns true only when every part was fetched, decrypted to non-empty bytes, written and the
     * temporary file renamed to storePath.
     */
    suspend fun downloadItem(
        albumOwner: String,
        fileUploader: String,
        albumId: String,
        globalId: String,
        fileId: String,
        fileSize: Long,
        storePath: String
    ): Boolean {
        // parts are added from several download threads
        val calls = CopyOnWriteArrayList<Call<*>>()
        return coroutineScope {
            //获取token
            val token = albumApi.getHomeShareToken().toBaseResponse()?.data
            //获取手机对应的路由
            OppoLog.d(
                TAG,
                "getUserRoute for download albumOwner: ${albumOwner.toSensitiveLog()} fileUploader:${
                    fileUploader.toSensitiveLog()
                }} $storePath"
            )
            val userRoute = albumApi.getUserRoute(ApplyRouteRequest(albumOwner, fileUploader))
                .toBaseResponse()?.data
            // Both lookups are made before either is checked, so a missing token still costs one
            // route request.
            if (token == null || userRoute == null) {
                return@coroutineScope false
            }
            //获取文件
            val encryptFileId = EncryptUtil.base64UrlEncode(fileId)
            val header = CloudApi.HeaderBuilder().apply {
                authorization(token)
                albumOwner(albumOwner)
                fileUploader(fileUploader)
                bucket(userRoute.bucket)
                globalId(globalId)
                albumId(albumId)
                contentType("application/json;charset=UTF-8")
                //aes encode params
                cipher(userRoute.cipher)
                payloadDek(userRoute.payloadDek)
                payloadData(userRoute.payloadData)
            }.build()
            // Parts are written to storePath plus the temp suffix, so an incomplete download never
            // appears under the final name.
            val resultFile = File("$storePath$TEMP_FILE_SUFFIX")
            val parentFile = resultFile.parentFile
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs()
            }
            // the file is downloaded in parts of 4 MB
            val batch = fileSize / 4194304L + if (fileSize % 4194304L == 0L) 0 else 1
            try {
                FileChannel.open(
                    resultFile.toPath(),
                    StandardOpenOption.CREATE,
                    StandardOpenOption.WRITE
                ).use { fileChannel ->
                    val isAllRight =
                        (0 until batch).map { i ->
                            async(downloadDispatcher) {
                                // Stays false unless the part's bytes are actually written, so
                                // every failure path below returns false for this part.
                                var isRight = false
                                val start = i * 4194304L
                                // The last part is clipped to the file end, e.g. part 2 of
                                // 10,000,000 bytes covers 8,388,608 to 9,999,999.
                                val end = min(start + 4194304L - 1, fileSize - 1)
                                val partHeader = CloudApi.HeaderBuilder(header).apply {
                                    // A file of at most 4 MB is a single part, requested without a
                                    // Range header.
                                    if (fileSize > 4194304L) {
                                        range(start, end)
                                    }
                                }.build()
                                try {
                                    OppoLog.d(TAG, "downloadItem: file:${resultFile.name} part：$i in ")
                                    OppoLog.d(TAG, "downloadItem albumOwner=${albumOwner.toSensitiveLog()} fileUploader={${fileUploader.toSensitiveLog()} albumId=${albumId.toSensitiveLog()} globalId=${globalId.toSensitiveLog()}")
                                    val call =
                                        cloudApi.downloadFilePart(partHeader, encryptFileId).apply {
                                            // Recorded before execute so the outer cancellation
                                            // handler can abort this blocking call.
                                            calls.add(this)
                                        }
                                    val response = call.execute()
                                    val fileResponse = response.toBaseFileResponse()
                                    OppoLog.d(TAG, "downloadItem: file:${resultFile.name} part：$i out")
                                    // This response code is handled as a deleted album.
                                    if (fileResponse != null && fileResponse.code == 940416) { //如果是删除的相片集
                                        // Launched in GlobalScope so the database delete is not
                                        // cancelled along with this download's scope.
                                        GlobalScope.launch(Dispatchers.IO) {
                                            AlbumDatabase.instance.albumListDao()
                                                .deleteAlbum(albumId)
                                        }
                                        throw CloudApi.AlbumDeletedException()
                                    }
                                    OppoLog.d(TAG, "downloadItem:  file:${resultFile.name} part：$i right")
                                    // Skips decoding and writing once the scope is cancelled, so a
                                    // finished response from a cancelled download does not touch
                                    // the file.
                                    if (isActive) {
                                        val partResponse = fileResponse?.data
                                        if (fileResponse.isSuccess() && partResponse != null) {
                                            OppoLog.d(TAG, "downloadItem file:${resultFile.name} success")
                                            // Each part is base64-decoded and then AES-decrypted
                                            // with the route's cipher, which is base64url-decoded
                                            // to serve as the key.
                                            val bytes =
                                                EncryptUtil.aesDecode(
                                                    EncryptUtil.base64Decode(partResponse.encryptedFile),
                                                    EncryptUtil.base64UrlDecode(userRoute.cipher)
                                                )
                                            if (bytes.isNotEmpty()) {
                                                // A positional write at the part's start offset, so
                                                // parts finishing in any order land in the right
                                                // place.
                                                fileChannel.write(ByteBuffer.wrap(bytes), start)
                                                isRight = true
                                            }
                                        }
                                    }
                                } catch (e: IOException) {
                                    //取消的请求会引起该异常
                                    OppoLog.d(TAG, "download cancel")
                                } catch (e: CancellationException) {
                                    // Rethrown so cancellation still propagates to the scope and
                                    // reaches the outer handler that cancels the calls.
                                    OppoLog.d(TAG, "download cancel")
                                    throw e
                                } catch (e: Exception) {
                                    OppoLog.e(TAG, e)
                                }
                                isRight
                            }
                        }.all { it.await() }
                    (if (isAllRight) AlbumFileUtil.renameFile(resultFile, storePath) else false).apply {
                        // The outcome of the rename becomes the function's result, logged together
                        // with the part outcome.
                        OppoLog.d(TAG, "downloadThumb: allRight=$isAllRight, result=$this")
                    }
                }
            } catch (e: CancellationException) {
                OppoLog.d(TAG, "cancel outer")
                // Cancelling each recorded call makes its blocking execute throw IOException,
                // which the part's handler logs as a cancel.
                calls.forEach {
                    try {
                        OppoLog.d(TAG, "cancel download ${it.request().url()}")
                        it.cancel()
                    } catch (e: Exception) {
                        OppoLog.e(TAG, "cancel download fail ${e.message}")
                    }
                }
                // Reports a cancelled download as not downloaded instead of rethrowing, and the
                // temporary file is left where it is.
                return@coroutineScope false
            }
        }
    }


}
