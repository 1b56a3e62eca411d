/*
 * Security event record mapped by Gson and also passed through a Parcel, where writeToParcel and
 * Creator must handle localId, eventTime and type in the same order.
 */
package com.heytap.familyguard.notification.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InstructionSecurity(
    @SerializedName("localId")
    var localId: String = "",
    @SerializedName("eventTime")
    var eventTime: Long = 0L,
    @SerializedName("type")
    var type: Int = 0,

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstructionSecurity> = Creator()
    }

    @Keep
    class Creator : Parcelable.Creator<InstructionSecurity> {
        override fun createFromParcel(parcel: Parcel): InstructionSecurity {
            // The !! throws a NullPointerException if the parcel held a null string where localId
            // should be.
            return InstructionSecurity(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt()
            )
        }


        override fun newArray(size: Int): Array<InstructionSecurity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(localId)
        out.writeLong(eventTime)
        out.writeInt(type)
    }

}
