/*
 * Measures download and upload speed by counting the flow passed to recordDownFlow and
 * recordUpFlow during a STAT_TIME window, and periodically hands a snapshot to at most one
 * registered listener. detectDownSpeed and detectUpSpeed queue a measurement on a two-thread pool
 * only when none is pending for that direction. The runnable resets the counter, sleeps, converts
 * the count to a per-second speed and stamps the time. isDownDetectTimeArrived and
 * isUpDetectTimeArrived use that stamp to decide when a new measurement is due.
 * registerSpeedListener schedules the snapshot callback at the sample ratio;
 * unregisterSpeedListener cancels it.
 */
package com.heytap.okhttp.extension.speed

import android.util.Log
import com.heytap.common.iinterface.SpeedListener
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class SpeedDetector constructor(
        @Volatile private var listener: SpeedListener?,
        @Volatile private var sampleRatio: Long,
        private val manager: SpeedManager,
        @Volatile private var statConfig: SpeedStatConfig?

) {

    /**
     * Flow counted for the current download window; it is reset at the window's start and read and
     * zeroed at its end, so flow recorded between windows is discarded.
     */
    private val downFlow by lazy { AtomicLong(0) }
    private val upFlow by lazy { AtomicLong(0) }

    /**
     * Last measured download speed in flow units per second; stays 0 until the first measurement
     * completes.
     */
    @Volatile
    private var fullDownSpeed = 0L

    @Volatile
    private var fullUpSpeed = 0L

    /**
     * System.nanoTime stamp of the last completed download measurement; stays 0 until the first
     * measurement completes.
     */
    @Volatile
    private var lastDownTrafficStatTime = 0L

    @Volatile
    private var lastUpTrafficStatTime = 0L

    /**
     * True from the moment a download measurement is queued until its runnable finishes, which
     * keeps measurements from overlapping.
     */
    private val downSpeedDetecting by lazy { AtomicBoolean(false) }


    private val upSpeedDetecting by lazy { AtomicBoolean(false) }


    /**
     * Two threads, so a download and an upload measurement, each blocking for STAT_TIME, can run
     * side by side.
     */
    private val executor by lazy { Executors.newFixedThreadPool(2) }

    private val callbackExecutor by lazy { Executors.newScheduledThreadPool(2) }

    @Volatile
    private var future: ScheduledFuture<*>? = null

    private val task by lazy {
        TaskRunnable(this)
    }

    private val downFlowTask by lazy {
        DownFlowRunnable(this)
    }

    private val upFlowTask by lazy {
        UpFlowRunnable(this)
    }

    /** 开始下行网速检测*/
    fun detectDownSpeed() {
        // Only the caller that flips the flag submits the task; the runnable's finally block
        // clears it again.
        if (downSpeedDetecting.compareAndSet(false, true)) {
            executor.execute(downFlowTask)
        }
    }

    /** 开始上行网速检测*/
    fun detectUpSpeed() {
        if (upSpeedDetecting.compareAndSet(false, true)) {
            executor.execute(upFlowTask)
        }
    }

    fun getDetectSpeed(): DetectSpeed {
        // Nanosecond differences are divided by 10^9 and truncated, e.g. 2.7e9 ns since the last
        // measurement gives 2.
        return DetectSpeed(fullDownSpeed, fullUpSpeed,
                (System.nanoTime() - lastDownTrafficStatTime) / (1000 * 1000 * 1000),
                (System.nanoTime() - lastUpTrafficStatTime) / (1000 * 1000 * 1000))
    }

    fun getDownSpeed(): Long {
        return fullDownSpeed
    }

    fun getUpSpeed(): Long {
        return fullUpSpeed
    }

    fun isDownSpeedDetecting(): Boolean {
        return downSpeedDetecting.get()
    }

    fun isUpSpeedDetecting(): Boolean {
        return upSpeedDetecting.get()
    }

    /**
     * Called whether or not a measurement is running; only flow arriving inside a window counts
     * toward a speed.
     */
    fun recordDownFlow(flow: Long) {
        downFlow.getAndAdd(flow)
    }

    fun recordUpFlow(flow: Long) {
        upFlow.getAndAdd(flow)

    }

    fun setStatConfig(statConfig: SpeedStatConfig?) {
        this.statConfig = statConfig
    }

    private fun getDefaultTimeInterval(): Long {
        return INTERVAL
    }

    /**
     * The interval comes from the stat config, which may pick it from the current speed, and is
     * compared directly with a nanosecond difference; without a config the 30 s default applies.
     */
    fun isDownDetectTimeArrived(): Boolean {
        return System.nanoTime() - lastDownTrafficStatTime > statConfig?.getDownStatTimeInterval(fullDownSpeed)
                ?: getDefaultTimeInterval()
    }

    fun isUpDetectTimeArrived(): Boolean {
        return System.nanoTime() - lastUpTrafficStatTime > statConfig?.getUpStatTimeInterval(fullUpSpeed)
                ?: getDefaultTimeInterval()
    }

    @Synchronized
    fun registerSpeedListener(listener: SpeedListener, sampleRatio: Long): Boolean {
        // Only one listener at a time: while one is registered, further calls return false and
        // leave it in place. Synchronization makes the check and the set atomic with unregister.
        if (this.listener == null && !callbackExecutor.isShutdown) {
            return try {
                this.listener = listener
                this.sampleRatio = sampleRatio
                // Initial delay 0, so the first snapshot is delivered at once, then every
                // sampleRatio milliseconds.
                future = callbackExecutor.scheduleAtFixedRate(task, 0L, sampleRatio, TimeUnit.MILLISECONDS)
                true
            } catch (e: RejectedExecutionException) {
                Log.e(TAG, "reject task ${e.message}")
                // Cleared so that a later registration can try again.
                this.listener = null
                false
            }
        }
        return false
    }

    @Synchronized
    fun unregisterSpeedListener() {
        // cancel(false) lets a callback already running finish; the executor stays alive, so a new
        // listener can register afterwards.
        future?.cancel(false)
        listener = null
    }

    /**
     * Flow is worth recording only while a listener is registered.
     */
    fun shouldRecordFlow(): Boolean {
        return listener != null
    }

    /** Hands the listener the current speeds, once per sampling interval. */
    private class TaskRunnable(private val detector: SpeedDetector) : Runnable {
        override fun run() {
            // The listener is read once per run, so a run after unregistering delivers nothing.
            detector.listener?.onSpeedChanged(detector.getDetectSpeed())
        }
    }

    /**
     * Measures the full download speed: the flow counted during STAT_TIME milliseconds, in bytes
     * per second. Detection is over when it returns.
     */
    private class DownFlowRunnable(private val detector: SpeedDetector) : Runnable {
        override fun run() {
            try {
                detector.downFlow.set(0)
                Thread.sleep(STAT_TIME)
                // Multiplying before dividing keeps precision, e.g. 30000 counted in 150 ms gives
                // 30000 * 1000 / 150 = 200000 per second.
                detector.fullDownSpeed = detector.downFlow.getAndSet(0) * 1000 / STAT_TIME
                detector.lastDownTrafficStatTime = System.nanoTime()
            } catch (e: InterruptedException) {
                // An interrupted window keeps the previous speed and timestamp and restores the
                // thread's interrupt flag.
                Thread.currentThread().interrupt()
            } finally {
                detector.downSpeedDetecting.set(false)
            }
        }
    }

    /** Mirrors DownFlowRunnable for upload. */
    private class UpFlowRunnable(private val detector: SpeedDetector) : Runnable {
        override fun run() {
            try {
                detector.upFlow.set(0)
                Thread.sleep(STAT_TIME)
                detector.fullUpSpeed = detector.upFlow.getAndSet(0) * 1000 / STAT_TIME
                detector.lastUpTrafficStatTime = System.nanoTime()
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            } finally {
                detector.upSpeedDetecting.set(false)
            }
        }
    }

    companion object {
        const val TAG = "SpeedDetector"
        /**
         * STAT_TIME is the window length in milliseconds; INTERVAL is 30 seconds expressed in
         * nanoseconds.
         */
        const val STAT_TIME = 150L
        const val INTERVAL = 30 * 1000 * 1000 * 1000L
    }
}
