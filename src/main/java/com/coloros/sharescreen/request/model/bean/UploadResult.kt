/*
 * Parcelable holder for one info string, which is written and read back as a single string field,
 * so a parcel round trip gives back the same value.
 */
package com.coloros.sharescreen.request.model.bean

import android.os.Parcel
import android.os.Parcelable

data class UploadResult(var info: String = "") : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "UploadResult{info=$info}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(info)
    }

    class Creator : Parcelable.Creator<UploadResult> {
        override fun createFromParcel(source: Parcel): UploadResult {
            // The non-null assertion means a parcel holding a null string here throws instead of
            // falling back to the empty default.
            return UploadResult(source.readString()!!)
        }

        override fun newArray(size: Int): Array<UploadResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
