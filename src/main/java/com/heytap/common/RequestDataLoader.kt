package com.heytap.common

/**
 * Loads a list over the network. A list kept in memory is used until [expireIf] says it has
 * expired.
 */
interface RequestDataLoader<T> : GetLoader<T> {

    fun expireIf(isExpired: () -> Boolean): RequestDataLoader<T>

    fun saveInMem(key: String): RequestDataLoader<T>
}
