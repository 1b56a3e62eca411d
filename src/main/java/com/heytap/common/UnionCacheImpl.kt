/*
 * Keeps a concurrent map of lists by key that memory() exposes directly and that the database and
 * http loaders read and fill once saveInMem gives them a key. Loaders are set up by chained calls
 * and then read with get(), or with async(), which runs get() on the executor and calls the
 * callback on that thread. Loaders never store an empty list and treat a stored empty list as a
 * miss, so an empty result is fetched again on the next read.
 */
package com.heytap.common

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * One memory cache shared by the database and network loaders that it makes. Loaders that save
 * into memory read it first and fall back to their source when it holds nothing under their key.
 */
internal class UnionCacheImpl<T> private constructor(private val executor: ExecutorService) : HeyUnionCache<T> {

    /**
     * Shared by memory() and by every loader of this instance; async loads write it from executor
     * threads.
     */
    private val memCache = ConcurrentHashMap<String, List<T>>()

    private val memory = object : MemCacheLoader<T> {
        override fun get(key: String): List<T> = memCache[key] ?: emptyList()

        override fun put(key: String, data: List<T>) {
            memCache[key] = data
        }

        override fun remove(key: String) {
            memCache.remove(key)
        }
    }

    override fun database(dataProvider: () -> List<T>): DatabaseCacheLoader<T> = DatabaseLoader(dataProvider)

    override fun http(dataProvider: () -> List<T>): RequestDataLoader<T> = RequestLoader(dataProvider)

    override fun memory(): MemCacheLoader<T> = memory

    private abstract inner class BaseLoader : GetLoader<T> {
        protected var memKey: String? = null

        /**
         * A loader without a key, a missing entry and an empty list all count as a miss.
         */
        protected fun fromMem(): List<T>? = memKey?.let { memCache[it] }?.takeIf { it.isNotEmpty() }

        protected fun toMem(data: List<T>) {
            val key = memKey ?: return
            // An empty result leaves any existing entry in place instead of overwriting it.
            if (data.isNotEmpty()) memCache[key] = data
        }

        override fun async(callback: CacheAsyncCallback<List<T>>?) {
            executor.execute {
                val data = get()
                callback?.call(data)
            }
        }
    }

    private inner class DatabaseLoader(private val provider: () -> List<T>) : BaseLoader(), DatabaseCacheLoader<T> {
        private var expireAction: (() -> Unit)? = null
        private var policy: ((List<T>) -> Boolean)? = null

        override fun dropIfExpire(expireAction: () -> Unit, policy: (List<T>) -> Boolean): DatabaseCacheLoader<T> {
            this.expireAction = expireAction
            this.policy = policy
            return this
        }

        override fun saveInMem(key: String): DatabaseCacheLoader<T> {
            memKey = key
            return this
        }

        /**
         * Removes only this loader's key; other entries and other loaders' keys stay.
         */
        override fun clearInMem() {
            memKey?.let { memCache.remove(it) }
        }

        override fun get(): List<T> {
            // A memory hit returns without calling the provider or the policy, so the policy only
            // judges lists freshly read from the provider.
            fromMem()?.let { return it }
            val data = provider()
            // Expired data is dropped: the expire action runs and nothing is returned or kept.
            if (data.isNotEmpty() && policy?.invoke(data) == true) {
                expireAction?.invoke()
                return emptyList()
            }
            toMem(data)
            return data
        }
    }

    private inner class RequestLoader(private val provider: () -> List<T>) : BaseLoader(), RequestDataLoader<T> {
        private var isExpired: () -> Boolean = { false }

        override fun expireIf(isExpired: () -> Boolean): RequestDataLoader<T> {
            this.isExpired = isExpired
            return this
        }

        override fun saveInMem(key: String): RequestDataLoader<T> {
            memKey = key
            return this
        }

        override fun get(): List<T> {
            // isExpired runs on every get; when it is true memory is skipped, and a non-empty
            // provider result replaces the cached list.
            if (!isExpired()) fromMem()?.let { return it }
            val data = provider()
            toMem(data)
            return data
        }
    }

    companion object {
        /**
         * One cached thread pool, created on first use and shared by all instances made without an
         * executor.
         */
        private val defaultExecutor: ExecutorService by lazy { Executors.newCachedThreadPool() }

        fun <T> instance(): HeyUnionCache<T> = UnionCacheImpl(defaultExecutor)

        fun <T> instance(executor: ExecutorService): HeyUnionCache<T> = UnionCacheImpl(executor)
    }
}
