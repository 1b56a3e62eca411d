/*
 * Decodes an album picture in two passes over the content URI. The first pass reads only the size,
 * and the second decodes at a power-of-two sample size so the longer side ends up below twice
 * MAX_SIDE. A null URI, a stream that cannot be opened or any exception gives null.
 */
package com.heytap.familyguard.qrcode.album

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.heytap.familyguard.common.log.OppoLog

/**
 * Loads a picture picked from the album, scaled down so its longer side stays near [MAX_SIDE].
 */
object AlbumBitmapHelper {
    private const val TAG = "AlbumBitmapHelper"
    private const val MAX_SIDE = 1280

    @JvmStatic
    fun compressPicture(context: Context, uri: Uri?): Bitmap? {
        uri ?: return null
        return try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            var sample = 1
            // Keeps halving while one more halving still leaves the longer side at 1280 or more.
            // For 4000 px: 4000/2 = 2000 passes, so sample becomes 2; 4000/4 = 1000 stops, so
            // about 2000 px is decoded. A failed bounds pass leaves outWidth at -1, so sample
            // stays 1.
            while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2
            }
            val options = BitmapFactory.Options().apply { inSampleSize = sample }
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: Exception) {
            OppoLog.e(TAG, "compressPicture ${e.message}")
            null
        }
    }
}
