/*
 * Converts a throwable into a result value; factories supply resolvers per return type.
 */
package com.heytap.familyguard.common.network.proxy

import java.lang.reflect.Type

interface ThrowableResolver<T> {
    fun resolve(throwable: Throwable?): T

    interface Factory<T> {
        /**
         * 检测新返回参数是否是自己能处理的参数类型
         */
        fun create(type: Type): ThrowableResolver<T>?
    }
}
