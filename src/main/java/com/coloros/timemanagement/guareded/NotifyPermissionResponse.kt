package com.coloros.timemanagement.guareded

import com.google.gson.annotations.SerializedName

/**
 * Answer of the notify/query of the usage-permission reminder: the milliseconds until the guardian
 * may remind the member again.
 */
data class NotifyPermissionResponse(
    @SerializedName("countDownMillis")
    val countDownMillis: Long
)
