/*
 * Pairs a value of type T with one of the Status codes and an optional message. The factory
 * methods choose the code, and only error sets the message; loading and error accept null data.
 */
package com.heytap.familyguard.leavemessage.network.stateCallback

import androidx.annotation.Keep

@Keep
data class Resource<out T>(val status: Int, val data: T?, val message: String?) {
    @Keep
    companion object {
        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }

        fun <T> success(data: T): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> error(msg: String, data: T?): Resource<T> {
            return Resource(Status.ERROR, data, msg)
        }

        fun <T> default(data: T): Resource<T> {
            return Resource(Status.DEFAULT, data, null)
        }
    }
}
