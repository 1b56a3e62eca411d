/*
 * Callback that receives a message and the throwable for each unexpected exception.
 */
package com.heytap.baselib.cloudctrl.api

interface ExceptionHandler {

    fun onUnexpectedException(message: String, throwable: Throwable)
}
