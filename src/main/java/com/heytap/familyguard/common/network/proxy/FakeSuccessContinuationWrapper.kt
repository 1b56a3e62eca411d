/*
 * Turns failures of a coroutine continuation into successes: a successful result passes straight
 * through, and any exception is converted by the resolver into a value that resumes the original
 * continuation as a success.
 */
package com.heytap.familyguard.common.network.proxy

import com.heytap.familyguard.common.log.OppoLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class FakeSuccessContinuationWrapper<T>(
    original: Continuation<T>,
    private val throwableResolver: ThrowableResolver<T>
) : Continuation<T> {
    companion object {
        private const val TAG = "FakeSuccessContinuationWrapper"
    }
    private val original: Continuation<T> = original
    override val context: CoroutineContext = original.context

    override fun resumeWith(result: Result<T>) {
        if (result.isSuccess) {
            original.resumeWith(result)
        }
        // Non-null only for a failure, so each result resumes the original continuation once.
        result.exceptionOrNull()?.also {
            original.resumeWith(
                Result.success(throwableResolver.resolve(it))
            )
            OppoLog.d(TAG, "resumeWith: onFailure")
        }
    }
}
