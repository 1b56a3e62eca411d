/*
 * Passes a response body's reads through a forwarding source that applies download limiting and
 * records flow. source() builds the wrapped, buffered source on its first call and returns that
 * same instance afterwards. With limiting off, reads pass through unchanged. With limiting on,
 * each read calls beforeRead, may start one down-speed detection and reads at most 8192 bytes. It
 * then reports the down speed and byte count through afterRead. The state field follows the same
 * AVAILABLE, DETECTING, NOT_AVAILABLE path as the upload side, so only the first limited read can
 * start a detection.
 */
package com.heytap.okhttp.extension.speed

import androidx.annotation.Keep
import com.heytap.common.util.default
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer
import okhttp3.MediaType
import okhttp3.ResponseBody

class SpeedLimitResponseBody(private val responseBody: ResponseBody, private val speedDetector: com.heytap.okhttp.extension.speed.SpeedDetector, private val speedManager: com.heytap.okhttp.extension.speed.SpeedManager) : ResponseBody() {

    /**
     * Cached so that repeated source() calls share one buffer and no buffered bytes are split
     * across two wrappers.
     */
    private var source: BufferedSource? = null

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun contentLength(): Long {
        return responseBody.contentLength().default()
    }

    override fun source(): BufferedSource {
        if (source == null) {
            val wrapSource = responseBody.source()
            source = wrap(wrapSource).buffer()
        }
        return source!!
    }

    private fun wrap(source: Source): Source {
        return object: ForwardingSource(source) {
            private var state: Int = com.heytap.okhttp.extension.speed.SpeedLimitResponseBody.Companion.AVAILABLE
            override fun read(sink: Buffer, byteCount: Long): Long {
                if (!speedManager.isDownFlowLimit()) {
                    val read = super.read(sink, byteCount)

                    if (read != -1L && speedDetector.shouldRecordFlow()) {
                        speedDetector.recordDownFlow(read)
                    }
                    return read
                } else {
                    speedManager.beforeRead()
                    detectSpeedIfNecessary()

                    // 每次最多读取字节数量
                    val read = super.read(sink, 8192L)

                    if (state == com.heytap.okhttp.extension.speed.SpeedLimitResponseBody.Companion.AVAILABLE ||
                        (state == com.heytap.okhttp.extension.speed.SpeedLimitResponseBody.Companion.DETECTING && !speedDetector.isDownSpeedDetecting())) {
                        state = com.heytap.okhttp.extension.speed.SpeedLimitResponseBody.Companion.NOT_AVAILABLE
                    }
                    // A result of -1 means end of stream. It is passed to neither afterRead nor
                    // recordDownFlow.
                    if (read != -1L && state != com.heytap.okhttp.extension.speed.SpeedLimitResponseBody.Companion.DETECTING) {
                        speedManager.afterRead(speedDetector.getDownSpeed(), read)
                    }

                    if (read != -1L && speedDetector.shouldRecordFlow()) {
                        speedDetector.recordDownFlow(read)
                    }
                    return read
                }
            }

            private fun detectSpeedIfNecessary() {
                if (canDetect() && speedDetector.isDownDetectTimeArrived()) {
                    // This is the same double check as the upload side, under the shared
                    // SpeedDetector class lock.
                    synchronized(SpeedDetector::class.java) {
                        if (speedDetector.isDownDetectTimeArrived()) {
                            speedDetector.detectDownSpeed()
                            state = com.heytap.okhttp.extension.speed.SpeedLimitResponseBody.Companion.DETECTING
                        }
                    }
                }
            }

            private fun canDetect(): Boolean {
                return state == com.heytap.okhttp.extension.speed.SpeedLimitResponseBody.Companion.AVAILABLE
            }
        }
    }

    @Keep
    companion object {
        // 状态
        const val AVAILABLE = 0                     // 可检测下行速度
        const val DETECTING = 1                     // 正在检测下行速度
        const val NOT_AVAILABLE = 2                 // 无法检测下行速度
    }
}
