package com.heytap.nearx.cloudconfig.anotation

import shared.Keep2

/**
 * Field-only marker read at runtime; index is 0 unless given.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
@Keep2
annotation class FieldIndex(val index: Int = 0)
