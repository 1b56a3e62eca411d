/*
 * Keeps a set of listeners and calls startObserving when the set goes from empty to non-empty and
 * stopObserving when it becomes empty again. Subclasses supply those two steps and call dispatch
 * to notify listeners.
 */
package com.coloros.sharescreen.statemanager.observer

import androidx.annotation.VisibleForTesting

import java.util.HashSet

abstract class BaseObserver<T> {

    /**
     * Because this is a set, adding the same listener twice keeps one entry, and a single remove
     * drops it.
     */
    private val listeners: HashSet<T> = HashSet()

    private var registered = false

    fun addListener(listener: T) {
        listeners += listener
        updateRegistration()
    }

    fun removeListener(listener: T) {
        listeners -= listener
        updateRegistration()
    }

    private fun updateRegistration() {
        val wasRegistered = registered
        val shouldBeRegistered = listeners.isNotEmpty()

        if (wasRegistered && !shouldBeRegistered) {
            stopObserving()
            registered = false
        } else if (!wasRegistered && shouldBeRegistered) {
            startObserving()
            registered = true
        }
    }

    /**
     * Iterates over a copy, so listeners can add or remove themselves during dispatch; the order
     * they are called in is not defined.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    fun dispatch(func: (T) -> Unit) =
        listeners.toList().forEach(func)

    protected abstract fun startObserving()

    protected abstract fun stopObserving()
}
