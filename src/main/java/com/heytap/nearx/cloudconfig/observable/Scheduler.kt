/*
 * Hands actions to an executor. The only scheduler, io(), and executor() share one lazily created
 * cached thread pool, so work sent through either reuses the same threads, and new threads start
 * on demand.
 */
package com.heytap.nearx.cloudconfig.observable

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Where a subscription starts (subscribeOn) or where its values are delivered (observeOn). */
class Scheduler private constructor(private val executor: Executor) {

    fun execute(action: () -> Unit) {
        executor.execute(action)
    }

    companion object {
        private val ioExecutor: ExecutorService by lazy { Executors.newCachedThreadPool() }

        private val io by lazy { Scheduler(ioExecutor) }

        @JvmStatic
        fun io(): Scheduler = io

        @JvmStatic
        fun executor(): ExecutorService = ioExecutor
    }
}
