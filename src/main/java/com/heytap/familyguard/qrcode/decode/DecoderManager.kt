/*
 * Decodes barcodes with ZXing from camera frames or album bitmaps into a DecodeResult coded 778 on
 * success and 779 on failure. Camera frames can also get 777 when the same text keeps recurring.
 * Each call builds a fresh decoder through createDecoder. Album decoding runs through doDecode,
 * which retries on a narrowed area and counts attempts in the shared mCount. For that reason
 * decodeSourceFromPicture resets mCount and is synchronized.
 */
package com.heytap.familyguard.qrcode.decode

import android.graphics.Bitmap
import android.graphics.Rect
import android.text.TextUtils

import com.google.zxing.DecodeHintType
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.Result
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.qrcode.album.BitmapSourceData

class DecoderManager {
    companion object {
        private const val TAG = "DecoderManager"

        //max decode picture retry times
        private const val MAX_TRY_DECODE_TIME = 3

        //max repeat decode same result times
        private const val MAX_REPEAT_TIME = 30

        val INSTANCE: DecoderManager by lazy { DecoderManager() }
    }

    private fun createDecoder(type: Int): Decoder {
        val resultPointCallback = DecoderResultPointCallback()
        val multiFormats = HashMap<DecodeHintType, Any>()
        // Only type 1 adds the result-point callback and TRY_HARDER; every type asks for Codabar
        // start and end characters.
        if (type == 1) {
            multiFormats[DecodeHintType.NEED_RESULT_POINT_CALLBACK] = resultPointCallback
            multiFormats[DecodeHintType.TRY_HARDER] = true
        }
        multiFormats[DecodeHintType.RETURN_CODABAR_START_END] = true
        val decoderBuild = DecoderBuild()
        val decoder = decoderBuild.createDecoder(multiFormats)
        resultPointCallback.setDecoder(decoder)
        return decoder
    }


    /**
     * Failed attempts in the current album decode, reset at the start of decodeSourceFromPicture.
     */
    private var mCount = 0
    /**
     * Per-thread repeat count and last text, so each calling thread tracks repeats on its own.
     */
    private val repeatResultTime = object : ThreadLocal<Int>() {
        override fun initialValue(): Int {
            return 0
        }
    }
    private val lastResult = object : ThreadLocal<String>() {
        override fun initialValue(): String {
            return ""
        }
    }

    private fun doDecode(decoder: Decoder, data: BitmapSourceData, type: Int): DecodeResult {
        val result = DecodeResult(778, "", type)
        val source: PlanarYUVLuminanceSource? = data.generateSource()
        if (source != null) {
            val psResult: Result? = decoder.decode(source)
            // Trace from a count of 0: the first and second failures raise it to 1 and 2 and
            // retry, and the third reaches 3 and returns 779, so at most three attempts run.
            if (psResult == null || TextUtils.isEmpty(psResult.text)) {
                OppoLog.i(TAG, "decode fail,try to decode again?")
                //avoid too many times retry decode
                mCount++
                if (mCount < MAX_TRY_DECODE_TIME) {
                    OppoLog.i(TAG, "retry decode, current tryTime is " + mCount)
                    //try to get possible barcode area to decode
                    data.recreateBitmapWithPossibleArea()
                    return doDecode(decoder, data, type)
                } else {
                    result.code = 779
                    result.result = "fail"
                    OppoLog.i(TAG, "decode operation hint the max tryTime,fail it")
                }
            } else {
                OppoLog.i(TAG, "decode success")
                result.code = 778
                result.result = psResult.text
            }
        } else {
            // A null luminance source fails at once, without retrying.
            result.code = 779
            result.result = "fail"
        }
        return result
    }

    /**
     * Trace with text A repeated: the first A is stored and returns false, the next 30 return true
     * as the count climbs to 30, the next resets the count and text and returns false, and the one
     * after is stored anew. A different text replaces the stored one but keeps the count.
     */
    private fun isResultRepeat(txt: String): Boolean {
        var isRepeat = false
        if (txt == lastResult.get()) {
            if (repeatResultTime.get() != null && repeatResultTime.get()!! < MAX_REPEAT_TIME) {
                isRepeat = true
                repeatResultTime.set(repeatResultTime.get()!! + 1)
            } else {
                repeatResultTime.set(0)
                isRepeat = false
                lastResult.set("")
            }
        } else {
            lastResult.set(txt)
            isRepeat = false
        }
        return isRepeat
    }

    /**
     * decode data from camera and return the decode result <code>DecodeResult</code>.
     */
    fun decodeSourceFromCamera(type: Int, sourceData: SourceData, rect: Rect): DecodeResult {
        var result = DecodeResult(778, "", type)
        val decoder = createDecoder(type)
        sourceData.setCropRect(rect)
        val source: PlanarYUVLuminanceSource? = sourceData.createSource()
        // A null source is handled like a failed decode.
        val psResult: Result? = if (source != null) decoder.decode(source) else null
        if (psResult == null) {
            result.code = 779
            result.result = "fail"
        } else if (TextUtils.isEmpty(psResult.text)) {
            result.code = 779
            result.result = "fail"
        } else {
            // Repeated text is still returned, but with 777 instead of 778.
            if (isResultRepeat(psResult.text)) {
                result.code = 777
            } else {
                result.code = 778
            }
            result.result = psResult.text
        }
        return result
    }

    /**
     * decode bitmap from picture album and return the decode result <code>DecodeResult</code>.
     */
    @Synchronized
    fun decodeSourceFromPicture(type: Int, bitmap: Bitmap): DecodeResult {
        // Resets the shared retry count; @Synchronized keeps another album decode from changing it
        // mid-call.
        mCount = 0
        val data = BitmapSourceData(bitmap)
        val decoder = createDecoder(type)
        return doDecode(decoder, data, type)
    }
}
