package com.heytap.nearx.cloudconfig.annotation

import androidx.annotation.Keep

/**
 * @Description Default cloud configuration countryCode param name
 *
 * @const "countryCode" default countryCode param name, otherwise it
 * will be changed according to annotation params
 * @Usage replace the default countryCode param name
 */
@Keep
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class CountryCode(val fieldName: String = "countryCode")
