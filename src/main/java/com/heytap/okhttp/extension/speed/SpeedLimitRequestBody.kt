/*
 * Passes a request body's bytes through a forwarding sink that applies upload limiting and records
 * flow. writeTo wraps the real sink, buffers it, lets the inner body write into it and then
 * flushes. Each limited write calls beforeWrite, may start one up-speed detection, and reports the
 * up speed and byte count through afterWritten. The per-sink state never returns to AVAILABLE.
 */
package com.heytap.okhttp.extension.speed

import androidx.annotation.Keep
import okio.BufferedSink
import okio.Buffer
import okio.ForwardingSink
import okio.Sink
import okio.buffer
import okhttp3.MediaType
import okhttp3.RequestBody

class SpeedLimitRequestBody(private val requestBody: RequestBody, private val speedDetector: com.heytap.okhttp.extension.speed.SpeedDetector, private val speedManager: com.heytap.okhttp.extension.speed.SpeedManager) : RequestBody() {
    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    override fun writeTo(sink: BufferedSink) {
        val speedLimitSink = (wrap(sink)).buffer()
        requestBody.writeTo(speedLimitSink)
        // Without this flush, bytes still held in the okio buffer would not reach the real sink
        // before writeTo returns.
        speedLimitSink.flush()
    }

    private fun wrap(sink: Sink): Sink {
        return object: ForwardingSink(sink) {
            private var state: Int = com.heytap.okhttp.extension.speed.SpeedLimitRequestBody.Companion.AVAILABLE
            override fun write(source: Buffer, byteCount: Long) {
                if (!speedManager.isUpFlowLimit()) {
                    super.write(source, byteCount)
                } else {
                    speedManager.beforeWrite()
                    detectSpeedIfNecessary()

                    super.write(source, byteCount)

                    // AVAILABLE turns into NOT_AVAILABLE after the first limited write, so a sink
                    // can start a detection only on that write. DETECTING turns into NOT_AVAILABLE
                    // once the detector stops detecting.
                    if (state == com.heytap.okhttp.extension.speed.SpeedLimitRequestBody.Companion.AVAILABLE || (state == com.heytap.okhttp.extension.speed.SpeedLimitRequestBody.Companion.DETECTING && !speedDetector.isUpSpeedDetecting())) {
                        state = com.heytap.okhttp.extension.speed.SpeedLimitRequestBody.Companion.NOT_AVAILABLE
                    }
                    // While this sink is still detecting, afterWritten is not called for its
                    // writes.
                    if (state != com.heytap.okhttp.extension.speed.SpeedLimitRequestBody.Companion.DETECTING) {
                        speedManager.afterWritten(speedDetector.getUpSpeed(), byteCount)
                    }
                }

                // Flow is recorded on both paths, whether limiting is on or off.
                if (speedDetector.shouldRecordFlow()) {
                    speedDetector.recordUpFlow(byteCount)
                }
            }

            private fun detectSpeedIfNecessary() {
                if (canDetect() && speedDetector.isUpDetectTimeArrived()) {
                    // The time is tested again under a lock on the SpeedDetector class, which
                    // response bodies also use, before detectUpSpeed runs.
                    synchronized(SpeedDetector::class.java) {
                        if (speedDetector.isUpDetectTimeArrived()) {
                            speedDetector.detectUpSpeed()
                            state = com.heytap.okhttp.extension.speed.SpeedLimitRequestBody.Companion.DETECTING
                        }
                    }
                }
            }

            private fun canDetect(): Boolean {
                return state == com.heytap.okhttp.extension.speed.SpeedLimitRequestBody.Companion.AVAILABLE
            }

        }
    }

    @Keep
    companion object {
        // 状态
        const val AVAILABLE = 0                     // 可检测上行速度
        const val DETECTING = 1                     // 正在检测上行速度
        const val NOT_AVAILABLE = 2                 // 无法检测上行速度
    }
}
