/*
 * Documented runtime annotation on functions with a moduleId and a nonull flag.
 */
package com.heytap.baselib.cloudctrl.anotation

@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Key(val moduleId: Long = 0 , val nonull: Boolean = false)
