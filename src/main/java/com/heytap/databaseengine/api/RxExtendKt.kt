/*
 * Turns RxJava Observables into suspend functions. One yields the first emitted value, and the
 * other reports only whether the stream completed or errored. Each subscribes an anonymous
 * Observer that keeps the Disposable from onSubscribe and disposes it when the continuation
 * resumes.
 */
package com.heytap.databaseengine.api

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Resumes with the first item, or with null if the source completes empty; an error is rethrown at
 * the suspension point.
 */
private suspend fun <T : Any> awaitDBFirst(source: Observable<T>): T? =
    suspendCancellableCoroutine { cont: CancellableContinuation<T?> ->
        source.subscribe(object : Observer<T> {
            lateinit var subscription: Disposable
            private var value: T? = null
            override fun onComplete() {
                cont.resume(value)
                subscription.dispose()
            }

            override fun onError(e: Throwable) {
                cont.resumeWithException(e)
                subscription.dispose()
            }

            override fun onNext(t: T) {
                // Completes at the first item, so later items are never awaited.
                value = t
                onComplete()
            }

            override fun onSubscribe(subscription: Disposable) {
                this.subscription = subscription
                // Cancelling the waiting coroutine disposes the subscription.
                cont.invokeOnCancellation { subscription.dispose() }
            }
        })
    }

/**
 * 适用于非Flowable，非Flow
 * @return true if [source] was completed.
 * false if errored.
 */
suspend fun <T : Any> awaitOnComplete(source: Observable<T>): Boolean =
    suspendCoroutine { cont: Continuation<Boolean> ->
        source.subscribe(object : Observer<T> {
            lateinit var subscription: Disposable

            override fun onComplete() {
                subscription.dispose()
                cont.resume(true)
            }

            // An error yields false, and the exception itself is dropped.
            override fun onError(e: Throwable) {
                subscription.dispose()
                cont.resume(false)
            }

            override fun onNext(t: T) {
            }

            // suspendCoroutine is not cancellable, so the subscription lives until the source
            // terminates.
            override fun onSubscribe(subscription: Disposable) {
                this.subscription = subscription
            }
        })
    }


/**
 * 该方法与[awaitOnComplete]一样，订阅时，只获取一次值
 */
suspend fun <T : Any> awaitOnce(source: Observable<T>): T? {
    // Delegates to awaitDBFirst, so it returns the first value rather than a completion flag.
    return awaitDBFirst(source)
}
