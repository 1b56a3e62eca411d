/*
 * Sealed result type: Success has code 1, Empty has 0, and Failure has 2 with an optional
 * exception and partial value.
 */
package com.coloros.timemanagement.util

sealed class TaskResult<T> private constructor(
    private val value: T?,
    val code: Int,
    private val exception: Exception? = null
) {
    class Success<T>(value: T) : TaskResult<T>(value, 1)

    class Empty<T> : TaskResult<T>(null, 0)

    class Failure<T>(exception: Exception?, value: T? = null) : TaskResult<T>(value, 2, exception)

    companion object
}
