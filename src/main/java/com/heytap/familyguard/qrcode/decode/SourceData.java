package com.heytap.familyguard.qrcode.decode;

import android.graphics.Rect;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.util.Arrays;

/**
 * One NV21 preview frame of the camera. The rotation is the clockwise angle (0, 90, 180, 270) that
 * turns the frame upright on the screen; previewWidth x previewHeight is the size of the view that
 * shows it, in screen orientation, and the crop rect a rectangle of that view.
 */
public class SourceData {
    private final byte[] data;
    private final int dataWidth;
    private final int dataHeight;
    private final int rotation;
    private final int previewWidth;
    private final int previewHeight;
    private Rect cropRect;

    public SourceData(byte[] data, int dataWidth, int dataHeight, int rotation, int previewWidth, int previewHeight) {
        this.data = data;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.rotation = rotation;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    public Rect getCropRect() {
        return cropRect;
    }

    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    /**
     * The luminance of the frame inside the crop rect, turned upright; the whole frame without a
     * crop. Null when the crop misses the frame.
     */
    public PlanarYUVLuminanceSource createSource() {
        boolean upright = rotation % 180 == 0;
        int w = upright ? dataWidth : dataHeight;
        int h = upright ? dataHeight : dataWidth;
        Rect frame = frameRect(w, h);
        if (frame == null) {
            return null;
        }
        return new PlanarYUVLuminanceSource(uprightLuminance(), w, h, frame.left, frame.top,
                frame.width(), frame.height(), false);
    }

    /**
     * Maps the crop rect from view to upright frame coordinates, clipped to the frame.
     */
    private Rect frameRect(int w, int h) {
        if (cropRect == null || previewWidth <= 0 || previewHeight <= 0) {
            return new Rect(0, 0, w, h);
        }
        Rect r = new Rect(cropRect.left * w / previewWidth, cropRect.top * h / previewHeight,
                cropRect.right * w / previewWidth, cropRect.bottom * h / previewHeight);
        return r.intersect(0, 0, w, h) && !r.isEmpty() ? r : null;
    }

    private byte[] uprightLuminance() {
        int size = dataWidth * dataHeight;
        int turn = rotation % 360;
        if (turn == 0) {
            return Arrays.copyOf(data, size);
        }
        byte[] out = new byte[size];
        for (int y = 0; y < dataHeight; y++) {
            for (int x = 0; x < dataWidth; x++) {
                byte v = data[y * dataWidth + x];
                if (turn == 90) {
                    out[x * dataHeight + (dataHeight - 1 - y)] = v;
                } else if (turn == 180) {
                    out[(dataHeight - 1 - y) * dataWidth + (dataWidth - 1 - x)] = v;
                } else {
                    out[(dataWidth - 1 - x) * dataHeight + y] = v;
                }
            }
        }
        return out;
    }
}
