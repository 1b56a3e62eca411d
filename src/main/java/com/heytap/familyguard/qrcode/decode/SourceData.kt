package com.heytap.familyguard.qrcode.decode

import android.graphics.Rect
import com.google.zxing.PlanarYUVLuminanceSource

/**
 * One NV21 preview frame of the camera. [rotation] is the clockwise angle (0, 90, 180, 270) that
 * turns the frame upright on the screen; [previewWidth] x [previewHeight] is the size of the view
 * that shows it, in screen orientation, and [cropRect] a rectangle of that view.
 */
class SourceData(
    private val data: ByteArray,
    private val dataWidth: Int,
    private val dataHeight: Int,
    private val rotation: Int,
    private val previewWidth: Int,
    private val previewHeight: Int
) {
    var cropRect: Rect? = null

    /**
     * The luminance of the frame inside [cropRect], turned upright; the whole frame without a
     * crop. Null when the crop misses the frame.
     */
    fun createSource(): PlanarYUVLuminanceSource? {
        val upright = uprightLuminance()
        val w = if (rotation % 180 == 0) dataWidth else dataHeight
        val h = if (rotation % 180 == 0) dataHeight else dataWidth
        val frame = frameRect(w, h) ?: return null
        return PlanarYUVLuminanceSource(upright, w, h, frame.left, frame.top, frame.width(), frame.height(), false)
    }

    /**
     * Maps [cropRect] from view to upright frame coordinates, clipped to the frame.
     */
    private fun frameRect(w: Int, h: Int): Rect? {
        val crop = cropRect ?: return Rect(0, 0, w, h)
        if (previewWidth <= 0 || previewHeight <= 0) return Rect(0, 0, w, h)
        val r = Rect(
            crop.left * w / previewWidth,
            crop.top * h / previewHeight,
            crop.right * w / previewWidth,
            crop.bottom * h / previewHeight
        )
        return if (r.intersect(0, 0, w, h) && !r.isEmpty) r else null
    }

    private fun uprightLuminance(): ByteArray {
        val size = dataWidth * dataHeight
        if (rotation % 360 == 0) return data.copyOf(size)
        val out = ByteArray(size)
        for (y in 0 until dataHeight) {
            for (x in 0 until dataWidth) {
                val v = data[y * dataWidth + x]
                when (rotation % 360) {
                    90 -> out[x * dataHeight + (dataHeight - 1 - y)] = v
                    180 -> out[(dataHeight - 1 - y) * dataWidth + (dataWidth - 1 - x)] = v
                    else -> out[(dataWidth - 1 - x) * dataHeight + y] = v
                }
            }
        }
        return out
    }
}
