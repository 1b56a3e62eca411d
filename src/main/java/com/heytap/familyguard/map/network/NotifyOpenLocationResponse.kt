/*
 * Gson response body with a nullable instruction id and a countdown in milliseconds that defaults
 * to -1.
 */
package com.heytap.familyguard.map.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NotifyOpenLocationResponse(
    @SerializedName("instructionId")
    var instructionId: String?,
    //倒计时的毫秒数
    @SerializedName("countDownMillis")
    var countDownMillis: Long = -1
)
