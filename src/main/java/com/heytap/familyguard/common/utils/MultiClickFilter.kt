/*
 * Rejects clicks that come too soon after an earlier one, using two independent mechanisms.
 * isMultiClick(Long) compares SystemClock.uptimeMillis against one global last effective click
 * time. isMultiClick(target, delay) keeps a map from each target's hash code to its last click
 * time on SystemClock.elapsedRealtime, and prunes stale entries only when a new key appears. The
 * isEffectiveClick overloads negate these results and log them.
 */
package com.heytap.familyguard.common.utils

import android.os.SystemClock
import com.heytap.familyguard.common.log.OppoLog

object MultiClickFilter {
    private const val TAG = "MultiClickFilter"
    private const val DEFAULT_SIZE: Int = 5
    private const val DEFAULT_MULTI_CLICK_DELAY: Long = 500
    /**
     * A null target maps to this fixed key, so all null-target clicks share one entry.
     */
    private const val DEFAULT_HASH_CODE: Int = 3392903  //"null".hashCode

    private val quickMapView = HashMap<Int, Long>()
    /**
     * Keys are collected here first because removing from the HashMap inside its own forEach would
     * throw ConcurrentModificationException.
     */
    private val removeListKey = ArrayList<Int>()
    private var sLastEffectiveClickTime = 0L

    private fun checkAndCleanList(currentRealTime: Long, multiClickDelay: Long = DEFAULT_MULTI_CLICK_DELAY) {
        if (quickMapView.isNotEmpty()) {
            OppoLog.d(TAG, "checkAndCleanList \${quickMapView.size}")
            // Pruning starts only once the map holds at least DEFAULT_SIZE (5) entries, so up to
            // four stale entries can stay indefinitely.
            if (quickMapView.size < DEFAULT_SIZE) {
                return
            }
            quickMapView.forEach { (key, value) ->
                if (currentRealTime - value >= multiClickDelay) {
                    removeListKey.add(key)
                }
            }
            quickMapView.run {
                removeListKey.forEach { target ->
                    remove(target)
                }
            }
            removeListKey.clear()
        }
    }

    fun isEffectiveClick(): Boolean {
        return (!isMultiClick(DEFAULT_MULTI_CLICK_DELAY)).also { effectiveClick ->
            OppoLog.d(TAG, "isEffectiveClick = $effectiveClick")
        }
    }

    fun isMultiClick(multiClickDelay: Long): Boolean {
        val currentTime = SystemClock.uptimeMillis()

        // The boundary is inclusive, and a rejected click does not move the timestamp. With the
        // last effective click at 1000 and a delay of 500, clicks at 1400 and 1500 are rejected
        // and a click at 1600 is accepted.
        return if (currentTime - sLastEffectiveClickTime <= multiClickDelay) {
            true
        } else {
            // The clock is read again here instead of reusing currentTime.
            sLastEffectiveClickTime = SystemClock.uptimeMillis()
            false
        }
    }

    fun isEffectiveClick(target: Any? = null): Boolean {
        return (!isMultiClick(target, DEFAULT_MULTI_CLICK_DELAY)).also { effectiveClick ->
            OppoLog.d(TAG, "isEffectiveClick = $effectiveClick")
        }
    }

    fun isEffectiveClick(target: Any? = null, multiClickDelay: Long = DEFAULT_MULTI_CLICK_DELAY): Boolean {
        return (!isMultiClick(target, multiClickDelay)).also { effectiveClick ->
            OppoLog.d(TAG, "isEffectiveClick = $effectiveClick")
        }
    }

    fun isMultiClick(target: Any? = null, multiClickDelay: Long = DEFAULT_MULTI_CLICK_DELAY): Boolean {
        // Targets are identified only by hashCode, so distinct objects with equal hash codes share
        // one entry.
        val hashCode = target?.hashCode() ?: DEFAULT_HASH_CODE
        val currentRealTime = SystemClock.elapsedRealtime()
        var isMultiClick = false

        val lastClickTime = quickMapView[hashCode]
        if (lastClickTime == null) {
            checkAndCleanList(currentRealTime, multiClickDelay)
        } else {
            if (currentRealTime - lastClickTime <= multiClickDelay) {
                OppoLog.i(TAG, "isMultiClick you click [\$target] too fast, try again later")
                isMultiClick = true
            }
        }
        // The time is stored even when the click is rejected, so rapid taps keep extending the
        // block. With a delay of 500, clicks at 0, 400 and 800 reject both later taps, because 800
        // is measured from 400.
        quickMapView[hashCode] = currentRealTime
        return isMultiClick
    }
}
