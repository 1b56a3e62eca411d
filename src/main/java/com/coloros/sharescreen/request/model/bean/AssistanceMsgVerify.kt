package com.coloros.sharescreen.request.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The request behind an SMS invite link.
 */
data class AssistanceMsgVerify(
    var instructionId: String = "",
    var statusInstructionId: String = "",
    var roomId: String = "",
    var mobile: String = "",
    var observerResolution: String = "",
    var isMaster: Int = 0,
    var pushMillis: Long = 0L
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "AssistanceMsgVerify{instructionId=$instructionId, statusInstructionId=$statusInstructionId, roomId=$roomId, mobile=$mobile, observerResolution=$observerResolution, isMaster=$isMaster, pushMillis=$pushMillis}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(instructionId)
        parcel.writeString(statusInstructionId)
        parcel.writeString(roomId)
        parcel.writeString(mobile)
        parcel.writeString(observerResolution)
        parcel.writeInt(isMaster)
        parcel.writeLong(pushMillis)
    }

    class Creator : Parcelable.Creator<AssistanceMsgVerify> {
        override fun createFromParcel(source: Parcel): AssistanceMsgVerify {
            return AssistanceMsgVerify(
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readInt(),
                source.readLong()
            )
        }

        override fun newArray(size: Int): Array<AssistanceMsgVerify?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
