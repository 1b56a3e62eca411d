/*
 * Runs a callback once on a java.util.Timer thread after a delay, 60000 ms by default, and returns
 * the Timer so the caller can cancel it before it fires.
 */
package com.coloros.sharescreen.common.utils

import java.util.Timer
import java.util.TimerTask

object TimerUtil {

    fun createTimerAndStart(function: (() -> Unit)?): Timer {
        return createTimerAndStart(60 * 1000, function)
    }

    fun createTimerAndStart(time: Long, function: (() -> Unit)?): Timer {
        LogUtil.debug("TimerUtil", "createTimerAndStart()")
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                LogUtil.debug("TimerUtil", "timer finish")
                function?.invoke()
            }
        }, time)
        return timer
    }
}
