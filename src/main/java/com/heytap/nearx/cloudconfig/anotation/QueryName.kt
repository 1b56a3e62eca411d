/*
 * Runtime parameter annotation with a fieldName string, empty unless given.
 */
package com.heytap.nearx.cloudconfig.anotation

import androidx.annotation.Keep

@Keep
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class QueryName(val fieldName: String = "")
