/*
 * Maps a host to a retry count using RetryEntity rules pushed from cloud config.
 * setCloudConfigCtrl subscribes at most once per instance, and each emission replaces the whole
 * list. Until a list arrives, isRetry returns 0 for every host.
 */
package com.heytap.okhttp.extension.retry

import com.heytap.nearx.cloudconfig.CloudConfigCtrl

class RetryLogic {

    @Volatile
    private var hasInit: Boolean = false

    private var list: List<RetryEntity>? = null

    /**
     * The first entry whose retryUrl equals host decides the result, which is clamped to 0..2. For
     * example, "5" gives 2, "-1" gives 0 and "abc" gives 1.
     */
    fun isRetry(host: String): Int {
        val l = list
        if (l != null) {
            for (it in l) {
                if (it.retryUrl == host) {
                    return try {
                        val int = Integer.parseInt(it.retryCount)
                        if (int >= 0) {
                            if (int > 2) {
                                2
                            } else {
                                int
                            }
                        } else {
                            0
                        }

                    } catch (e: Exception) {
                        1
                    }
                }
            }

        }
        return 0

    }

    fun setCloudConfigCtrl(cloudConfigCtrl: CloudConfigCtrl) {
        // The flag is rechecked under the lock, so only the first caller subscribes.
        if (!hasInit) {
            synchronized(this) {
                if (hasInit) return
                hasInit = true
            }
            cloudConfigCtrl.create(RetryUpdate::class.java).getUrlOb().apply {
                subscribe {
                    list = it
                }
            }
        }
    }
}
