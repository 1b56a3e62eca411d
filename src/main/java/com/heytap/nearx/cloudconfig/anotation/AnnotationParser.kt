/*
 * Pluggable parser for parameter annotations: isSupport tests one annotation, and
 * parseParamAnnotationHandler builds the ParameterHandler for it.
 */
package com.heytap.nearx.cloudconfig.anotation

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.proxy.ParameterHandler
import java.lang.reflect.Method
import java.lang.reflect.Type
import androidx.annotation.Keep

@Keep
interface AnnotationParser {

    fun isSupport(annotation: Annotation): Boolean

    /**
     * index is the parameter's position in method; parameterAnnotations holds all of its
     * annotations, and annotation is the one being parsed.
     */
    fun <T : Any> parseParamAnnotationHandler(
        cloudConfigCtrl: CloudConfigCtrl,
        method: Method,
        index: Int,
        parameterType: Type,
        parameterAnnotations: Array<Annotation>,
        annotation: Annotation
    ): ParameterHandler<T>

}
