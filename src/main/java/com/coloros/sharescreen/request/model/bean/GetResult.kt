package com.coloros.sharescreen.request.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * State of an instruction as the server holds it.
 */
data class GetResult(
    var instructionId: String = "",
    var status: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "GetResult{instructionId=$instructionId, status=$status}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(instructionId)
        parcel.writeInt(status)
    }

    class Creator : Parcelable.Creator<GetResult> {
        override fun createFromParcel(source: Parcel): GetResult {
            return GetResult(
                source.readString() ?: "",
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<GetResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
