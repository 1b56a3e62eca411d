/*
 * Gson request body carrying a message type and the list of message ids to operate on.
 */
package com.heytap.familyguard.notification.net.bean

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class NotificationOperateRequest (
    //消息类型
    @SerializedName("msgType")
    var msgType: Int,

    //消息id列表
    @SerializedName("msgIdList")
    var msgIdList: List<String>
)
