/*
 * Decodes a local image thumbnail through AlbumFileUtil, locked by the mutex of whatever request
 * the shared reference holds.
 */
package com.heytap.familyguard.album

import android.content.Context
import kotlin.jvm.internal.Ref

private suspend inline fun decodeLocalThumbTask(
        request: Ref.ObjectRef<AlbumFileUtil.LocalThumbRequest?>,
        context: Context,
        path: String,
        modifyTime: Long,
        storePath: String,
        preDecode: Boolean
) {
    // The element is read at call time, so an unset request passes a null mutex.
    AlbumFileUtil.decodeThumbLocked(request.element?.mutex, context, path, modifyTime, storePath, preDecode)
}
