/*
 * Gson data holder bundling a position string, family id, precise-position flag and observer user
 * id, all required.
 */
package com.heytap.familyguard.map.network

import com.google.gson.annotations.SerializedName

data class PositionBean(
    @SerializedName("position") var position: String,
    @SerializedName("familyId") var familyId: Long,
//  精准定位开关
    @SerializedName("precisePosition") var precisePosition: Boolean,
    @SerializedName("observerUserId") var observerUserId: String
)
