package model

import com.google.gson.annotations.SerializedName

/**
 * A downtime setting as it is sent to the server: method, start and end of the period in
 * milliseconds of the day, weekdays (bits 0..6) and the allowed packages.
 */
data class DisableTimeSettingBody(
    @SerializedName("method")
    val method: Int,
    @SerializedName("timeStartOfDay")
    val timeStartOfDay: Int,
    @SerializedName("timeEndOfDay")
    val timeEndOfDay: Int,
    @SerializedName("daysOfWeek")
    val daysOfWeek: Int,
    @SerializedName("whiteList")
    val whiteList: List<String>
)
