/*
 * Documented marker annotation for value parameters, retained at runtime.
 */
package com.heytap.baselib.cloudctrl.anotation

@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class QueryMap
