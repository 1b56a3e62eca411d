/*
 * Drives periodic callbacks on the main thread through a Handler that reposts one message code to
 * itself. In countdown mode start fixes a deadline of now plus millisStartTime, and each message
 * calls onTick with the time left and finally onFinish. In count-up mode it calls onTick with a
 * growing value and never finishes on its own. start, cancel and message handling all lock the
 * instance, and cancel both drops queued messages and sets a flag that stops a message already
 * dispatched.
 */
package com.heytap.familyguard.common.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock

abstract class CountTimer(
    private var millisStartTime: Long,
    private val countDownInterval: Long,
    private val isCountDown: Boolean
) {

    private val handler: Handler
    private var countTime: Long = 0
    /**
     * Checked first in handleMessage so that a message dequeued before cancel ran does nothing;
     * start clears it.
     */
    private var cancelled = false

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()

    fun setMillisStartTime(millisStartTime: Long) {
        // Takes effect only on the next start; a running countdown keeps its deadline.
        this.millisStartTime = millisStartTime
    }

    @Synchronized
    fun cancel() {
        cancelled = true
        handler.removeMessages(MSG)
    }

    @Synchronized
    fun start(): CountTimer {
        cancelled = false
        // A zero or negative countdown calls onFinish synchronously on the calling thread and
        // posts nothing.
        if (millisStartTime <= 0 && isCountDown) {
            onFinish()
            return this
        }
        countTime =
            if (isCountDown) SystemClock.elapsedRealtime() + millisStartTime else millisStartTime
        handler.sendMessage(handler.obtainMessage(MSG))
        return this
    }

    init {
        handler = object : Handler(Looper.getMainLooper()) {

            override fun handleMessage(msg: Message) {
                synchronized(this@CountTimer) {
                    if (cancelled) {
                        return
                    }
                    if (isCountDown) {
                        val millisLeft = countTime - SystemClock.elapsedRealtime()
                        if (millisLeft <= 0) {
                            onFinish()
                        } else {
                            val lastTickStart = SystemClock.elapsedRealtime()
                            onTick(millisLeft)
                            // take into account user's onTick taking time to execute
                            val tickDuration = SystemClock.elapsedRealtime() - lastTickStart
                            var delay2: Long = 0
                            // In the last partial interval the next message aims at the deadline
                            // itself: 600 ms left and a 50 ms tick give a 550 ms delay, and that
                            // message then calls onFinish.
                            if (millisLeft < countDownInterval) {
                                delay2 = millisLeft - tickDuration
                                if (delay2 < 0) {
                                    delay2 = 0
                                }
                            } else {
                                delay2 = countDownInterval - tickDuration
                                // special case: user's onTick took more than interval to
                                // complete, skip to next interval
                                while (delay2 < 0) {
                                    delay2 += countDownInterval
                                }
                            }
                            sendMessageDelayed(obtainMessage(MSG), delay2)
                        }
                    } else {
                        val lastTickStart = SystemClock.elapsedRealtime()
                        onTick(countTime)
                        // Same tick-time compensation as the countdown branch: with interval 1000,
                        // a 1200 ms onTick gives -200, which wraps to 800.
                        var delay2 = countDownInterval - (SystemClock.elapsedRealtime() - lastTickStart)
                        while (delay2 < 0) {
                            delay2 += countDownInterval
                        }
                        sendMessageDelayed(obtainMessage(MSG), delay2)
                        // The first tick reports millisStartTime; each later tick reports one
                        // interval more.
                        countTime += countDownInterval
                    }
                }
            }
        }
    }

    companion object {
        private const val MSG = 1
    }
}
