/*
 * Turns a reflected interface method into a MethodParams holding a module id, the method and one
 * ParameterHandler per parameter. Builder.build first reads @Key from the method, or asks
 * ccfit.moduleInfo for the declaring class when the method has none. It then walks every parameter
 * and requires exactly one recognised annotation on each: @Default, @QueryName or @QueryMap. The
 * nonull flag taken from @Key requires some parameter to carry @Default. The parameter pass fills
 * Builder.parameterHandlers, and build reads that array only after the pass has run.
 */
package com.heytap.baselib.cloudctrl.bean

import com.heytap.baselib.cloudctrl.CloudConfigCtrl
import com.heytap.baselib.cloudctrl.anotation.Default
import com.heytap.baselib.cloudctrl.anotation.Key
import com.heytap.baselib.cloudctrl.anotation.QueryMap
import com.heytap.baselib.cloudctrl.anotation.QueryName
import com.heytap.baselib.cloudctrl.impl.ParameterHandler
import com.heytap.baselib.cloudctrl.util.getParameterUpperBound
import com.heytap.baselib.cloudctrl.util.getRawType
import com.heytap.baselib.cloudctrl.util.hasUnresolvableType
import com.heytap.baselib.cloudctrl.util.methodError
import com.heytap.baselib.cloudctrl.util.parameterError
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 方法的注解
 * */
