package com.heytap.familyguard.syslimit.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * @ModuleName FamilyGuard
 * @Description 系统限制解禁请求
 */
@Keep
data class SystemLimitUnfreezeRequestBean(
    @SerializedName("unfreezeType")
    var unfreezeType: String,
)
