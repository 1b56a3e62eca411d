package com.coloros.sharescreen.request.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * An incoming request as pushed to the receiving side (extra "content_info").
 */
data class PushApplyInfo(
    var instructionId: String = "",
    var statusInstructionId: String = "",
    var mobile: String = "",
    var roomId: String = "",
    var observerUserId: String = "",
    var resolution: String = "",
    var isMaster: Int = 0,
    var pushMillis: Long = 0L
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "PushApplyInfo{instructionId=$instructionId, statusInstructionId=$statusInstructionId, mobile=$mobile, roomId=$roomId, observerUserId=$observerUserId, resolution=$resolution, isMaster=$isMaster, pushMillis=$pushMillis}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(instructionId)
        parcel.writeString(statusInstructionId)
        parcel.writeString(mobile)
        parcel.writeString(roomId)
        parcel.writeString(observerUserId)
        parcel.writeString(resolution)
        parcel.writeInt(isMaster)
        parcel.writeLong(pushMillis)
    }

    class Creator : Parcelable.Creator<PushApplyInfo> {
        override fun createFromParcel(source: Parcel): PushApplyInfo {
            return PushApplyInfo(
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readInt(),
                source.readLong()
            )
        }

        override fun newArray(size: Int): Array<PushApplyInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
