/*
 * Collects a config id and a default value, turns them into an EntityQueryParams and asks
 * CloudConfigCtrl to answer it as an observable. Both defaultValue overloads write the same field,
 * so the last one called wins.
 */
package com.heytap.nearx.cloudconfig.proxy

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import com.heytap.nearx.cloudconfig.observable.Observable

/** A query on one config, built step by step: `from(id).defaultValue(v).observable(Foo::class.java)`. */
class QueryBuilder internal constructor(
    private val ctrl: CloudConfigCtrl,
    private val configId: String
) {
    private var defaultValue: Any? = null

    fun defaultValue(value: Any?) = apply { defaultValue = value }

    /** The default of a list query. */
    fun defaultValue(value: List<Any?>) = apply { defaultValue = value }

    @Suppress("UNCHECKED_CAST")
    fun <T> observable(entity: Class<T>): Observable<T> = ctrl.answer(query(entity), true) as Observable<T>

    @Suppress("UNCHECKED_CAST")
    fun <T> observableList(entity: Class<T>): Observable<List<T>> =
        ctrl.answer(query(List::class.java), true) as Observable<List<T>>

    /**
     * Each call builds a new params object holding the default as it is at that moment, so a later
     * defaultValue call leaves queries already made unchanged.
     */
    private fun query(resultType: Class<*>) =
        EntityQueryParams(configId, resultType).also { it.defaultValue = defaultValue }
}
