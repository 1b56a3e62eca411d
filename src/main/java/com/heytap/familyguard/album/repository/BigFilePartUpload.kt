/*
 * Uploads one slice of a large file. It reads the slice from a shared FileChannel, sends it
 * through uploadPart and returns the parsed part response, or null when the slice is empty or the
 * request fails with an IOException. While the request runs, its Call sits in uploadJob; once the
 * call ends, whatever the outcome, it is cancelled and removed. A response code of 940416 deletes
 * the local album and throws AlbumDeletedException to the caller.
 */
package com.heytap.familyguard.album.repository

import com.heytap.familyguard.album.net.BaseFileResponse
import com.heytap.familyguard.album.net.CloudApi
import com.heytap.familyguard.album.net.response.FilePartUploadResponse
import com.heytap.familyguard.album.net.response.InitBigFileUploadResponse
import com.heytap.familyguard.album.net.response.LargeFileRule
import com.heytap.familyguard.album.net.response.RouteAndSpaceResponse
import com.heytap.familyguard.album.net.toBaseFileResponse
import com.heytap.familyguard.common.log.OppoLog
import retrofit2.Call
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

private const val TAG = "AlbumUploadRepo"

internal suspend fun AlbumUploadRepo.uploadBigFilePart(
    file: File,
    part: Long,
    sliceCount: Long,
    lastSliceSize: Long,
    sliceSize: Long,
    fileChannel: FileChannel,
    albumId: String,
    albumOwner: String,
    cloudToken: String,
    route: RouteAndSpaceResponse,
    initResultData: InitBigFileUploadResponse,
    largeFileRule: LargeFileRule,
    uploadJob: MutableList<Call<*>>
) : BaseFileResponse<FilePartUploadResponse>? {
    OppoLog.d(TAG, "uploadBigFile: file:${file.name} part:$part in")
    val sliceBuffer = ByteBuffer.allocate(
        if (part == sliceCount - 1) {
            lastSliceSize
        } else {
            sliceSize
        }.toInt()
    )
    @Suppress("BlockingMethodInNonBlockingContext")
    fileChannel.read(sliceBuffer, sliceSize * part)
    val sliceArray = sliceBuffer.array()
    if (sliceArray.isNotEmpty()) {
        // Part numbers sent to the server are one-based: part 0 goes as 1.
        val job = uploadPart(
            albumId, albumOwner, cloudToken, route,
            sliceArray, initResultData, (part + 1).toInt(), largeFileRule
        )
        uploadJob.add(job)
        try {
            // Only IOException is caught, so AlbumDeletedException leaves the function after the
            // finally block has run.
            return job.execute().toBaseFileResponse().also {
                // 940416: 相册已被删除
                if (it?.code == 940416) {
                    deleteLocalAlbum(albumId)
                    throw CloudApi.AlbumDeletedException()
                }
                OppoLog.d(TAG, "uploadBigFile: file:${file.name} part:$part out")
            }
        } catch (ex: IOException) {
            OppoLog.d(TAG, "uploadBigFile: cancel ${ex.message}")
            // 上传失败，这里直接返回null
        } finally {
            // 上传结束了, 无论成功还是失败，都要把 call 从列表中去除
            job.cancel()
            uploadJob.remove(job)
        }
    } else {
        OppoLog.d(TAG, "uploadBigFile: file:${file.name} part:$part fail")
    }
    return null
}
