/*
 * Suspend callbacks receive either a failure code with an optional message or a typed success
 * response.
 */
package com.coloros.timemanagement.net

interface ResultHandler<T> {
    suspend fun onFailed(code: Int, message: String?)
    suspend fun onSuccess(response: T)
}
