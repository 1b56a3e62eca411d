package com.heytap.familyguard.common.network.proxy

import java.lang.reflect.Type

object ThrowableResolverFactory {
    private val throwableResolvers: MutableList<ThrowableResolver.Factory<*>> = mutableListOf()

    /**
     * The resolver answers for a continuation of the given return type, so it is handed out as a
     * resolver of Any, the type the proxies' continuations take.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun getThrowableResolver(type: Type): ThrowableResolver<Any>? {
        // Factories are tried in registration order; the first non-null resolver wins, and null
        // means none matched.
        throwableResolvers.forEach {
            val resolver = it.create(type)
            if (resolver != null) {
                return resolver as ThrowableResolver<Any>
            }
        }
        return null
    }

    @JvmStatic
    fun registerThrowableResolver(factory: ThrowableResolver.Factory<*>) {
        throwableResolvers.add(factory)
    }

}
