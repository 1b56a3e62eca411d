/*
 * Process-wide entry point that validates arguments, then forwards speed limits to a SpeedManager
 * and listener and statistics calls to a SpeedDetector. Both are created once in SingletonHolder
 * and shared through instance. Each direction takes either a percentage limit or a fixed upper
 * bound: setting one writes a neutral value into the other (fixed speed 0, or percentage 1.0), so
 * the latest call replaces the other kind of limit.
 */
package com.heytap.okhttp.extension.speed

import com.heytap.common.iinterface.SpeedListener
import java.util.concurrent.TimeUnit

/**
 * 网速限制器（分发）
 *
 *
 */
class SpeedDispatcher private constructor(internal val speedManager: SpeedManager,
                                          internal val speedDetector: SpeedDetector) {

    /**
     * @param listener   网速变化时接收和分发回调的实体
     * @param ratio      采样间隔(网速计算和回调频率的控制参数，根据需要传入接口的回调间隔，或者根据需要设置详细的统计配置)
     *
     * @return           a boolean value indicated that if register successfully
     */

    fun registerSpeedListener(listener: SpeedListener, ratio: Int, timeUnit: TimeUnit): Boolean {
        if (ratio > 0) {
            // The interval becomes milliseconds before reaching the detector, e.g. 2 SECONDS gives
            // 2000; conversion from finer units truncates.
            val millisTimes = TimeUnit.MILLISECONDS.convert(ratio.toLong(), timeUnit)
            return speedDetector.registerSpeedListener(listener, millisTimes)
        } else {
            throw IllegalArgumentException("sample ratio must larger than 0")
        }

    }


    /**
     * 限制下行的最高网速为原先的百分比
     */
    fun setDownSpeedLimit(percentage: Double) {
        // Accepts the range (0, 1]; for example 0.5 passes, while 0 and 1.5 throw.
        if (percentage <= 0 || percentage > 1) {
            throw IllegalArgumentException("Percentage must be between 0~1")
        }
        speedManager.setDownLimit(percentage)
        // Writes a fixed download speed of 0 whenever a percentage limit is set.
        speedManager.setDownSpeed(0)
    }

    /**
     * 限制上行的最高网速为原先的百分比
     */
    fun setUpSpeedLimit(percentage: Double) {
        if (percentage <= 0 || percentage > 1) {
            throw IllegalArgumentException("Percentage must be between 0~1")
        }
        speedManager.setUpLimit(percentage)
        speedManager.setUpSpeed(0)
    }

    fun setDownSpeedLowerBound(speed: Long) {
        // Lower bounds must be positive; zero or negative values throw.
        if (speed > 0) {
            speedManager.setMinDownSpeed(speed)
        } else {
            throw IllegalArgumentException("speed must be lager than 0")
        }
    }

    fun setUpSpeedLowerBound(speed: Long) {
        if (speed > 0) {
            speedManager.setMinUpSpeed(speed)
        } else {
            throw IllegalArgumentException("speed must be lager than 0")
        }
    }

    /**
     * 限制下行的最高网速为一个固定值
     */

    fun setDownSpeedUpperBound(speed: Long) {
        if (speed > 0) {
            speedManager.setDownSpeed(speed)
            // Resets the percentage to 1.0 whenever a fixed upper bound is set.
            speedManager.setDownLimit(1.0)
        } else {
            throw IllegalArgumentException("speed must be lager than 0")
        }
    }

    /**
     * 限制上行的最高网速为一个固定值
     */
    fun setUpSpeedUpperBound(speed: Long) {
        if (speed > 0) {
            speedManager.setUpSpeed(speed)
            speedManager.setUpLimit(1.0)
        } else {
            throw IllegalArgumentException("speed must be lager than 0")
        }
    }

    fun getDetectSpeed(): DetectSpeed {
        return speedDetector.getDetectSpeed()
    }

    fun setStatConfig(config: SpeedStatConfig?) {
        speedDetector.setStatConfig(config)
    }


    fun unregisterSpeedListener() {
        speedDetector.unregisterSpeedListener()
    }

    /**
     * The holder is initialized on first access to instance, and the dispatcher and detector share
     * the same SpeedManager.
     */
    private object SingletonHolder {
        val speedManager: SpeedManager = SpeedManager()
        /**
         * No listener and a sample ratio of 1 until registerSpeedListener supplies real values.
         */
        val speedDetector: SpeedDetector = SpeedDetector(null, 1L, speedManager, null)
        val instance: SpeedDispatcher = SpeedDispatcher(speedManager, speedDetector)
    }

    companion object {

        val instance: SpeedDispatcher
            @JvmStatic
            get() = SingletonHolder.instance
    }

}
