/*
 * Gson request body for paged notification queries, giving the page index and page size.
 */
package com.heytap.familyguard.notification.net.bean

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class NotificationQueryRequest(
    //请求页
    @SerializedName("pageIndex")
    var pageIndex : Int,

    //每页显示条数
    @SerializedName("pageSize")
    var pageSize : Int
)
