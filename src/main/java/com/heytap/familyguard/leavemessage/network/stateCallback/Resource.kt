package com.heytap.familyguard.leavemessage.network.stateCallback

import annotations.Keep2

/**
 * status holds one of the Status constants. message is non-null only when built by error().
 */
@Keep2
data class Resource<out T>(val status: Int, val data: T?, val message: String?) {
    @Keep2
    companion object {
        fun <T> loading(data: T): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }

        fun <T> success(data: T): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        /**
         * The only factory that sets message. data is still carried with the error.
         */
        fun <T> error(msg: String, data: T): Resource<T> {
            return Resource(Status.ERROR, data, msg)
        }

        fun <T> default(data: T): Resource<T> {
            return Resource(Status.DEFAULT, data, null)
        }
    }
}
