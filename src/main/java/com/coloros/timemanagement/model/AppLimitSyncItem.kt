package com.coloros.timemanagement.model

import com.google.gson.annotations.SerializedName

/**
 * One app limit handed to the well-being provider when the limits are synced from the server.
 */
data class AppLimitSyncItem(
    @SerializedName("id")
    val id: String?,
    @SerializedName("appPackage")
    val appPackage: String?,
    @SerializedName("appName")
    val appName: String?,
    @SerializedName("iconUrl")
    val iconUrl: String?,
    @SerializedName("limitTime")
    val limitTime: Int,
    @SerializedName("interval")
    val interval: Int,
    @SerializedName("weekend")
    val weekend: Int,
    @SerializedName("active")
    val active: Int,
    @SerializedName("select")
    val select: Boolean
)
