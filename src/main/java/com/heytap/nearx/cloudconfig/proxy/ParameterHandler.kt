package com.heytap.nearx.cloudconfig.proxy

import com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import com.heytap.nearx.cloudconfig.util.parameterError
import java.lang.reflect.Method

/** Puts the argument of one annotated parameter of a config-interface method into a query. */
abstract class ParameterHandler<out T> {

    abstract fun apply(params: EntityQueryParams, value: @UnsafeVariance T?)

    /** @Default: the answer when the config holds no matching entity. */
    class DefaultValue<out T>(private val method: Method, private val position: Int) : ParameterHandler<T>() {
        override fun apply(params: EntityQueryParams, value: @UnsafeVariance T?) {
            params.defaultValue = value
        }
    }

    /** @QueryName: the field [fieldName] must equal the argument. */
    class QueryName<out T>(
        private val method: Method,
        private val position: Int,
        private val fieldName: String
    ) : ParameterHandler<T>() {
        override fun apply(params: EntityQueryParams, value: @UnsafeVariance T?) {
            if (value == null) throw method.parameterError(position, "Query parameter \"$fieldName\" value must not be null.")
            params.queryMap[fieldName] = value.toString()
        }
    }

    /** @QueryMap: every entry is a field that must equal its value. */
    class QueryMap<out T>(private val method: Method, private val position: Int) : ParameterHandler<T>() {
        override fun apply(params: EntityQueryParams, value: @UnsafeVariance T?) {
            entries(method, position, value).forEach { (k, v) -> params.queryMap[k] = v }
        }
    }

    /** @QueryLike: every entry is a field that must contain its value. */
    class QueryLike<out T>(private val method: Method, private val position: Int) : ParameterHandler<T>() {
        override fun apply(params: EntityQueryParams, value: @UnsafeVariance T?) {
            entries(method, position, value).forEach { (k, v) -> params.queryLike[k] = v }
        }
    }

    companion object {
        private fun entries(method: Method, position: Int, value: Any?): List<Pair<String, String>> {
            val map = value as? Map<*, *> ?: throw method.parameterError(position, "Query map was null")
            return map.map { (k, v) ->
                if (k == null) throw method.parameterError(position, "Query map contained null key.")
                if (v == null) throw method.parameterError(position, "Query map contained null value for key '$k'.")
                k.toString() to v.toString()
            }
        }
    }
}
