/*
 * Gson-keyed query holding a receiver id and paging; with no arguments it asks for page index 0
 * with size 10.
 */
package com.heytap.familyguard.leavemessage.network.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QuerySendNotes(
        @SerializedName("receiverUserId")
        var receiverUserId : String? = "",
        @SerializedName("pageIndex")
        var pageIndex : Int = 0,
        @SerializedName("pageSize")
        var pageSize : Int = 10
    )