class MethodParams private constructor(
    internal val moduleId: Long,
    internal val method: Method,
    internal val parameterHandlers: Array<ParameterHandler<Any>?>
) {

    companion object {
        /**
         * Each call makes a new Builder and parses the method again, with no caching here.
         */
        fun parseAnnotations(ccfit: CloudConfigCtrl, method: Method): MethodParams {
            return Builder(ccfit, method).build()
        }
    }

    class Builder(private val ccfit: CloudConfigCtrl, private val method: Method) {

        /**
         * Stays null until parseParameterHandlerAnnotation runs, and the !! in build depends on
         * that order.
         */
        private var parameterHandlers: Array<ParameterHandler<Any>?>? = null

        private val methodAnnotations = method.annotations
        /**
         * This array and parameterTypes are read by the same index p, so position p in each must
         * describe the same parameter.
         */
        private val parameterAnnotationsArray = method.parameterAnnotations
        private val parameterTypes = method.genericParameterTypes

        private fun parseMethodAnnotation(): Pair<Long, Boolean> {
            var moduleId = -1L
            var nonull = false
            for (annotation in methodAnnotations) {
                when (annotation) {
                    is Key -> {
                        // Only a non-negative moduleId from an earlier @Key counts as a duplicate,
                        // because the check rests on the -1 sentinel.
                        if (moduleId >= 0L) {
                            methodError(method, "unsupport duplicate Key annotation")
                        }

                        moduleId = annotation.moduleId
                        nonull = annotation.nonull
                    }
                }
            }

            if (moduleId < 0L) {
                //如果方法参数，没有Key ,则尝试查找类注解
                val clazz: Class<*> = method.declaringClass
                // On this path nonull keeps its false default, because only the pair's first
                // element is used.
                moduleId = ccfit.moduleInfo(clazz).first
            }

            if (moduleId < 0L) {
                throw IllegalArgumentException("Key method annotation is required.")
            }
            return Pair(moduleId, nonull)
        }

        /**
         * 参数检查
         * */
        private fun parseParameter(i: Int, type: Type, annotations: Array<Annotation>?): ParameterHandler<Any> {
            // Unrecognised annotations give null and are skipped, so a parameter may carry other
            // annotations as well. Two recognised ones, such as @QueryName with @Default, end in
            // the "Multiple annotations" error.
            var result: ParameterHandler<Any>? = null
            if (annotations != null && annotations.isNotEmpty()) {
                for (annotation in annotations) {
                    val annotationAction = parseParameterAnnotation(i, type, annotations, annotation)
                    if (annotationAction != null) {
                        if (result != null) {
                            throw parameterError(method, i, "Multiple annotations found, only one allowed.")
                        }
                        result = annotationAction
                    }
                }
            }

            // Reached when a parameter has no annotations at all or only unrecognised ones.
            if (result == null) {
                throw parameterError(method, i, "No annotation found.")
            }
            return result
        }

        private fun parseParameterAnnotation(
            i: Int,
            type: Type,
            annotations: Array<Annotation>,
            annotation: Annotation
        ): ParameterHandler<Any>? {
            // Maps one annotation to its handler. Anything other than the three supported kinds
            // gives null, so the caller can ignore it.
            when (annotation) {
                is Default -> {
                    validateResolvableType(i, type)
                    // The default handler gets only the method and the parameter index, not a
                    // name.
                    return ParameterHandler.DefaultValue(method, i)
                }

                is QueryName -> {
                    validateResolvableType(i, type)
                    // The annotation's fieldName is passed on as the handler's query key.
                    return ParameterHandler.QueryName<Any>(method, i, annotation.fieldName)
                }

                is QueryMap -> {
                    validateResolvableType(i, type)
                    // For HashMap<String, String> the raw type is HashMap, which passes the Map
                    // assignability check.
                    val rawType = getRawType(type)
                    if (!Map::class.java.isAssignableFrom(rawType)) {
                        throw parameterError(method, i, "@QueryMap parameter type must be Map.")
                    }
                    // Resolves the Map supertype of the declared type, so a Map subtype's type
                    // arguments can be read as Map<K, V>.
                    val mapType = Util.getSupertype(type, rawType, Map::class.java)
                    if (mapType !is ParameterizedType) {
                        throw parameterError(method, i, "Map must include generic types (e.g., Map<String, String>)")
                    }
                    // Only the key type is checked, and it must be exactly String. Map<String,
                    // Int> passes this check, while Map<Int, String> fails it.
                    val keyType = getParameterUpperBound(0, mapType)
                    val keyClass: Class<*> = String::class.java
                    if (keyClass != keyType) {
                        throw parameterError(method, i, "@QueryMap keys must be of type String: $keyType")
                    }
                    return ParameterHandler.QueryMap<Any>(method, i)
                }
                else -> {
                    return null
                }
            }
        }

        /**
         * Builds one handler per parameter and remembers the first DefaultValue, so that a second
         * one is reported.
         */
        private fun parseParameterHandlerAnnotation(nonull: Boolean) {
            val count = parameterAnnotationsArray.size
            // The array is sized by the parameter count. A method with no parameters gets an empty
            // array and can never meet the nonull requirement below.
            parameterHandlers = arrayOfNulls(count)
            var defaultHandler: ParameterHandler<Any>? = null
            for (p in 0 until count) {
                parameterHandlers!![p] = parseParameter(p, parameterTypes[p], parameterAnnotationsArray[p])
                if (parameterHandlers!![p] is ParameterHandler.DefaultValue<Any>) {
                    if (defaultHandler != null) {
                        methodError(method, "unspport duplicate default annotation")
                    }
                    defaultHandler = parameterHandlers!![p]
                }
            }

            // nonull asks for a fallback value, and only a @Default parameter can supply it.
            if (nonull && defaultHandler == null) {
                methodError(method, "you must annotate at least one param with @Default if you want a default value")
            }
        }

        private fun validateResolvableType(i: Int, type: Type) {
            if (hasUnresolvableType(type)) {
                throw parameterError(method, i, "Parameter type must not include a type variable or wildcard: %s", type)
            }
        }

        fun build(): MethodParams {
            // The method annotations must be parsed first, because the parameter pass needs their
            // nonull flag.
            val (first, second) = parseMethodAnnotation()
            parseParameterHandlerAnnotation(second)
            return MethodParams(first, method, parameterHandlers!!)
        }

    }
}
