package com.heytap.familyguard.notification.net.bean

import com.google.gson.annotations.SerializedName
import keep.Keep2

/**
 * 关闭/开启通知
 */
@Keep2
data class UpdateRemindMethodRequest (

    //是否通过familyguard提醒
    @SerializedName("remindByFamilyGuard")
    var remindByFamilyGuard: Boolean = false
)
