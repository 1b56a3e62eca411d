package com.heytap.nearx.cloudconfig.anotation

import shared.Keep2

/**
 * Field-less parameter marker, retained at runtime so reflective parameter scans see it.
 */
@Keep2
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class QueryLike
