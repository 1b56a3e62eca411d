package com.coloros.timemanagement.phonelimit.bean

import com.google.gson.annotations.SerializedName
import dorretra.model.PhoneTimeLimitSettingVO

/**
 * Data of the instruction that sets the phone-use limits of a guarded member: the member and the
 * limits, which the guarded device hands to the well-being provider.
 */
data class InstructionUpdatePhoneLimit(
    @SerializedName("underageUserId")
    val underageUserId: String?,
    @SerializedName("underageUsername")
    val underageUsername: String?,
    @SerializedName("settings")
    val settings: List<PhoneTimeLimitSettingVO?>?
) {
    fun isEmpty(): Boolean = settings.isNullOrEmpty()
}
