package model

import com.google.gson.annotations.SerializedName

/**
 * Request that lifts today's downtime for one app of the guarded device.
 */
data class DisabledTimeWhiteListBody(
    @SerializedName("familyId")
    val familyId: Long,
    @SerializedName("clientUserId")
    val clientUserId: String?,
    @SerializedName("packageName")
    val packageName: String?
)
