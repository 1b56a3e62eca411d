package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One app of a limit or white list.
 */
@Keep
data class App(
    @SerializedName("appName")
    var appName: String? = null,
    @SerializedName("packageName")
    var packageName: String? = null
)
