/*
 * Service base whose coroutines, launched on the service itself, run on the main thread and are
 * all cancelled in onDestroy through the shared MainScope job.
 */
package com.coloros.sharescreen.common.base

import android.app.Service
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * MainScope service
 *
 */
abstract class MainScopeService : Service(), CoroutineScope {
    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
