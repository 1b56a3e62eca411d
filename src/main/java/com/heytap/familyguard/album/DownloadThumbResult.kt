/*
 * Downloads one album thumbnail through the shared image download repository and returns its
 * boolean result.
 */
package com.heytap.familyguard.album

import java.util.concurrent.CancellationException

private suspend inline fun downloadThumbResult(
        albumOwner: String,
        fileUploader: String,
        albumId: String,
        fileId: String,
        globalId: String,
        storePath: String,
        mediaType: Int
): Boolean? {
    // Cancellation becomes a null result, while other exceptions reach the caller; here fileId
    // comes before globalId, unlike the full-file call.
    return try {
        AlbumFileUtil.imageDownloadRepo.downloadThumb(albumOwner, fileUploader, albumId, fileId, globalId, storePath, mediaType)
    } catch (e: CancellationException) {
        // A cancelled download yields no result
        null
    }
}
