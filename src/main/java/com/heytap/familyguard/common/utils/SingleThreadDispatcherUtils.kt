/*
 * Coroutines dispatched here run one at a time on a single pool thread.
 */
package com.heytap.familyguard.common.utils

import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher

object SingleThreadDispatcherUtils {
    val singleThreadDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
}
