/*
 * Parcelable record of a phone number with a timestamp, whose identity is the non-empty phone
 * number alone.
 */
package com.coloros.sharescreen.common.data

import android.os.Parcel
import android.os.Parcelable
import com.coloros.sharescreen.common.utils.LogUtils

class ApplyHistoryInfo(
    val phoneNumber: String = "",
    val time: Long = 0L,
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        // Empty numbers never match, so two blank records differ unless they are the same
        // instance; time is ignored.
        return (other is ApplyHistoryInfo &&
                other.phoneNumber.isNotEmpty() &&
                phoneNumber.isNotEmpty() &&
                phoneNumber == other.phoneNumber)
    }

    override fun hashCode(): Int {
        // Consistent with equals, since equal records always share the same number.
        return phoneNumber.hashCode()
    }

    override fun toString(): String {
        // Passes the number through LogUtils.mask rather than printing it raw.
        return "ApplyHistoryInfo{phoneNumber=${LogUtils.mask(phoneNumber)}, time=$time}"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phoneNumber)
        parcel.writeLong(time)
    }

    companion object CREATOR : Parcelable.Creator<ApplyHistoryInfo> {
        /**
         * Reads fields in the same order writeToParcel writes them; a null string makes the !!
         * throw.
         */
        override fun createFromParcel(parcel: Parcel): ApplyHistoryInfo {
            return ApplyHistoryInfo(
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ApplyHistoryInfo?> {
            return arrayOfNulls(size)
        }
    }
}
