/*
 * Gson response body holding only a countdown in milliseconds, which defaults to -1.
 */
package com.heytap.familyguard.map.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QueryPermissionCountDownResponse(
    //倒计时的毫秒数
    @SerializedName("countDownMillis")
    var countDownMillis: Long = -1
)
