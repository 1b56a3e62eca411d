/*
 * Hands out one RetryLogic per product id and rejects blank ids. Entries are held weakly, so an
 * instance no longer referenced can be collected, and the next get then creates a new one.
 */
package com.heytap.retry

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object RetryLogicCache {

    private val cache by lazy {
        ConcurrentHashMap<String, WeakReference<RetryLogic>>()
    }

    fun get(productId: String): RetryLogic {
        if (productId.isBlank()) {
            throw IllegalArgumentException("productId can not be blank!")
        }
        var retryLogic = cache[productId]?.get()
        if (retryLogic != null) {
            return retryLogic
        }
        retryLogic = RetryLogic()
        cache[productId] = WeakReference(retryLogic)
        return retryLogic
    }

}
