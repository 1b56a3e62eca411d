package com.heytap.familyguard.syslimit.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * @ModuleName FamilyGuard
 * @Description 系统限制崩溃信息
 */
@Keep
data class SystemLimitCrashBean(
    @SerializedName("versionCode")
    var versionCode: Int = 0,
    @SerializedName("crashCount")
    var crashCount: Int = 0
)
