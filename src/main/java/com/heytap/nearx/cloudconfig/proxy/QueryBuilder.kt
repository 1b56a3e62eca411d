package com.heytap.nearx.cloudconfig.proxy

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import com.heytap.nearx.cloudconfig.observable.Observable

/** A query on one config, built step by step: `from(id).defaultValue(v).observable(Foo::class.java)`. */
class QueryBuilder internal constructor(
    private val ctrl: CloudConfigCtrl,
    private val params: EntityQueryParams
) {
    fun defaultValue(value: Any?) = apply { params.defaultValue = value }

    @Suppress("UNCHECKED_CAST")
    fun <T> observable(entity: Class<T>): Observable<T> =
        ctrl.answer(params, null, ObservableOf(entity)) as Observable<T>

    @Suppress("UNCHECKED_CAST")
    fun <T> observableList(entity: Class<T>): Observable<List<T>> =
        ctrl.answer(params, null, ObservableOf(ListOf(entity))) as Observable<List<T>>

    private class ObservableOf(private val arg: java.lang.reflect.Type) : java.lang.reflect.ParameterizedType {
        override fun getActualTypeArguments() = arrayOf(arg)
        override fun getRawType() = Observable::class.java
        override fun getOwnerType(): java.lang.reflect.Type? = null
    }

    private class ListOf(private val arg: java.lang.reflect.Type) : java.lang.reflect.ParameterizedType {
        override fun getActualTypeArguments() = arrayOf(arg)
        override fun getRawType() = List::class.java
        override fun getOwnerType(): java.lang.reflect.Type? = null
    }
}
