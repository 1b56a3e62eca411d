/*
 * Holds one geofence as both a Room row in the Fence table and a Gson-mapped object, with
 * sourceFenceId read from the JSON key id. The init block splits position into the float fields
 * mLat and mLon, so instances built through the constructor carry parsed coordinates. isEqual and
 * toString then compare and log selected fields.
 */
package com.heytap.familyguard.map.guarded.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.toSensitiveLog

@Entity(tableName = "Fence")
data class LocationFenceInfo(
    @SerializedName("id")
    @PrimaryKey
    var sourceFenceId: Int,
    @SerializedName("name")
    @ColumnInfo(name = "name")
    var name: String,
    @SerializedName("observerUserId")
    @ColumnInfo(name = "observerUserId")
    var observerUserId: String,
    @SerializedName("position")
    @ColumnInfo(name = "position")
    var position: String, // 纬度,经度
    @SerializedName("positionName")
    @ColumnInfo(name = "positionName")
    var positionName: String,
    @SerializedName("radius")
    @ColumnInfo(name = "radius")
    var radius: Int,
    @SerializedName("repeatDayOfWeek")
    @ColumnInfo(name = "repeatDayOfWeek")
    var repeatDayOfWeek: Int,
    @SerializedName("startTime")
    @ColumnInfo(name = "startTime")
    var startTime: String,
    @SerializedName("endTime")
    @ColumnInfo(name = "endTime")
    var endTime: String
) {
    /**
     * Kotlin runs property initializers and init blocks in textual order, so these 0f defaults
     * must stay above init or they would overwrite the parsed values. Being outside the
     * constructor, they are not part of the data-class equals, hashCode or copy.
     */
    var mLat: Float = 0f
    var mLon = 0f

    companion object {
        const val TAG = "LocationFenceInfo"
        const val REPEAT_ONCE = 0 // 不循环
    }

    init {
        position?.let {
            val latlon = it.split(",".toRegex()).toTypedArray()
            try {
                // Only a split into exactly two parts is parsed: "22.5,113.9" gives mLat 22.5 and
                // mLon 113.9, while "1,2,3" or a string without a comma leaves both at 0f.
                if (latlon.size == 2) {
                    mLat = latlon[0].toFloat()
                    mLon = latlon[1].toFloat()
                }
            } catch (e: Exception) {
                OppoLog.d(TAG, e.message.toString())
            }
        }
    }

    /**
     * Ignores sourceFenceId, name, positionName, mLat and mLon, so two fences with different ids
     * but the same radius, times, repeat days, position and observer count as equal.
     */
    fun isEqual(fenceInfo: LocationFenceInfo): Boolean {
        return ((radius == fenceInfo.radius) && (startTime == fenceInfo.startTime) && (endTime == fenceInfo.endTime) && (repeatDayOfWeek == fenceInfo.repeatDayOfWeek) && (position == fenceInfo.position) && (observerUserId == fenceInfo.observerUserId))
    }

    /**
     * Ids, names and coordinates pass through toSensitiveLog, while radius, times and repeat days
     * are appended unchanged.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("{")
            .append(" sourceFenceId : ").append(sourceFenceId.toSensitiveLog())
            .append("  observerUserId : ").append(observerUserId.toSensitiveLog())
            .append(" name : ").append(name.toSensitiveLog())
            .append("  position : ").append(position.toSensitiveLog())
            .append("  radius : ").append(radius)
            .append("  startTime : ").append(startTime)
            .append("  endTime : ").append(endTime)
            .append("  repeatDayOfWeek : ").append(repeatDayOfWeek)
            .append("  mLat : ").append(mLat.toString().toSensitiveLog())
            .append("  mLon : ").append(mLon.toString().toSensitiveLog())
            .append("  positionName : ").append(positionName.toSensitiveLog())
            .append(" }")
        return sb.toString()
    }
}
