/*
 * Turns a reflected interface method into a MethodParams record. The record holds a config id,
 * taken from a Key annotation or from the declaring class, plus one parameter handler for each
 * argument position. parseAnnotations hands the work to a Builder. The Builder's build first
 * resolves the method-level annotation, which also reconciles the configType held on the trace
 * that ccfit returns. It then walks each parameter's annotations and picks at most one handler per
 * parameter. Default, QueryName, QueryMap and QueryLike are turned into handlers here, and any
 * other annotation is passed on to ccfit.parseParamsHandler.
 */
package com.heytap.nearx.cloudconfig.bean

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.anotation.Default
import com.heytap.nearx.cloudconfig.anotation.Key
import com.heytap.nearx.cloudconfig.anotation.QueryLike
import com.heytap.nearx.cloudconfig.anotation.QueryMap
import com.heytap.nearx.cloudconfig.anotation.QueryName
import com.heytap.nearx.cloudconfig.proxy.ParameterHandler
import com.heytap.nearx.cloudconfig.util.getParameterUpperBound
import com.heytap.nearx.cloudconfig.util.getRawType
import com.heytap.nearx.cloudconfig.util.hasUnresolvableType
import com.heytap.nearx.cloudconfig.util.methodError
import com.heytap.nearx.cloudconfig.util.parameterError

import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Holds the resolved config id, the method and a handler array indexed by parameter position; the
 * constructor is private, so instances come from the nested Builder.
 */
