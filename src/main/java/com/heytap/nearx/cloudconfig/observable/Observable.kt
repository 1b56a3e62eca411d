package com.heytap.nearx.cloudconfig.observable

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A small push stream. Subscribing runs the source for that subscriber; calling the observable
 * with a value ([invoke]) hands the value to every live subscriber. An exception thrown while a
 * value is handled goes to that subscriber's error handler; without one it is rethrown.
 */
class Observable<T> private constructor(
    private val source: (Subscriber<T>) -> Unit,
    private val onDispose: (() -> Unit)? = null
) {

    private val subscribers = CopyOnWriteArrayList<Subscriber<T>>()

    @Volatile
    private var subscribeScheduler: Scheduler? = null

    @Volatile
    private var observeScheduler: Scheduler? = null

    fun subscribeOn(scheduler: Scheduler): Observable<T> = apply { subscribeScheduler = scheduler }

    fun observeOn(scheduler: Scheduler): Observable<T> = apply { observeScheduler = scheduler }

    fun subscribe(onNext: (T) -> Unit): Disposable = subscribe(onNext, null)

    fun subscribe(onNext: (T) -> Unit, onError: ((Throwable) -> Unit)?): Disposable {
        val subscriber = Subscriber(onNext, onError, observeScheduler)
        subscribers += subscriber
        val start = {
            try {
                source(subscriber)
            } catch (e: Throwable) {
                subscriber.onError(e)
            }
        }
        subscribeScheduler?.execute(start) ?: start()
        return Disposable {
            subscriber.disposed = true
            subscriber.upstream?.dispose()
            subscribers.remove(subscriber)
            if (subscribers.isEmpty()) onDispose?.invoke()
        }
    }

    /** Emits [value] to the current subscribers; false when there is none left to take it. */
    operator fun invoke(value: T): Boolean {
        subscribers.forEach { it.onNext(value) }
        return subscribers.isNotEmpty()
    }

    fun <R> map(transform: (T) -> R): Observable<R> = Observable({ down ->
        down.upstream = subscribe({ down.onNext(transform(it)) }, { down.onError(it) })
    })

    fun filter(predicate: (T) -> Boolean): Observable<T> = Observable({ down ->
        down.upstream = subscribe({ if (predicate(it)) down.onNext(it) }, { down.onError(it) })
    })

    internal class Subscriber<T>(
        private val next: (T) -> Unit,
        private val error: ((Throwable) -> Unit)?,
        private val scheduler: Scheduler?
    ) {
        @Volatile
        var disposed = false

        @Volatile
        var upstream: Disposable? = null

        fun onNext(value: T) {
            if (disposed) return
            val deliver = {
                try {
                    next(value)
                } catch (e: Throwable) {
                    onError(e)
                }
            }
            scheduler?.execute(deliver) ?: deliver()
        }

        fun onError(e: Throwable) {
            if (disposed) return
            error?.invoke(e) ?: throw e
        }
    }

    companion object {
        /** [onDispose] runs when the last subscriber disposes of its subscription. */
        @JvmStatic
        @JvmOverloads
        fun <T> create(onSubscribe: OnSubscribe<T>, onDispose: (() -> Unit)? = null): Observable<T> =
            Observable({ subscriber -> onSubscribe.call { subscriber.onNext(it) } }, onDispose)

        @JvmStatic
        fun <T> just(vararg values: T): Observable<T> = Observable({ subscriber ->
            values.forEach { subscriber.onNext(it) }
        })
    }
}
