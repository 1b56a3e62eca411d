package com.heytap.nearx.cloudconfig.anotation

import shared.Keep2

/**
 * Names the query field for a parameter; fieldName is read reflectively.
 */
@Keep2
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class QueryName(val fieldName: String = "")
