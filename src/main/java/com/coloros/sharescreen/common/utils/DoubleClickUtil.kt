/*
 * Debounces taps with one timestamp shared by both methods: a click counts as fast when it comes
 * within 1000 ms of the last accepted click, and only accepted clicks move that timestamp.
 */
package com.coloros.sharescreen.common.utils

import kotlin.math.abs

object DoubleClickUtil {

    private var lastClickTime: Long = 0
    private var lastClickKey: Int = 0

    fun isFastClick(): Boolean {
        val time = System.currentTimeMillis()
        val timeD = abs(time - lastClickTime) > 1000
        var flag = true
        if (timeD) {
            lastClickTime = time
            flag = false
        }
        return flag
    }

    fun isFastClickForKey(key: Int): Boolean {
        val time = System.currentTimeMillis()
        // A key different from the last one is always accepted and restarts the window for the new
        // key.
        if (lastClickKey != key) {
            lastClickKey = key
            lastClickTime = time
            return false
        }
        val timeD = abs(time - lastClickTime) > 1000
        var flag = true
        if (timeD) {
            lastClickTime = time
            lastClickKey = key
            flag = false
        }
        return flag
    }
}
