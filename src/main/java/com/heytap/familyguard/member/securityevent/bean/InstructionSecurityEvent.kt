/*
 * Carries one security event's observer id, observer name, client id, local id and operation type,
 * serialized by Gson under the given JSON names and passed between Android components as a
 * Parcelable. writeToParcel writes the four strings and then the int, and Creator reads them back
 * in that same order, so both sides must change together.
 */
package com.heytap.familyguard.member.securityevent.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InstructionSecurityEvent (
    @SerializedName("observerUserId")
    var observerUserId: String = "",
    @SerializedName("observerName")
    var observerName: String = "",
    @SerializedName("clientUserId")
    var clientUserId: String = "",
    @SerializedName("localId")
    var localId: String = "",
    @SerializedName("opType")
    var opType: Int = 0
): Parcelable  {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(observerUserId)
        out.writeString(observerName)
        out.writeString(clientUserId)
        out.writeString(localId)
        out.writeInt(opType)
    }

     override fun describeContents(): Int {
        return 0
    }

    class Creator: Parcelable.Creator<InstructionSecurityEvent> {
        override fun createFromParcel(`in`: Parcel): InstructionSecurityEvent {
            // Reads fields positionally in the order writeToParcel wrote them; each !! throws
            // NullPointerException if a null string is read.
            return InstructionSecurityEvent(
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readInt()
            )
        }

        override fun newArray(size: Int): Array<InstructionSecurityEvent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<InstructionSecurityEvent> = Creator()
    }
}
