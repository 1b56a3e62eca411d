package com.oplus.sharescreen.sdk.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * What the caller passes to start an outgoing request (extra "extra_sdk_waiting_info"): the
 * caller's account token, device id and package, the peer's shown name, the request type
 * ([CallType] code) and both user ids.
 */
class WaitingInfo() : Parcelable {
    var accountT: String = ""
    var uniqueId: String = ""
    var callPkg: String = ""
    var showName: String = ""
    var type: Int = 0
    var observerUserId: String = ""
    var clientUserId: String = ""

    private constructor(parcel: Parcel) : this() {
        accountT = parcel.readString() ?: ""
        uniqueId = parcel.readString() ?: ""
        callPkg = parcel.readString() ?: ""
        showName = parcel.readString() ?: ""
        type = parcel.readInt()
        observerUserId = parcel.readString() ?: ""
        clientUserId = parcel.readString() ?: ""
    }

    /** Every id must be present and the type must be one of [CallType]. */
    fun checkValid(): Boolean =
        accountT.isNotBlank() && uniqueId.isNotBlank() && callPkg.isNotBlank() &&
            observerUserId.isNotBlank() && clientUserId.isNotBlank() &&
            CallType.values().any { it.code == type }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountT)
        parcel.writeString(uniqueId)
        parcel.writeString(callPkg)
        parcel.writeString(showName)
        parcel.writeInt(type)
        parcel.writeString(observerUserId)
        parcel.writeString(clientUserId)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "WaitingInfo(accountT=$accountT, uniqueId=$uniqueId, callPkg=$callPkg, showName=$showName, " +
            "type=$type, observerUserId=$observerUserId, clientUserId=$clientUserId)"

    companion object CREATOR : Parcelable.Creator<WaitingInfo> {
        override fun createFromParcel(parcel: Parcel): WaitingInfo = WaitingInfo(parcel)
        override fun newArray(size: Int): Array<WaitingInfo?> = arrayOfNulls(size)
    }
}
