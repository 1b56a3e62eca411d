package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Payload of a leave-fence instruction.
 */
@Keep
data class LeaveFenceBean(
    @SerializedName("leaveTime")
    var leaveTime: Long = 0L
)
