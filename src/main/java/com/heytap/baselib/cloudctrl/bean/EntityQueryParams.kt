/*
 * Holds string query parameters in a mutable map, plus an optional default value.
 */
package com.heytap.baselib.cloudctrl.bean

data class EntityQueryParams(val queryMap: MutableMap<String, String> = mutableMapOf(), var defaultValue: Any? = null) {
    fun appendParam(key: String, value: String) {
        queryMap[key] = value
    }
}
