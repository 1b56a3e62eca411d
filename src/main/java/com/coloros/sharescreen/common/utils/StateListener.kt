package com.coloros.sharescreen.common.utils

/**
 * Told of a new value of some state. Implement either form; [onStateChanged] passes on to
 * [onChanged] unless it is overridden.
 */
interface StateListener<T> {

    fun onChanged(value: T) {}

    fun onStateChanged(newState: T) {
        onChanged(newState)
    }
}
