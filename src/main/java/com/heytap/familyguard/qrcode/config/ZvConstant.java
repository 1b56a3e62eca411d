/*
 * Shared constants for the QR code feature: an empty string, a log tag, two decode-source modes,
 * three decode-result codes and five numeric QR code status codes.
 */
package com.heytap.familyguard.qrcode.config;

/**
 * Description QR code configuration constants
 */

public interface ZvConstant {
    String EMPTY_STRING = "";
    String QRCODE_TAG = "qrcode";

    int DO_DECODE_FROM_PICTURE = 1;
    int DO_DECODE_FROM_CAMERA_FRAME = 2;

    /**
     * The three result codes are consecutive values, distinct from the two source modes.
     */
    int DECODE_RESULT_REPEAT = 0X309;
    int DECODE_SUCCEEDED = 0X30A;
    int DECODE_FAILED = 0X30B;

    int QRCODE_EXPIRED = 6001002;
    int QRCODE_REPEAT = 6001003;
    int QRCODE_LIMITED_MAXIMUM = 6001004;
    int QRCODE_TRY_AGAIN_LATER = 6001006;
    int QRCODE_EXCEED_LIMIT = 6001013;
}
