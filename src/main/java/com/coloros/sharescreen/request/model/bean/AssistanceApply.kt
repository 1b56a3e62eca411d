package com.coloros.sharescreen.request.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Answer to an assistance request: the instruction, its status instruction and the room; whether
 * the invitee is signed in (else the invitation goes by SMS) and how long the link stays valid.
 */
data class AssistanceApply(
    var instructionId: String = "",
    var statusInstructionId: String = "",
    var roomId: String = "",
    var roomInfoLink: String = "",
    var shortLink: String = "",
    var targetLogin: Boolean = false,
    var linkEffectiveSeconds: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "AssistanceApply{instructionId=$instructionId, statusInstructionId=$statusInstructionId, roomId=$roomId, roomInfoLink=$roomInfoLink, shortLink=$shortLink, targetLogin=$targetLogin, linkEffectiveSeconds=$linkEffectiveSeconds}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(instructionId)
        parcel.writeString(statusInstructionId)
        parcel.writeString(roomId)
        parcel.writeString(roomInfoLink)
        parcel.writeString(shortLink)
        parcel.writeInt(if (targetLogin) 1 else 0)
        parcel.writeInt(linkEffectiveSeconds)
    }

    class Creator : Parcelable.Creator<AssistanceApply> {
        override fun createFromParcel(source: Parcel): AssistanceApply {
            return AssistanceApply(
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readInt() != 0,
                source.readInt()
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
