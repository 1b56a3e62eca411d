package com.coloros.sharescreen.request.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Answer to an assistance request: the instruction, its status instruction and the room.
 */
data class AssistanceApply(
    var instructionId: String = "",
    var statusInstructionId: String = "",
    var roomId: String = "",
    var roomInfoLink: String = "",
    var shortLink: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "AssistanceApply{instructionId=$instructionId, statusInstructionId=$statusInstructionId, roomId=$roomId, roomInfoLink=$roomInfoLink, shortLink=$shortLink}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(instructionId)
        parcel.writeString(statusInstructionId)
        parcel.writeString(roomId)
        parcel.writeString(roomInfoLink)
        parcel.writeString(shortLink)
    }

    class Creator : Parcelable.Creator<AssistanceApply> {
        override fun createFromParcel(source: Parcel): AssistanceApply {
            return AssistanceApply(
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<AssistanceApply?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
