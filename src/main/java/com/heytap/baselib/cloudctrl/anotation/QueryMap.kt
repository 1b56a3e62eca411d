package com.heytap.baselib.cloudctrl.anotation

import we.l_2

/**
 * Parameter marker kept at runtime so reflection can detect it.
 */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
@l_2
annotation class QueryMap
