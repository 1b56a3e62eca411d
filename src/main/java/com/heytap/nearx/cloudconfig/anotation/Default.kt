package com.heytap.nearx.cloudconfig.anotation

import shared.Keep2

/**
 * Marker without fields; runtime retention keeps it visible to parameter annotation reflection.
 */
@Keep2
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Default
