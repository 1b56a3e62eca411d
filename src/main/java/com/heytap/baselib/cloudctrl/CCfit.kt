/*
 * Declares update checks, initialization state, init callbacks, and class-based loading or
 * creation of typed instances.
 */
package com.heytap.baselib.cloudctrl

import com.heytap.baselib.cloudctrl.observable.Observable

interface CCfit {
    fun checkUpdate(): Boolean
    fun hasInited(): Boolean
    fun addOnInitialized(callback: () -> Unit)
    fun <T> load(clazz: Class<T>): Observable<T>
    fun <T> create(clazz: Class<T>): T
}
