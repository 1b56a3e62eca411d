/*
 * A cloud-config entry pairing a host with its retry count, stored as a string.
 */
package com.heytap.retry

import androidx.annotation.Keep
import com.heytap.nearx.cloudconfig.anotation.FieldIndex

@Keep
data class RetryEntity(
    @FieldIndex(1)
    val retryUrl: String = "",
    @FieldIndex(2)
    val retryCount: String = ""
)
