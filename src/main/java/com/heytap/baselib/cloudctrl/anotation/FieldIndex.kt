/*
 * Runtime annotation on fields that carries an integer index, defaulting to zero.
 */
package com.heytap.baselib.cloudctrl.anotation

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class FieldIndex(val index:Int = 0)
