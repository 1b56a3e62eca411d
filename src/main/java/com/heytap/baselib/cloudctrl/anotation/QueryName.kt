package com.heytap.baselib.cloudctrl.anotation

import we.l_2

/**
 * Parameter annotation read at runtime; fieldName may be omitted.
 */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
@l_2
annotation class QueryName(val fieldName: String = "")
