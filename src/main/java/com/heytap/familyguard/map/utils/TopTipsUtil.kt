/*
 * Holds time constants, a stored permission listener and helpers that read notify responses. The
 * three isNotify checks map response codes 0, -1 and 1 to success, failed and need-remain, and
 * each returns false for a null response.
 */
package com.heytap.familyguard.map.utils

import com.heytap.familyguard.map.data.NotifyResponse
import com.heytap.familyguard.map.network.NotifyPermissionOpenListener

object TopTipsUtil {
    private var notifyOpenListener: NotifyPermissionOpenListener? = null
    const val SECOND: Long = 1000L
    const val MIN: Long = 60 * 1000L
    const val HOUR: Long = 60 * MIN
    const val DAY: Long = 24 * HOUR

    // 1h 换算 ms
    const val ONE_HOUR_MILLI: Int = 60 * 60 * 1000
    const val TYPE_TIPS = 6

    @JvmStatic
    fun setNotifyOpenListener(listener: NotifyPermissionOpenListener) {
        notifyOpenListener = listener
    }

    @JvmStatic
    fun isNotifySuccess(notifyResponse: NotifyResponse?): Boolean {
        return notifyResponse != null && notifyResponse.code == 0
    }

    @JvmStatic
    fun isNotifyFailed(notifyResponse: NotifyResponse?): Boolean {
        return notifyResponse != null && notifyResponse.code == -1
    }

    @JvmStatic
    fun isNotifyNeedRemain(notifyResponse: NotifyResponse?): Boolean {
        return notifyResponse != null && notifyResponse.code == 1
    }


    /**
     * 将过期时间换成小时
     */
    @JvmStatic
    fun convertToHours(expireTime: Long): Int {
        // Hours are rounded up and capped at 24: 5,400,000 ms gives 1 with a remainder, so 2.
        // Exactly 3,600,000 ms returns 1, and anything past 24 hours returns 24.
        val hours: Long = expireTime / ONE_HOUR_MILLI
        return hours.run {
            if (expireTime % ONE_HOUR_MILLI > 0) {
                hours + 1
            } else {
                hours
            }
        }.run {
            if (this > 24) 24 else this.toInt()
        }
    }


}
