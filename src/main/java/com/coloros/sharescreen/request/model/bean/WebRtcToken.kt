/*
 * Parcelable wrapper around one token string; the parcel carries only that string, and the CREATOR
 * field lets the Android framework rebuild instances from it.
 */
package com.coloros.sharescreen.request.model.bean

import android.os.Parcel
import android.os.Parcelable

data class WebRtcToken(var token : String = ""): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "WebRtcToken{token=$token}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
    }

    class Creator : Parcelable.Creator<WebRtcToken> {
        override fun createFromParcel(source: Parcel): WebRtcToken {
            // Reads the single string that writeToParcel wrote; a null entry makes the !! throw
            // rather than yield the empty default.
            return WebRtcToken(source.readString()!!)
        }

        override fun newArray(size: Int): Array<WebRtcToken?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
