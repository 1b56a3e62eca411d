/*
 * Runtime class annotation with a mode and a moduleId; ModuleParser.DEFAULT reads it.
 */
package com.heytap.baselib.cloudctrl.anotation

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Module(val mode: Int = 0, val moduleId: Long = -1)
