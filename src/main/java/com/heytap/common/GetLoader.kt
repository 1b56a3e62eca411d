package com.heytap.common

/**
 * A source of a list that can be read now or on the cache's executor.
 */
interface GetLoader<T> {

    fun get(): List<T>

    /** Reads on the cache's executor and hands the list to [callback], if any. */
    fun async(callback: CacheAsyncCallback<List<T>>? = null)
}
