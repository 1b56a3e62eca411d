package com.heytap.familyguard.common.network.proxy

import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.coroutines.Continuation

/**
 * A Kotlin suspend function is compiled with a Continuation as its last parameter.
 */
fun Method.isSuspendMethod(): Boolean {
    return parameterTypes.lastOrNull() == Continuation::class.java
}

/**
 * The declared return type of a suspend function, read off its Continuation<? super T> parameter;
 * null when the method is not a suspend function or the type is not recorded.
 */
fun Method.getSuspendReturnType(): Type? {
    if (!isSuspendMethod()) {
        return null
    }
    val continuationType = genericParameterTypes.lastOrNull() as? ParameterizedType ?: return null
    return when (val argument = continuationType.actualTypeArguments.firstOrNull()) {
        is WildcardType -> argument.lowerBounds.firstOrNull() ?: argument.upperBounds.firstOrNull()
        else -> argument
    }
}

/**
 * Replaces the element at index in place, whatever the array's declared element type.
 */
@Suppress("UNCHECKED_CAST")
fun Array<*>.updateAt(index: Int, value: Any?) {
    (this as Array<Any?>)[index] = value
}
