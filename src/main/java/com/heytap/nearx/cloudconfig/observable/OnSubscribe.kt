package com.heytap.nearx.cloudconfig.observable

/** Starts a subscription: calls [subscriber] with each value it has (now or later). */
interface OnSubscribe<T> {
    fun call(subscriber: (T) -> Unit)
}
