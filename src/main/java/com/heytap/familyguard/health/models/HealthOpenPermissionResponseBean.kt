/*
 * Gson-mapped response holding an instruction id and a countdown in milliseconds; the countdown
 * defaults to -1 when the constructor is called without it.
 */
package com.heytap.familyguard.health.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HealthOpenPermissionResponseBean(
    @SerializedName("instructionId")
    var instructionId: String,
    @SerializedName("countDownMillis")
    var countDownMillis: Long = -1
)
