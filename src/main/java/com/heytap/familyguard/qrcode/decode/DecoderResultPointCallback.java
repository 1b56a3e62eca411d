/*
 * Relays each candidate result point from ZXing to a Decoder, which can be given at construction
 * or set later. Points that arrive while no decoder is set are dropped.
 */
package com.heytap.familyguard.qrcode.decode;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Description:Forwards ZXing's possible result points to the decoder
 */

public class DecoderResultPointCallback implements ResultPointCallback {

    private Decoder mDecoder;

    public DecoderResultPointCallback(Decoder decoder) {
        mDecoder = decoder;
    }

    /**
     * Leaves the decoder null until setDecoder is called.
     */
    public DecoderResultPointCallback() {
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        if (mDecoder != null) {
            mDecoder.foundPossibleResultPoint(point);
        }
    }

    public Decoder getDecoder() {
        return mDecoder;
    }

    public void setDecoder(Decoder mDecoder) {
        this.mDecoder = mDecoder;
    }
}
