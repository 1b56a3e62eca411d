package com.heytap.nearx.cloudconfig.anotation

import shared.Keep2

/**
 * Runtime retention keeps configCode and type readable by reflection on the class.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
@Keep2
annotation class Config constructor(val configCode: String = "", val type: Int = 0)
