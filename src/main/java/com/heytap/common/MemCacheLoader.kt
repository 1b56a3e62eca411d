package com.heytap.common

/** The lists kept in memory by key; a missing key reads as an empty list. */
interface MemCacheLoader<T> {

    fun get(key: String): List<T>

    fun put(key: String, data: List<T>)

    fun remove(key: String)
}
