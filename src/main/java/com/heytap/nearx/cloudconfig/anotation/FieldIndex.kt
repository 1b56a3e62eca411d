/*
 * Runtime field annotation holding an integer index, 0 when not given.
 */
package com.heytap.nearx.cloudconfig.anotation

import androidx.annotation.Keep

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
@Keep
annotation class FieldIndex(val index: Int = 0)
