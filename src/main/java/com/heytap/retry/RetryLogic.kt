/*
 * Maps a host to a retry count from cloud-config entries; setCloudConfigCtrl subscribes once, and
 * each emission replaces the whole list.
 */
package com.heytap.retry

import com.heytap.nearx.cloudconfig.CloudConfigCtrl

class RetryLogic {

    @Volatile
    private var hasInit: Boolean = false

    private var list: List<RetryEntity>? = null

    /**
     * Returns the first matching entry's count clamped to 0..2, so "5" gives 2 and "-3" gives 0.
     * An unparsable count gives 1, and no list or no match gives 0.
     */
    fun isRetry(host: String): Int {
        list?.forEach {
            if (it.retryUrl == host) {
                return try {
                    val intValue = it.retryCount.toInt()
                    if (intValue > 2) {
                        2
                    } else if (intValue >= 0) {
                        intValue
                    } else {
                        0
                    }
                } catch (ex: Exception) {
                    1
                }
            }
        }
        return 0
    }

    fun setCloudConfigCtrl(cloudConfigCtrl: CloudConfigCtrl) {
        if (hasInit) {
            return
        }
        // The flag is checked again under the lock so that only the first caller subscribes.
        synchronized(this) {
            if (hasInit) {
                return
            }
            hasInit = true
        }
        val setting = cloudConfigCtrl.create(RetryUpdate::class.java)
        setting.urlOb.subscribe {
            this.list = it
        }
    }

}
