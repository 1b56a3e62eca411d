/*
 * Shrinks the bitmap by SCALE on each side, then runs three rounds over its pixel array. Each
 * round blurs rows from pixels into tmp and then columns from tmp back into pixels, so the result
 * ends in the array that setPixels reads.
 */
package com.coloros.sharescreen.common.utils

import android.content.Context
import android.graphics.Bitmap

/**
 * Gaussian-like blur for page backgrounds: the bitmap is scaled down, box-blurred three times
 * (which approximates a Gaussian) and returned at the reduced size.
 */
object BlurUtils {

    private const val SCALE = 4

    fun blur(context: Context, bitmap: Bitmap?, radius: Int): Bitmap? {
        if (bitmap == null || bitmap.width == 0 || bitmap.height == 0) return null
        val w = maxOf(1, bitmap.width / SCALE)
        val h = maxOf(1, bitmap.height / SCALE)
        val small = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true)
        // The radius is given for the full-size bitmap, so it is divided by SCALE and kept in
        // 1..25: 40 gives 10, and 2 gives 0, which is raised to 1.
        val r = (radius / SCALE).coerceIn(1, 25)
        val pixels = IntArray(w * h)
        small.getPixels(pixels, 0, w, 0, 0, w, h)
        val tmp = IntArray(w * h)
        repeat(3) {
            boxBlur(pixels, tmp, w, h, r, horizontal = true)
            boxBlur(tmp, pixels, w, h, r, horizontal = false)
        }
        small.setPixels(pixels, 0, w, 0, 0, w, h)
        return small
    }

    private fun boxBlur(src: IntArray, dst: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        for (line in 0 until lines) {
            var a = 0; var rr = 0; var g = 0; var b = 0
            // Positions past either end are clamped, so border pixels repeat and every window
            // holds n = 2r + 1 samples.
            fun idx(i: Int) = if (horizontal) line * w + i.coerceIn(0, len - 1) else i.coerceIn(0, len - 1) * w + line
            for (i in -r..r) {
                val p = src[idx(i)]
                a += p ushr 24; rr += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff
            }
            val n = 2 * r + 1
            for (i in 0 until len) {
                dst[idx(i)] = ((a / n) shl 24) or ((rr / n) shl 16) or ((g / n) shl 8) or (b / n)
                // The window slides by one: the pixel at i - r leaves and the one at i + r + 1
                // enters, so each step costs constant time.
                val out = src[idx(i - r)]
                val inn = src[idx(i + r + 1)]
                a += (inn ushr 24) - (out ushr 24)
                rr += ((inn shr 16) and 0xff) - ((out shr 16) and 0xff)
                g += ((inn shr 8) and 0xff) - ((out shr 8) and 0xff)
                b += (inn and 0xff) - (out and 0xff)
            }
        }
    }
}
