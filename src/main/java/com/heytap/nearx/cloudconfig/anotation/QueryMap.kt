package com.heytap.nearx.cloudconfig.anotation

import shared.Keep2

/**
 * Marker without arguments; runtime retention is required for reflective parameter lookup.
 */
@Keep2
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class QueryMap
