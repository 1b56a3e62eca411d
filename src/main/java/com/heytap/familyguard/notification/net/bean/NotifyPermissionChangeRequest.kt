package com.heytap.familyguard.notification.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import keep.Keep2

/**
 * 变更权限通知
 */
@Keep2
@Keep
data class NotifyPermissionChangeRequest (
    //被通知的用户id
    @SerializedName("observerUserId")
    val observerUserId: String
)
