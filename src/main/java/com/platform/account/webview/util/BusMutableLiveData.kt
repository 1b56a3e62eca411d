package com.platform.account.webview.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Event-bus live data: an observer gets only the values set after it started observing, not the
 * value that was already there.
 */
class BusMutableLiveData<T> : MutableLiveData<T>() {
    private var version = 0

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val start = version
        super.observe(owner) { value -> if (version > start) observer.onChanged(value) }
    }
}
