/*
 * Decodes a local thumbnail with preDecode true through the application context, then recycles the
 * bitmap, which nothing here keeps.
 */
package com.heytap.familyguard.album

import android.content.Context

private suspend inline fun preDecodeImageThumb(context: Context, path: String, date: Long) {
    val thumbBitmap = AlbumFileUtil.decodeLocalThumb(context.applicationContext, path, date, true)
    thumbBitmap?.recycle()
}
