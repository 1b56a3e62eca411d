/*
 * Gson-mapped payload holding a restriction-period config before and after a change, both typed
 * RestrictionPeriodOldConfig, plus the underage user id and name; every field defaults to null.
 */
package com.heytap.familyguard.notification.bean

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class InstructionRestrictionPeriodParentSetting(
    @SerializedName("oldSetting")
    val oldSetting: RestrictionPeriodOldConfig? = null,
    @SerializedName("newSetting")
    val newSetting: RestrictionPeriodOldConfig? = null,
    @SerializedName("underageUserId")
    var underageUserId: String? = null,
    @SerializedName("underageUsername")
    var underageUsername: String? = null
)
