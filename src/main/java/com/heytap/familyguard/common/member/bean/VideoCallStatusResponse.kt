package com.heytap.familyguard.common.member.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 对端用户和自己行为登记情况及视频通话开关状态
 */
@Keep
data class VideoCallStatusResponse(
    // 自己的账号的视电话状态
    @SerializedName("selfStatus")
    var selfStatus: VideoCallStatus? = VideoCallStatus(),
    // 对端账号的视电话状态
    @SerializedName("clientUserStatus")
    var clientUserStatus: VideoCallStatus? = VideoCallStatus()
)
