/*
 * Declares the entry point for building loaders that draw lists of T from a database or HTTP
 * provider, or from memory. The companion returns implementations from UnionCacheImpl.
 */
package com.heytap.common

import androidx.annotation.Keep
import java.util.concurrent.ExecutorService

@Keep
interface HeyUnionCache<T> {

    fun database(dataProvider: () -> List<T>): DatabaseCacheLoader<T>

    fun http(dataProvider: () -> List<T>): RequestDataLoader<T>

    fun memory(): MemCacheLoader<T>

    companion object {
        @Keep
        fun<T> instance(): HeyUnionCache<T> {
            return UnionCacheImpl.instance()
        }

        @Keep
        fun<T> instance(executor: ExecutorService): HeyUnionCache<T> {
            // Same as the no-argument form, except that the given executor is handed to
            // UnionCacheImpl.
            return UnionCacheImpl.instance(executor)
        }
    }
}
