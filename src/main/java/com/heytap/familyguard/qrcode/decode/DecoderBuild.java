/*
 * Builds Decoder instances backed by a MultiFormatReader that is limited to QR codes. Caller hints
 * are copied into an EnumMap first. The format set and the UTF-8 character set are put last, so
 * they replace any caller values for those keys.
 */
package com.heytap.familyguard.qrcode.decode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DecoderBuild {

    private static final String mCharacterSet = "utf-8";
    private Map<DecodeHintType, ?> mHints;
    private Collection<BarcodeFormat> mDecodeFormats;

    public DecoderBuild() {
        Set<BarcodeFormat> formats = new HashSet<>();
        formats.add(BarcodeFormat.QR_CODE);
        mDecodeFormats = formats;
    }

    public Decoder createDecoder(Map<DecodeHintType, ?> hints) {
        Map<DecodeHintType, Object> hintTypeObjectMap = new EnumMap<>(DecodeHintType.class);
        // putAll on a null map throws, so callers must pass a map, even an empty one.
        hintTypeObjectMap.putAll(hints);

        if (mHints != null) {
            hintTypeObjectMap.putAll(mHints);
        }

        if (mDecodeFormats != null) {
            // Example: a caller's POSSIBLE_FORMATS hint listing several formats is replaced here
            // by the single QR_CODE format.
            hintTypeObjectMap.put(DecodeHintType.POSSIBLE_FORMATS, mDecodeFormats);
        }

        hintTypeObjectMap.put(DecodeHintType.CHARACTER_SET, mCharacterSet);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hintTypeObjectMap);
        return new Decoder(reader);
    }

}
