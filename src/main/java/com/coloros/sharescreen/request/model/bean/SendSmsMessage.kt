package com.coloros.sharescreen.request.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Answer to an invite sent by SMS: the link the message carries.
 */
data class SendSmsMessage(
    var roomInfoLink: String = "",
    var shortLink: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "SendSmsMessage{roomInfoLink=$roomInfoLink, shortLink=$shortLink}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(roomInfoLink)
        parcel.writeString(shortLink)
    }

    class Creator : Parcelable.Creator<SendSmsMessage> {
        override fun createFromParcel(source: Parcel): SendSmsMessage {
            return SendSmsMessage(
                source.readString() ?: "",
                source.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<SendSmsMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
