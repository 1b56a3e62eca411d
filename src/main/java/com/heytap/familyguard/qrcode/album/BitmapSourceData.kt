package com.heytap.familyguard.qrcode.album

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.PlanarYUVLuminanceSource

/**
 * A picture from the album as a luminance source for the decoder.
 */
class BitmapSourceData(private var bitmap: Bitmap) {

    companion object {
        private const val MIN_SIDE = 64
    }

    fun generateSource(): PlanarYUVLuminanceSource? {
        val w = bitmap.width
        val h = bitmap.height
        if (w <= 0 || h <= 0 || bitmap.isRecycled) return null
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val y = ByteArray(w * h)
        for (i in pixels.indices) {
            val p = pixels[i]
            // BT.601 luma of the pixel
            y[i] = ((Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000).toByte()
        }
        return PlanarYUVLuminanceSource(y, w, h, 0, 0, w, h, false)
    }

    /**
     * Keeps the middle of the picture (three quarters of each side), where a code is most likely
     * framed, for the next try.
     */
    fun recreateBitmapWithPossibleArea() {
        val w = bitmap.width * 3 / 4
        val h = bitmap.height * 3 / 4
        if (w < MIN_SIDE || h < MIN_SIDE) return
        bitmap = Bitmap.createBitmap(bitmap, (bitmap.width - w) / 2, (bitmap.height - h) / 2, w, h)
    }
}
