package com.heytap.familyguard.common.member.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 对端用户和自己行为登记情况及视频通话开关状态
 */
@Keep
data class VideoCallStatus(
    // 视电话开关
    @SerializedName("close")
    var close: Boolean = true,
    // 视电话已登记
    @SerializedName("register")
    var register: Boolean = false,
    // 校验登记账号是否为当前登录账号
    @SerializedName("accountDeviceMatch")
    var accountDeviceMatch: Boolean = true,
    // 是否需要提示更换手机号
    @SerializedName("phoneChange")
    var phoneChange: Boolean = false
)
