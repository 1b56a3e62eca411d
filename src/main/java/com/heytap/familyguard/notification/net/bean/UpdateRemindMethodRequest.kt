package com.heytap.familyguard.notification.net.bean

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * 关闭/开启通知
 */
@Keep
data class UpdateRemindMethodRequest (

    //是否通过familyguard提醒
    @SerializedName("remindByFamilyGuard")
    var remindByFamilyGuard: Boolean = false
)
