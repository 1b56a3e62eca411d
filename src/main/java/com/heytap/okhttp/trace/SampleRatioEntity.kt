/*
 * A cloud-config record of trace sampling ratio, update period and upload URL, mapped by field
 * index.
 */
package com.heytap.okhttp.trace

import androidx.annotation.Keep
import com.heytap.nearx.cloudconfig.anotation.FieldIndex

@Keep
data class SampleRatioEntity(
        @FieldIndex(1) val sampleRatio: Int = 0,
        @FieldIndex(2) val updatePeriod: Int = 0,
        @FieldIndex(3) val uploadUrl: String = ""
)
