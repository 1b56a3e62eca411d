package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * App limit set by a guardian; oldConfig is the setting it replaces.
 */
@Keep
data class InstructionAppLimitTimeSetting(
    @SerializedName("underageUsername")
    var underageUsername: String? = null,
    @SerializedName("appName")
    var appName: String? = null,
    @SerializedName("packageNameList")
    var packageNameList: List<App>? = null,
    @SerializedName("limitDayOfWeek")
    var limitDayOfWeek: Int = 0,
    @SerializedName("settingType")
    var settingType: Int = 0,
    @SerializedName("limitMillis")
    var limitMillis: Int = 0,
    @SerializedName("limitRounds")
    var limitRounds: Int = 0,
    @SerializedName("oldConfig")
    var oldConfig: InstructionAppLimitTimeSetting? = null
)
