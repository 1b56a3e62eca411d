package com.heytap.nearx.cloudconfig.util

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

/** The class behind a type: the raw class of a parameterized type, an array class for a generic array. */
fun Type.getRawType(): Class<*> = when (this) {
    is Class<*> -> this
    is ParameterizedType -> rawType as Class<*>
    is GenericArrayType -> java.lang.reflect.Array.newInstance(genericComponentType.getRawType(), 0).javaClass
    is TypeVariable<*> -> Any::class.java
    is WildcardType -> upperBounds[0].getRawType()
    else -> throw IllegalArgumentException("Unexpected type $this of ${javaClass.name}")
}

/** True when the type holds a type variable or a wildcard anywhere. */
fun Type?.hasUnresolvableType(): Boolean = when (this) {
    is Class<*> -> false
    is ParameterizedType -> actualTypeArguments.any { it.hasUnresolvableType() }
    is GenericArrayType -> genericComponentType.hasUnresolvableType()
    is TypeVariable<*>, is WildcardType -> true
    else -> this != null
}

/** The upper bound of type argument [index]: for `? extends X` it is X. */
fun getParameterUpperBound(index: Int, type: ParameterizedType): Type {
    val types = type.actualTypeArguments
    require(index in types.indices) { "Index $index not in range [0,${types.size}) for $type" }
    val paramType = types[index]
    return if (paramType is WildcardType) paramType.upperBounds[0] else paramType
}

fun Method.methodError(message: String, vararg args: Any?): IllegalArgumentException =
    methodError(null, message, *args)

fun Method.methodError(cause: Throwable?, message: String, vararg args: Any?): IllegalArgumentException =
    IllegalArgumentException(
        String.format(message, *args) + "\n    for method ${declaringClass.simpleName}.$name",
        cause
    )

fun Method.parameterError(position: Int, message: String, vararg args: Any?): IllegalArgumentException =
    methodError("$message (parameter #${position + 1})", *args)
