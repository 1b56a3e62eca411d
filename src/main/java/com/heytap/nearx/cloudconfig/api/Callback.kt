package com.heytap.nearx.cloudconfig.api

import androidx.annotation.Keep

/**
 * The result of a step task run in the background: its output, or what stopped it.
 */
@Keep
interface Callback<T> {

    fun onResult(result: T)

    fun onError(e: Throwable)
}
