package com.heytap.okhttp.extension.speed

/**
 * Holds the speed limits and paces the limited bodies. Speeds are in bytes per second. A direction
 * is limited either by a percentage of its measured full speed or by a fixed upper bound; a lower
 * bound, when set, keeps the pace from dropping below it. Each read or write is timed between
 * before* and after*, and the calling thread sleeps for whatever the chunk took less than the
 * limited speed allows.
 */
class SpeedManager {

    @Volatile
    private var downLimit = 1.0

    @Volatile
    private var upLimit = 1.0

    @Volatile
    private var downSpeed = 0L

    @Volatile
    private var upSpeed = 0L

    @Volatile
    private var minDownSpeed = 0L

    @Volatile
    private var minUpSpeed = 0L

    private val readStart = ThreadLocal<Long>()

    private val writeStart = ThreadLocal<Long>()

    fun setDownLimit(percentage: Double) {
        downLimit = percentage
    }

    fun setUpLimit(percentage: Double) {
        upLimit = percentage
    }

    fun setDownSpeed(speed: Long) {
        downSpeed = speed
    }

    fun setUpSpeed(speed: Long) {
        upSpeed = speed
    }

    fun setMinDownSpeed(speed: Long) {
        minDownSpeed = speed
    }

    fun setMinUpSpeed(speed: Long) {
        minUpSpeed = speed
    }

    fun isDownFlowLimit(): Boolean = downSpeed > 0 || downLimit < 1.0

    fun isUpFlowLimit(): Boolean = upSpeed > 0 || upLimit < 1.0

    fun beforeRead() {
        readStart.set(System.nanoTime())
    }

    /** [fullSpeed] is the last measured download speed, [read] the bytes just read. */
    fun afterRead(fullSpeed: Long, read: Long) {
        pace(readStart, allowedSpeed(fullSpeed, downLimit, downSpeed, minDownSpeed), read)
    }

    fun beforeWrite() {
        writeStart.set(System.nanoTime())
    }

    /** [fullSpeed] is the last measured upload speed, [written] the bytes just written. */
    fun afterWritten(fullSpeed: Long, written: Long) {
        pace(writeStart, allowedSpeed(fullSpeed, upLimit, upSpeed, minUpSpeed), written)
    }

    /** The fixed bound wins over the percentage; 0 means nothing to pace by yet. */
    private fun allowedSpeed(fullSpeed: Long, limit: Double, upperBound: Long, lowerBound: Long): Long {
        val speed = if (upperBound > 0) upperBound else (fullSpeed * limit).toLong()
        if (speed <= 0) {
            return 0
        }
        return if (lowerBound > 0) maxOf(speed, lowerBound) else speed
    }

    private fun pace(start: ThreadLocal<Long>, speed: Long, bytes: Long) {
        val begin = start.get() ?: return
        start.remove()
        if (speed <= 0 || bytes <= 0) {
            return
        }
        val allowedMillis = bytes * 1000 / speed
        val spentMillis = (System.nanoTime() - begin) / (1000 * 1000)
        if (allowedMillis > spentMillis) {
            try {
                Thread.sleep(allowedMillis - spentMillis)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            }
        }
    }
}
