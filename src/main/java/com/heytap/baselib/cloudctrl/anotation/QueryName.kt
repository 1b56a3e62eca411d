/*
 * Documented runtime annotation on value parameters that carries an optional field name.
 */
package com.heytap.baselib.cloudctrl.anotation

@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class QueryName(val fieldName: String = "")
