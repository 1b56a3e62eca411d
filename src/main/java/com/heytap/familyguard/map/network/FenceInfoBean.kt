/*
 * Gson model of a fence tied to an observerUserId: name, place name, position string, radius,
 * repeat-day value, and start and end time strings. Only id is nullable, so a fence without an id
 * can still be represented.
 */
package com.heytap.familyguard.map.network

import com.google.gson.annotations.SerializedName

data class FenceInfoBean(
    @SerializedName(value = "id") var id: Int?,
    @SerializedName(value = "observerUserId") var observerUserId: String,
    @SerializedName(value = "name") var name: String,
    @SerializedName(value = "positionName") var positionName: String,
    @SerializedName(value = "position") var position: String,
    @SerializedName(value = "radius") var radius: Int,
    @SerializedName(value = "repeatDayOfWeek") var repeatDayOfWeek: Int,
    @SerializedName(value = "startTime") var startTime: String,
    @SerializedName(value = "endTime") var endTime: String
)
