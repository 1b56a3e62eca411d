package com.heytap.nearx.cloudconfig.observable

/** Ends a subscription: no more values reach it. */
fun interface Disposable {
    fun dispose()
}
