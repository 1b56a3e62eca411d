package com.heytap.familyguard.notification.bean

import com.google.gson.annotations.SerializedName

/**
 * The observed member uninstalled the app (true) or left the account (false).
 */
data class InstructionObserveErrorBean(
    @SerializedName("uninstallApp")
    var uninstallApp: Boolean = false
)
