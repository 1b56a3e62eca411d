/*
 * Carries an instruction upload, its package, instruction id and status, through a Parcel. The
 * private constructor reads the fields in the order writeToParcel writes them, and CREATOR gives
 * that constructor to the Parcelable machinery.
 */
package com.oplus.sharescreen.sdk.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * An instruction state to upload (extra "extra_sdk_upload_info"): the caller's package, the
 * instruction id and its new status.
 */
class UploadInfo() : Parcelable {
    var callPkg: String = ""
    var instructionId: String = ""
    /**
     * The default of -1 fails checkValid, so an info whose status was never set is refused.
     */
    var status: Int = -1

    private constructor(parcel: Parcel) : this() {
        callPkg = parcel.readString() ?: ""
        // A null string read from the parcel becomes "", which the blank checks in checkValid then
        // reject.
        instructionId = parcel.readString() ?: ""
        status = parcel.readInt()
    }

    /**
     * Example: package "a", instruction "x" and status 0 pass; the same with status -1 or a blank
     * id fail.
     */
    fun checkValid(): Boolean = callPkg.isNotBlank() && instructionId.isNotBlank() && status >= 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(callPkg)
        parcel.writeString(instructionId)
        parcel.writeInt(status)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "UploadInfo(callPkg=$callPkg, instructionId=$instructionId, status=$status)"

    companion object CREATOR : Parcelable.Creator<UploadInfo> {
        override fun createFromParcel(parcel: Parcel): UploadInfo = UploadInfo(parcel)
        override fun newArray(size: Int): Array<UploadInfo?> = arrayOfNulls(size)
    }
}
