/*
 * Gson body for creating or modifying a fence. It has the same fields as FenceInfoBean, except
 * that it carries clientUserId instead of observerUserId, and id may be null.
 */
package com.heytap.familyguard.map.network

import com.google.gson.annotations.SerializedName
import com.heytap.familyguard.common.log.sensitive.toSensitiveLog

data class FenceModifyOrInsertBean(
    @SerializedName(value = "id") var id: Int?,
    @SerializedName(value = "clientUserId") var clientUserId: String,
    @SerializedName(value = "name") var name: String,
    @SerializedName(value = "positionName") var positionName: String,
    @SerializedName(value = "position") var position: String,
    @SerializedName(value = "radius") var radius: Int,
    @SerializedName(value = "repeatDayOfWeek") var repeatDayOfWeek: Int,
    @SerializedName(value = "startTime") var startTime: String,
    @SerializedName(value = "endTime") var endTime: String
) {
    /**
     * Rebuilds the data-class text by hand so that clientUserId, positionName and position pass
     * through toSensitiveLog, while the other fields print unchanged. A newly added field must be
     * added here too, or it will not appear in logs.
     */
    override fun toString(): String {
        return "FenceModifyOrInsertBean(id=$id, clientUserId='${clientUserId.toSensitiveLog()}', name='$name', positionName='${positionName.toSensitiveLog()}', position='${position.toSensitiveLog()}', radius=$radius, repeatDayOfWeek=$repeatDayOfWeek, startTime='$startTime', endTime='$endTime')"
    }
}
