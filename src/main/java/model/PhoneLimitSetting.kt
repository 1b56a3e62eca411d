package model

import com.google.gson.annotations.SerializedName

/**
 * Answer of the add request of a phone-use limit: the id the server gave the new limit.
 */
data class PhoneLimitSetting(
    @SerializedName("settingId")
    val settingId: String?
)
