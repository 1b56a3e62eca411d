package com.heytap.familyguard.notification.bean

import com.google.gson.annotations.SerializedName

/**
 * Payload of a leave-fence instruction.
 */
data class LeaveFenceBean(
    @SerializedName("leaveTime")
    var leaveTime: Long = 0L
)
