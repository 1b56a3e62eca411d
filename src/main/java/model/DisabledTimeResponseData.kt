package model

import com.coloros.timemanagement.model.WhiteListApp
import com.google.gson.annotations.SerializedName

/**
 * The downtime setting the server holds for a guarded member, with the member's apps (marked when
 * allowed during downtime).
 */
data class DisabledTimeResponseData(
    @SerializedName("method")
    val method: Int? = null,
    @SerializedName("daysOfWeek")
    val daysOfWeek: Int? = null,
    @SerializedName("timeStartOfDay")
    val timeStartOfDay: Int? = null,
    @SerializedName("timeEndOfDay")
    val timeEndOfDay: Int? = null,
    @SerializedName("appList")
    val appList: List<WhiteListApp>? = null
)