class MethodParams private constructor(
    internal val moduleId: String,
    internal val method: Method,
    internal val parameterHandlers: Array<out ParameterHandler<Any?>?>
) {

    companion object {
        /**
         * Builds a fresh Builder on every call, so nothing is cached between calls for the same
         * method.
         */
        fun parseAnnotations(
            ccfit: CloudConfigCtrl,
            method: Method
        ): MethodParams =
            Builder(ccfit, method).build()
    }


    /**
     * Meant for one build: build fills parameterHandlers and may overwrite the configType on the
     * config's trace as a side effect.
     */
    internal class Builder(
        private val ccfit: CloudConfigCtrl,
        private val method: Method
    ) {

        /**
         * Stays null until parseParameterHandlerAnnotation runs, and build relies on that order
         * before its !! dereference.
         */
        private var parameterHandlers: Array<ParameterHandler<Any>?>? = null
        private val methodAnnotations: Array<Annotation>
        private val parameterTypes: Array<Type>
        private val parameterAnnotationsArray: Array<Array<Annotation>>

        init {
            this.methodAnnotations = method.annotations
            this.parameterAnnotationsArray = method.parameterAnnotations
            // If reading the generic parameter types fails, the empty array makes
            // parseParameterHandlerAnnotation skip parsing, so every handler slot stays null.
            parameterTypes = try {
                method.genericParameterTypes
            } catch (exception: Exception) {
                emptyArray()
            }
        }

        /**
         * Accepts only a resolvable Map type whose Map view is parameterized with a String key:
         * Map<String, Int> passes, while Map<Int, String> fails on the key check.
         */
        private fun checkAnnotationParamenter(position: Int, type: Type) {

            validateResolvableType(position, type)
            // Look up the generic types of the Map type.
            val rawType = type.getRawType()
            if (!Map::class.java.isAssignableFrom(rawType)) {
                throw method.parameterError(
                    position,
                    "@QueryMap or @QueryLike parameter type must be Map."
                )
            }

            val mapType = Util.getSupertype(type, rawType, Map::class.java)

            if (mapType !is ParameterizedType) {
                throw method.parameterError(
                    position,
                    "Map must include generic types (e.g., Map<String, String>)"
                )
            }

            // Index 0 is the key argument of the Map's generics; the value type is not checked at
            // all.
            val keyType = getParameterUpperBound(0, mapType)

            if (String::class.java != keyType) {
                throw method.parameterError(
                    position,
                    "@QueryMap or @QueryLike keys must be of type String: $keyType"
                )
            }

        }

        /**
         * Returns the config id together with the Key's nonull flag, and updateFrom records where
         * the config type comes from. -1 means no Key was seen, so the class-level value from
         * innerConfigInfo is used, while a Key sets it to 0. The id falls back to the first
         * element of innerConfigInfo when no Key supplies one.
         */
        private fun parseMethodAnnotation(): Pair<String, Boolean> {
            //创建Method update相关内容
            var configId = ""
            var updateFrom = -1
            var isNoNull = false

            methodAnnotations.forEach {
                when (it) {

                    is Key -> {
                        // A duplicate Key is only noticed when the earlier one carried a non-blank
                        // configId.
                        if (configId.isNotBlank()) {
                            method.methodError("unsupport duplicate Key annotation")
                        }
                        configId = it.configId
                        isNoNull = it.nonull
                        updateFrom = 0
                    }
                }
            }
            if (configId.isBlank()) {
                configId = ccfit.innerConfigInfo(method.declaringClass).first
            }

            if (configId.isBlank()) {
                // Reached when neither a Key nor the declaring class info supplies a non-blank id.
                throw IllegalArgumentException("Key method annotation is required.")
            }
            val trace = ccfit.trace(configId)
            if (updateFrom == -1) {
                updateFrom = ccfit.innerConfigInfo(method.declaringClass).second
            }
            // A trace type of 0 means none is set yet, so a positive updateFrom is stored,
            // otherwise 1 with a warning. For example, a Key gives updateFrom 0, so a trace at 0
            // becomes 1 and logs the warning. A trace already at 2 with updateFrom 0 keeps 2 and
            // logs a mismatch warning.
            if (trace.configType == 0) {
                if (updateFrom > 0) {
                    trace.configType = updateFrom
                } else {
                    trace.configType = 1
                    ccfit.logger.w(
                        "MethodParams",
                        "ConfigType类型未设置!....请检查Type类型参数设置! "
                    )
                }
            } else if (trace.configType != updateFrom) {
                ccfit.logger.w(
                    "MethodParams",
                    "@Config注解设置Type与Trace中的type类型不一致.ConfigTrace configType：${trace.configType}  " +
                            "Config configType：$updateFrom"
                )
            }
            return Pair(configId, isNoNull)
        }


        /**
         * Returns the single handler produced by the parameter's annotations, or null when the
         * array is null or no annotation yields one. Annotations that yield null are skipped, and
         * a second non-null handler raises a parameter error.
         */
        private fun parseParameter(
            position: Int,
            type: Type,
            annotations: Array<Annotation>?
        ): ParameterHandler<Any>? {
            annotations?.let { it ->
                var result: ParameterHandler<Any>? = null
                for (annotation in annotations) {
                    val annotationAction = parseParameterAnnotation(
                        position,
                        type,
                        annotations,
                        annotation
                    )
                    if (null == annotationAction) {
                        continue
                    }

                    if (result != null) {
                        throw method.parameterError(
                            position,
                            "Multiple annotations found, only one allowed."
                        )
                    }
                    result = annotationAction
                }

                return result
            }
            return null
        }

        /**
         * Maps the four built-in annotations to handlers after type checks; any other annotation
         * is delegated to ccfit.parseParamsHandler, whose result may be null and is then ignored
         * by parseParameter.
         */
        private fun parseParameterAnnotation(
            position: Int,
            type: Type,
            annotations: Array<out Annotation>,
            annotation: Annotation
        ): ParameterHandler<Any>? {
            var result: ParameterHandler<Any>?

            when (annotation) {
                is Default -> {
                    // Default and QueryName only need a resolvable type, while QueryMap and
                    // QueryLike also need a Map with String keys.
                    validateResolvableType(position, type)
                    result = ParameterHandler.DefaultValue(method, position)
                }

                is QueryName -> {
                    validateResolvableType(position, type)
                    result = ParameterHandler.QueryName(
                        method,
                        position,
                        annotation.fieldName
                    )
                }

                is QueryMap -> {
                    checkAnnotationParamenter(position, type)
                    result = ParameterHandler.QueryMap(
                        method,
                        position
                    )
                }

                is QueryLike -> {
                    checkAnnotationParamenter(position, type)
                    result = ParameterHandler.QueryLike(
                        method,
                        position
                    )
                }

                else -> {
                    result = ccfit.parseParamsHandler(
                        method,
                        position,
                        type,
                        annotations,
                        annotation
                    )
                }
            }

            return result
        }

        /**
         * Handle the parameters of a method
         */
        private fun parseParameterHandlerAnnotation(isNoNull: Boolean) {
            // One slot per parameter, so handler i serves argument i; parameters without a
            // recognized annotation keep a null slot.
            val handlerIndex = parameterAnnotationsArray.size
            parameterHandlers = arrayOfNulls(handlerIndex)

            var defaultHandler: ParameterHandler<Any>? = null
            for (i in 0 until handlerIndex) {
                // parameterHandlers was assigned just above, so only the empty-types check can
                // skip parsing, which happens when genericParameterTypes failed.
                if (parameterHandlers != null && parameterTypes.isNotEmpty()) {
                    parameterHandlers?.set(
                        i,
                        parseParameter(i, parameterTypes[i], parameterAnnotationsArray[i])
                    )
                    // Only one parameter may carry Default, and the first one found is remembered
                    // for the nonull check below.
                    if (parameterHandlers?.get(i) is ParameterHandler.DefaultValue<*>) {
                        if (defaultHandler != null) {
                            method.methodError("unspport duplicate default annotation")
                        }
                        defaultHandler = parameterHandlers?.get(i)
                    }
                }

            }
            // A Key with nonull set requires some parameter to be annotated with Default.
            if (isNoNull && defaultHandler == null) {
                method.methodError("you must annotate at least one param with @Default if you want a default value")
            }
        }

        /**
         * Allows to determine whether a type can be processed or not
         */
        private fun validateResolvableType(position: Int, type: Type) {
            // Types reported as unresolvable, which the message describes as type variables or
            // wildcards, are rejected together with the parameter position.
            if (type.hasUnresolvableType()) {
                throw method.parameterError(
                    position,
                    "Parameter type must not include a type variable or wildcard: %s", type
                )
            }
        }

        /**
         * Order matters here: the method annotation yields the nonull flag that parameter parsing
         * checks, and parameterHandlers is only filled by the second call, which the !! below
         * depends on.
         */
        fun build(): MethodParams {
            val update = parseMethodAnnotation()
            parseParameterHandlerAnnotation(update.second)

            return MethodParams(
                update.first,
                method,
                parameterHandlers!!
            )
        }
    }


}
