/*
 * Runtime-retained marker annotation for method parameters, carrying no values.
 */
package com.heytap.nearx.cloudconfig.anotation

import androidx.annotation.Keep

@Keep
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class QueryLike
