package model

import com.google.gson.annotations.SerializedName

/**
 * Request of the downtime setting of a guarded member (to read it, setting is null) or of its
 * change.
 */
data class SetDisabledTimeRequest(
    @SerializedName("familyId")
    val familyId: Long,
    @SerializedName("clientUserId")
    val clientUserId: String?,
    @SerializedName("setting")
    val setting: DisableTimeSettingBody? = null
)
