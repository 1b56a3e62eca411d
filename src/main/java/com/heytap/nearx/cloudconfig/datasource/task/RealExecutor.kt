package com.heytap.nearx.cloudconfig.datasource.task

import com.heytap.nearx.cloudconfig.api.Callback
import com.heytap.nearx.cloudconfig.api.ICloudStepTask
import com.heytap.nearx.cloudconfig.observable.Scheduler
import java.io.IOException

/**
 * Runs a step task: on the caller's thread (execute) or on the io scheduler, handing the result or
 * the failure to a callback (enqueue).
 */
abstract class RealExecutor<In, Out>(private val task: ICloudStepTask<In, Out>) {

    @Throws(IOException::class)
    fun execute(): Out = task.process()

    fun enqueue(callback: Callback<Out>) {
        Scheduler.io().execute {
            val result = try {
                task.process()
            } catch (e: Throwable) {
                callback.onError(e)
                return@execute
            }
            callback.onResult(result)
        }
    }
}
