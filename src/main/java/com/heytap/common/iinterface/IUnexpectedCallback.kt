package com.heytap.common.iinterface

/** Told of exceptions that the network libraries catch and cannot report otherwise. */
interface IUnexpectedCallback {
    fun onUnexpectedException(msg: String, throwable: Throwable)
}
