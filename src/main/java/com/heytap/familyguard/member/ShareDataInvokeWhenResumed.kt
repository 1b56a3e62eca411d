/*
 * Runs a callback on the main dispatcher, suspending the caller until it finishes.
 */
package com.heytap.familyguard.member

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun invokeWhenResumedOnMain(callback: () -> Unit) {
    withContext(Dispatchers.Main) {
        callback.invoke()
    }
}
