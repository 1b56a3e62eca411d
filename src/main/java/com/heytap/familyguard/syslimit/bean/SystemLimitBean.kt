package com.heytap.familyguard.syslimit.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * @ModuleName FamilyGuard
 * @Description 系统限制信息
 */
@Keep
data class SystemLimitBean(
    @SerializedName("systemLimit")
    var systemLimit: Int = 0,//系统限制
    @SerializedName("appUninstallLimit")
    var appUninstallLimit: Int = 0,//卸载App功能
    @SerializedName("systemAccountLimit")
    var systemAccountLimit: Int = 0,//Android OS账号
    @SerializedName("systemResetLimit")
    var systemResetLimit: Int = 0,//恢复出厂设置
)
