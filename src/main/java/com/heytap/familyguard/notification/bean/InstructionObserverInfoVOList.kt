package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Observers who can no longer follow a member who is not a child.
 */
@Keep
data class InstructionObserverInfoVOList(
    @SerializedName("observerInfoVOList")
    var observerInfoVOList: List<ObserverInfoVO>? = null
) {
    @Keep
    data class ObserverInfoVO(
        @SerializedName("userId")
        var userId: String = "",
        @SerializedName("username")
        var username: String? = null
    )
}
