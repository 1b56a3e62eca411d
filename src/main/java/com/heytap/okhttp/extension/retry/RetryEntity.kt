/*
 * Holds one cloud-config retry rule: a host and its retry count, both kept as strings.
 */
package com.heytap.okhttp.extension.retry

import androidx.annotation.Keep
import com.heytap.nearx.cloudconfig.anotation.FieldIndex

@Keep
data class RetryEntity(
    @FieldIndex(index = 1) val retryUrl: String = "",
    @FieldIndex(index = 2) val retryCount: String = ""
)
