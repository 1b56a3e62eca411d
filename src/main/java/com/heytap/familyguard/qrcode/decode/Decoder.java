/*
 * Wraps a ZXing Reader so that a luminance source or binary bitmap is decoded into a Result, or
 * into null when nothing is found. It also implements ResultPointCallback and collects the
 * candidate points passed to foundPossibleResultPoint. Each decode clears that list first, and the
 * getter returns a copy.
 */
package com.heytap.familyguard.qrcode.decode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:Decodes barcodes from luminance sources
 */

public class Decoder implements ResultPointCallback {

    private Reader reader;
    private List<ResultPoint> possibleResultPoints = new ArrayList<>();

    public Decoder(Reader reader) {
        this.reader = reader;
    }

    public Result decode(LuminanceSource source) {
        return decode(toBitmap(source));
    }

    /**
     * Any exception, including ZXing's NotFoundException, is swallowed, so a failed attempt just
     * yields null. reset runs in every case, so the reader carries no state into the next call.
     */
    public Result decode(BinaryBitmap image) {
        Result result = null;
        possibleResultPoints.clear();
        try {
            // decodeWithState keeps the hints already set on the MultiFormatReader, whereas its
            // plain decode would clear them.
            if (reader instanceof MultiFormatReader) {
                result = ((MultiFormatReader) reader).decodeWithState(image);
            } else {
                result = reader.decode(image);
            }
        } catch (Exception e) {
            // ignore
        } finally {
            reader.reset();
        }
        return result;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }

    public List<ResultPoint> getPossibleResultPoints() {
        return new ArrayList<>(possibleResultPoints);
    }

    protected Reader getReader() {
        return reader;
    }


    /**
     * HybridBinarizer picks black and white thresholds block by block, which suits camera frames
     * with uneven lighting.
     */
    public BinaryBitmap toBitmap(LuminanceSource luminanceSource) {
        HybridBinarizer binarizer = new HybridBinarizer(luminanceSource);
        return new BinaryBitmap(binarizer);
    }

}
