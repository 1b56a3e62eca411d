package com.heytap.familyguard.account.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * One pending invitation of the signed-in user: the inviting family and the member who sent it.
 * Parcelable, as the invite list travels to InviteListPanelFragment in its arguments.
 */
@Keep
data class InviteBean(
    val familyId: Long,
    val userId: String,
    val userName: String,
    val inviteChannel: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(familyId)
        dest.writeString(userId)
        dest.writeString(userName)
        dest.writeString(inviteChannel)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<InviteBean> {
        override fun createFromParcel(source: Parcel): InviteBean =
            InviteBean(source.readLong(), source.readString() ?: "", source.readString() ?: "", source.readString())

        override fun newArray(size: Int): Array<InviteBean?> = arrayOfNulls(size)
    }
}
