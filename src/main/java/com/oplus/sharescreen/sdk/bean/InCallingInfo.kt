package com.oplus.sharescreen.sdk.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * What the caller passes to show an incoming request (extra "extra_sdk_in_calling_info"): the
 * caller's account token, device id and package, the request type ([CallType] code), the
 * inviter's shown name and the room, instruction and resolution of the request.
 */
class InCallingInfo() : Parcelable {
    var accountT: String = ""
    var uniqueId: String = ""
    var callPkg: String = ""
    var type: Int = 0
    var showName: String = ""
    var roomIdInfo: String = ""
    var instructionIdInfo: String = ""
    var statusInstructionIdInfo: String = ""
    var resolutionInfo: String = ""

    private constructor(parcel: Parcel) : this() {
        accountT = parcel.readString() ?: ""
        uniqueId = parcel.readString() ?: ""
        callPkg = parcel.readString() ?: ""
        type = parcel.readInt()
        showName = parcel.readString() ?: ""
        roomIdInfo = parcel.readString() ?: ""
        instructionIdInfo = parcel.readString() ?: ""
        statusInstructionIdInfo = parcel.readString() ?: ""
        resolutionInfo = parcel.readString() ?: ""
    }

    /** The ids of the caller, the room and the instruction must be present, and the type known. */
    fun checkValid(): Boolean =
        accountT.isNotBlank() && uniqueId.isNotBlank() && callPkg.isNotBlank() &&
            roomIdInfo.isNotBlank() && instructionIdInfo.isNotBlank() &&
            CallType.values().any { it.code == type }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountT)
        parcel.writeString(uniqueId)
        parcel.writeString(callPkg)
        parcel.writeInt(type)
        parcel.writeString(showName)
        parcel.writeString(roomIdInfo)
        parcel.writeString(instructionIdInfo)
        parcel.writeString(statusInstructionIdInfo)
        parcel.writeString(resolutionInfo)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "InCallingInfo(accountT=$accountT, uniqueId=$uniqueId, callPkg=$callPkg, type=$type, " +
            "showName=$showName, roomIdInfo=$roomIdInfo, instructionIdInfo=$instructionIdInfo, " +
            "statusInstructionIdInfo=$statusInstructionIdInfo, resolutionInfo=$resolutionInfo)"

    companion object CREATOR : Parcelable.Creator<InCallingInfo> {
        override fun createFromParcel(parcel: Parcel): InCallingInfo = InCallingInfo(parcel)
        override fun newArray(size: Int): Array<InCallingInfo?> = arrayOfNulls(size)
    }
}
