/*
 * Hands out one RetryLogic per non-blank productId. Each instance is held weakly, so once it is
 * collected the next get creates a fresh, unsubscribed one.
 */
package com.heytap.okhttp.extension.retry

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
        // This is null both for an unknown productId and for an instance already collected.
        var logic = cache[productId]?.get()

        if (logic == null) {
            logic = RetryLogic()
            cache[productId] = WeakReference(logic)
        }
        return logic
    }
}
