package com.heytap.baselib.cloudctrl.anotation

import we.l_2

/**
 * Applies to backing fields; index is 0 when omitted.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
@l_2
annotation class FieldIndex(val index:Int = 0)
