/*
 * Parcelable record of a phone number and a mutable timestamp, compared and hashed by the
 * non-empty number alone.
 */
package com.coloros.sharescreen.common.data

import android.os.Parcel
import android.os.Parcelable
import com.coloros.sharescreen.common.utils.LogUtils

/**
 * time can be updated while the record sits in a hash set, since neither equals nor hashCode reads
 * it.
 */
class PhoneNumberHistoryInfo(
    val phoneNumber: String = "",
    var time: Long = 0L,
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        // Blank numbers never match, so an empty record is equal only to itself.
        return (other is PhoneNumberHistoryInfo &&
                other.phoneNumber.isNotEmpty() &&
                phoneNumber.isNotEmpty() &&
                phoneNumber == other.phoneNumber)
    }

    override fun hashCode(): Int {
        return phoneNumber.hashCode()
    }

    override fun toString(): String {
        // Passes the number through LogUtils.mask rather than printing it raw.
        return "PhoneNumberHistoryInfo{phoneNumber=${LogUtils.mask(phoneNumber)}, time=$time}"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phoneNumber)
        parcel.writeLong(time)
    }

    companion object CREATOR : Parcelable.Creator<PhoneNumberHistoryInfo> {
        /**
         * Field order must mirror writeToParcel, string first and then long; a null string makes
         * the !! throw.
         */
        override fun createFromParcel(parcel: Parcel): PhoneNumberHistoryInfo {
            return PhoneNumberHistoryInfo(
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<PhoneNumberHistoryInfo?> {
            return arrayOfNulls(size)
        }
    }
}
