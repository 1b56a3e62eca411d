/*
 * Downloads one full album file through the shared image download repository and returns its
 * boolean result.
 */
package com.heytap.familyguard.album

import java.util.concurrent.CancellationException

private suspend inline fun downloadFileResult(
        albumOwner: String,
        fileUploader: String,
        albumId: String,
        globalId: String,
        fileId: String,
        fileSize: Long,
        storePath: String
): Boolean? {
    // Cancellation becomes a null result, while other exceptions still reach the caller.
    return try {
        AlbumFileUtil.imageDownloadRepo.downloadItem(albumOwner, fileUploader, albumId, globalId, fileId, fileSize, storePath)
    } catch (e: CancellationException) {
        // A cancelled download yields no result
        null
    }
}
