/*
 * Carries a phone number, an optional contact name and remark, a room ID and three integer codes
 * across Android Parcel boundaries. The Parcel constructor and CREATOR rebuild an instance by
 * reading the fields in the order writeToParcel writes them, so any change to that order must be
 * made in both places. equals and hashCode both cover all seven fields, and toString masks the
 * phone number through LogUtils.
 */
package com.coloros.sharescreen.interfacemanager.data

import android.os.Parcel
import android.os.Parcelable
import com.coloros.sharescreen.common.utils.LogUtils

class WaitingExtraInfo(
    var phoneNumber: String,//电话号码
    var contactName: String?,//联系人名称
    var remark: String?,
    val roomId: String, //会话ID
    val type: Int,
    val mode: Int,
    var state: Int
) : Parcelable {
    /**
     * Reads the four strings, then the three ints, in writeToParcel's order; the !! on phoneNumber
     * and roomId throws if a null string was read there.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!, parcel.readString(),
        parcel.readString(), parcel.readString()!!,
        parcel.readInt(), parcel.readInt(), parcel.readInt()
    )

    override fun toString(): String {
        // Leaves out remark, type, mode and state, and only the phone number goes through
        // maskSensitive.
        return "WaitingExtraInfo{" +
                "phoneNumber=" + LogUtils.maskSensitive(phoneNumber) +
                ", contactName=" + contactName +
                ", roomId=" + roomId +
                "}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phoneNumber)
        parcel.writeString(contactName)
        parcel.writeString(remark)
        parcel.writeString(roomId)
        parcel.writeInt(type)
        parcel.writeInt(mode)
        parcel.writeInt(state)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WaitingExtraInfo) {
            return false
        }
        return phoneNumber == other.phoneNumber && contactName == other.contactName
                && remark == other.remark && roomId == other.roomId && type == other.type
                && mode == other.mode && state == other.state
    }

    override fun hashCode(): Int {
        // Folds in each field with factor 31, a null string counting as 0, over the same fields
        // equals compares.
        var result = phoneNumber.hashCode()
        result = 31 * result + (contactName?.hashCode() ?: 0)
        result = 31 * result + (remark?.hashCode() ?: 0)
        result = 31 * result + roomId.hashCode()
        result = 31 * result + type
        result = 31 * result + mode
        result = 31 * result + state
        return result
    }

    companion object CREATOR : Parcelable.Creator<WaitingExtraInfo> {
        override fun createFromParcel(parcel: Parcel): WaitingExtraInfo {
            return WaitingExtraInfo(parcel)
        }

        override fun newArray(size: Int): Array<WaitingExtraInfo?> {
            return arrayOfNulls(size)
        }
    }
}
