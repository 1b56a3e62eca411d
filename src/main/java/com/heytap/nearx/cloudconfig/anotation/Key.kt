package com.heytap.nearx.cloudconfig.anotation

import shared.Keep2

/**
 * Function-level, runtime-retained; nonull stays false unless set explicitly.
 */
@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@Keep2
annotation class Key(val configId: String = "", val nonull: Boolean = false)
