package com.heytap.baselib.cloudctrl.anotation

import we.l_2

/**
 * The default moduleId of -1 makes ModuleParser.DEFAULT reject classes that leave it unset.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
@l_2
annotation class Module(val mode: Int = 0, val moduleId: Long = -1)
