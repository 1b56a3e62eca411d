package com.heytap.familyguard.common.network.proxy

import java.lang.reflect.Type

object ThrowableResolverFactory {
    private val throwableResolvers: MutableList<ThrowableResolver.Factory<*>> = mutableListOf()

    @JvmStatic
    fun getThrowableResolver(type: Type): ThrowableResolver<*>? {
        // Factories are tried in registration order; the first non-null resolver wins, and null
        // means none matched.
        throwableResolvers.forEach {
            val resolver = it.create(type)
            if (resolver != null) {
                return resolver
            }
        }
        return null
    }

    @JvmStatic
    fun registerThrowableResolver(factory: ThrowableResolver.Factory<*>) {
        throwableResolvers.add(factory)
    }

}
