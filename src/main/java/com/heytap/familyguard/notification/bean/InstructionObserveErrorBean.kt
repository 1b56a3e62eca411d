package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The observed member uninstalled the app (true) or left the account (false).
 */
@Keep
data class InstructionObserveErrorBean(
    @SerializedName("uninstallApp")
    var uninstallApp: Boolean = false
)
