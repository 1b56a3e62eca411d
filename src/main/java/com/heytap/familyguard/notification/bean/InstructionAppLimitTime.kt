package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * App limit request or change. packageNameList entries map a package to its app name.
 */
@Keep
data class InstructionAppLimitTime(
    @SerializedName("switchFlag")
    var switchFlag: Boolean = false,
    @SerializedName("underageUserId")
    var underageUserId: String? = null,
    @SerializedName("underageUsername")
    var underageUsername: String? = null,
    @SerializedName("appName")
    var appName: String? = null,
    @SerializedName("packageNameList")
    var packageNameList: List<Map<String, String>>? = null,
    @SerializedName("limitDayOfWeek")
    var limitDayOfWeek: Int = 0,
    @SerializedName("settingType")
    var settingType: Int = 0,
    @SerializedName("limitMillis")
    var limitMillis: Int = 0,
    @SerializedName("limitRounds")
    var limitRounds: Int = 0,
    @SerializedName("oldSettings")
    var oldSettings: InstructionAppLimitTime? = null,
    @SerializedName("newSetting")
    var newSetting: InstructionAppLimitTime? = null
)
