/*
 * Uploads one media item through AlbumUploadManager.uploadSingleFile and turns failures into a
 * result instead of an exception. An album-deleted error is rethrown to the caller. Any other
 * Exception, including cancellation, produces an item bean for the same media, owner and album,
 * marked failed by uploadFail.
 */
package com.heytap.familyguard.album.manager

import com.heytap.familyguard.album.bean.AlbumItemUploadBean
import com.heytap.familyguard.album.net.CloudApi
import com.heytap.familyguard.album.net.response.RouteAndSpaceResponse
import com.heytap.familyguard.album.viewmodel.MediaInfo
import com.heytap.familyguard.common.log.OppoLog
import java.util.concurrent.CancellationException

/**
 * 执行上传 并对异常做一层捕获，注意 文件被删除的情况（文件夹的情况）
 */
internal suspend fun uploadItemOrFail(
    albumId: String,
    albumOwner: String,
    routeAndApply: RouteAndSpaceResponse,
    index: Int,
    mediaInfo: MediaInfo
): AlbumItemUploadBean {
    return try {
        AlbumUploadManager.uploadSingleFile(
            albumId,
            albumOwner,
            routeAndApply,
            index,
            mediaInfo,
        )
    } catch (e: Exception) {
        // Cancellation is kept out of the error log, but it still ends in a failed bean below
        // rather than propagating.
        if (e !is CancellationException) {
            OppoLog.e("AlbumUploadManager", "upload fail: path=$mediaInfo", e)
        }
        if (e is CloudApi.AlbumDeletedException) {
            // 相册被删除了，这里抛出来
            throw e
        }
        // The index and route response are not part of the failed bean. Only the media and album
        // identifiers tie it back to its item.
        AlbumItemUploadBean(
            mediaInfo = mediaInfo,
            albumOwner = albumOwner,
            albumId = albumId,
        ).apply { uploadFail() }
    }
}
