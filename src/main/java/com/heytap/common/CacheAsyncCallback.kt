/*
 * Receives loaded data, such as the list that GetLoader.async reads on an executor.
 */
package com.heytap.common

interface CacheAsyncCallback<T> {
    fun call(data: T)
}
