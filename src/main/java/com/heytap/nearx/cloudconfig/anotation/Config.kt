/*
 * Runtime class annotation holding configCode (default empty) and an integer type (default 0).
 */
package com.heytap.nearx.cloudconfig.anotation

import androidx.annotation.Keep

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
@Keep
annotation class Config constructor(val configCode: String = "", val type: Int = 0)
