/*
 * Runtime function annotation carrying configId (default empty) and nonull (default false).
 */
package com.heytap.nearx.cloudconfig.anotation

import androidx.annotation.Keep

@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@Keep
annotation class Key(val configId: String = "", val nonull: Boolean = false)
