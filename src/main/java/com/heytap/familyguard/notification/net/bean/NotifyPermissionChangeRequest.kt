package com.heytap.familyguard.notification.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 变更权限通知
 */
@Keep
data class NotifyPermissionChangeRequest (
    //被通知的用户id
    @SerializedName("observerUserId")
    val observerUserId: String
)
