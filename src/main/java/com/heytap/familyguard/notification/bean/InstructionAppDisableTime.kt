package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Downtime setting change, with the setting before and after.
 */
@Keep
data class InstructionAppDisableTime(
    @SerializedName("appName")
    var appName: String? = null,
    @SerializedName("underageUsername")
    var underageUsername: String? = null,
    @SerializedName("oldSetting")
    var oldSetting: InstructionRestrictionPeriodSetting? = null,
    @SerializedName("newSetting")
    var newSetting: InstructionRestrictionPeriodSetting? = null
)
