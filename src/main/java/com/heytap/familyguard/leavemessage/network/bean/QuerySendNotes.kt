package com.heytap.familyguard.leavemessage.network.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import annotations.Keep2

/**
 * Defaults request pageIndex 0 with 10 entries per page.
 */
@Keep
@Keep2
data class QuerySendNotes(
        @SerializedName("receiverUserId")
        var receiverUserId : String? = "",
        @SerializedName("pageIndex")
        var pageIndex : Int = 0,
        @SerializedName("pageSize")
        var pageSize : Int = 10
    )
