/*
 * Decodes a local video thumbnail by id and path, locked by the mutex of the request the shared
 * reference holds.
 */
package com.heytap.familyguard.album

import android.content.Context
import kotlin.jvm.internal.Ref

private suspend inline fun decodeLocalVideoThumbTask(
        request: Ref.ObjectRef<AlbumFileUtil.LocalThumbRequest?>,
        context: Context,
        id: Long,
        path: String,
        modifyTime: Long,
        storePath: String,
        preDecode: Boolean
) {
    // An unset request passes a null mutex.
    AlbumFileUtil.decodeVideoThumbLocked(request.element?.mutex, context, id, path, modifyTime, storePath, preDecode)
}
