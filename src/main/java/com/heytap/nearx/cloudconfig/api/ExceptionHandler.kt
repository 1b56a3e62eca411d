package com.heytap.nearx.cloudconfig.api

/** Receives the exceptions that the cloud-config library catches. */
interface ExceptionHandler {
    fun onUnexpectedException(msg: String, throwable: Throwable)
}
