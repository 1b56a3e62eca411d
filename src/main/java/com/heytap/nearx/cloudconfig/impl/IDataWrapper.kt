/*
 * Turns query results into the caller's return type, either the whole list or its first element.
 */
package com.heytap.nearx.cloudconfig.impl

import com.heytap.nearx.cloudconfig.bean.EntityQueryParams

/**
 * 封装IDataSource的返回值
 *
 */
interface IDataWrapper {
    companion object {
        /**
         * Default fallback wrapper.
         */
        internal val Default = object : IDataWrapper {
            // Normalises the query default to a list: null stays null, a list is kept, and any
            // other value becomes a one-item list.
            private fun value(value: Any?): List<*>? {
                return if (value == null) {
                    null
                } else {
                    if (value is List<*>) {
                        value
                    } else {
                        listOf(value)
                    }
                }
            }

            override fun <ResultT, ReturnT> wrap(queryParams: EntityQueryParams,
                                                 list: List<ResultT>?): ReturnT {
                var toList: List<*>? = list
                // An empty or null result falls back to the default. For example, an empty list
                // with default "x" and a String result type gives ["x"], which then yields "x".
                if (list == null || list.isEmpty()) {
                    toList = value(queryParams.defaultValue)
                }

                return (if (toList == null) null else {
                    // The unchecked cast to ReturnT puts the burden of type-matching on
                    // resultType().
                    if (List::class.java == queryParams.resultType()) {
                        toList
                    } else {
                        if (toList.isEmpty()) null else toList[0]
                    }
                }) as ReturnT
            }

        }
    }

    fun <ResultT, ReturnT> wrap(queryParams: EntityQueryParams,
                                list: List<ResultT>?): ReturnT
}
