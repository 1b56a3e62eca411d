package com.heytap.baselib.cloudctrl.anotation

import we.l_2

/**
 * Kept at runtime so reflection can find it on method parameters.
 */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
@l_2
annotation class Default
