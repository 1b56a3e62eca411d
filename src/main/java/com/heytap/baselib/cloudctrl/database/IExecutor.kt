/*
 * Runs a step synchronously or via callback, with execution-state and cancellation control.
 */
package com.heytap.baselib.cloudctrl.database

interface IExecutor<in In, out Out> {
    fun execute(): Result<Out>

    fun enqueue(callback: Callback<Out>)

    fun isExecuted(): Boolean

    fun cancel()

}
