package com.heytap.familyguard.notification.net.bean

import com.google.gson.annotations.SerializedName
import keep.Keep2

/**
 * Paged query body sent with the keys pageIndex and pageSize.
 */
@Keep2
data class NotificationQueryRequest(
    //请求页
    @SerializedName("pageIndex")
    var pageIndex : Int,

    //每页显示条数
    @SerializedName("pageSize")
    var pageSize : Int
)
