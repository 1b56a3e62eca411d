package com.heytap.nearx.cloudconfig.bean

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable

internal object Util {

    /**
     * The view of [context] (whose class is [contextRawType]) as its supertype [supertype], with
     * the type variables that [context] fixes filled in: `HashMap<String, Int>` seen as [Map]
     * gives `Map<String, Int>`. Null when [supertype] is not a supertype of [contextRawType].
     */
    fun getSupertype(context: Type, contextRawType: Class<*>, supertype: Class<*>): Type? {
        if (contextRawType == supertype) return context
        val bindings = HashMap<TypeVariable<*>, Type>()
        if (context is ParameterizedType) {
            contextRawType.typeParameters.forEachIndexed { i, v -> bindings[v] = context.actualTypeArguments[i] }
        }
        val parents = contextRawType.genericInterfaces.toList() + listOfNotNull(contextRawType.genericSuperclass)
        for (parent in parents) {
            val resolved = resolve(parent, bindings)
            val raw = when (resolved) {
                is Class<*> -> resolved
                is ParameterizedType -> resolved.rawType as Class<*>
                else -> continue
            }
            if (supertype.isAssignableFrom(raw)) return getSupertype(resolved, raw, supertype)
        }
        return null
    }

    private fun resolve(type: Type, bindings: Map<TypeVariable<*>, Type>): Type = when (type) {
        is TypeVariable<*> -> bindings[type] ?: type
        is ParameterizedType -> {
            val args = type.actualTypeArguments.map { resolve(it, bindings) }.toTypedArray()
            object : ParameterizedType {
                override fun getActualTypeArguments(): Array<Type> = args.clone()
                override fun getRawType(): Type = type.rawType
                override fun getOwnerType(): Type? = type.ownerType
                override fun toString(): String = "${(type.rawType as Class<*>).name}<${args.joinToString()}>"
            }
        }
        else -> type
    }
}
