/*
 * Holds one member's profile as read from Gson JSON and moves it between components as a
 * Parcelable. writeToParcel() writes the twenty constructor properties in declaration order, and
 * Creator.createFromParcel() reads them back by position into the primary constructor. CREATOR
 * exposes that Creator to the platform. The two body properties are left out of both, so an
 * unparcelled copy has them at false and 0.
 */
package com.heytap.familyguard.member.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A member as the detail screens show it: identity, contact, battery, the data it shares
 * (subscribeContent bits, sharedFitness bits), the features its app supports (usableContent bits)
 * and its device brand. Passed to the sort screen as a Parcelable.
 */
@Keep
data class MemberBasicInfo(
    @SerializedName("familyId")
    var familyId: Long = -1L,
    @SerializedName("userId")
    var userId: String = "",
    @SerializedName("userName")
    var userName: String = "",
    @SerializedName("accountName")
    var accountName: String = "",
    @SerializedName("userPhoto")
    var userPhoto: String = "",
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("heytapPhone")
    var heytapPhone: String? = null,
    @SerializedName("electricity")
    var electricity: String = "",
    @SerializedName("subscribeContent")
    var subscribeContent: Int = -1,
    @SerializedName("isInSafeZone")
    var isInSafeZone: Boolean = false,
    @SerializedName("leaveTime")
    var leaveTime: Long = 0L,
    @SerializedName("usableContent")
    var usableContent: Int = 0,
    @SerializedName("osVersion")
    var osVersion: String? = null,
    @SerializedName("isChild")
    var isChild: Boolean = false,
    @SerializedName("guardianUserId")
    var guardianUserId: String? = null,
    @SerializedName("isOnline")
    var isOnline: Boolean = false,
    @SerializedName("status")
    var status: Int = -1,
    @SerializedName("sharedFitness")
    var sharedFitness: Int = 0,
    @SerializedName("fitnessBindOpenId")
    var fitnessBindOpenId: String? = null,
    @SerializedName("brand")
    var brand: String? = null
) : Parcelable {

    /**
     * Filled in on the device after the server answers, and not parcelled: whether a video call to
     * the member can be dialled, and the remote-assistance sharing status.
     */
    var videoCallEnableStatus: Boolean = false
    /**
     * Like videoCallEnableStatus, it sits outside the primary constructor, so data-class equals,
     * hashCode, toString and copy ignore it.
     */
    var assistStatus: Int = 0

    /**
     * Write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(familyId)
        out.writeString(userId)
        out.writeString(userName)
        out.writeString(accountName)
        out.writeString(userPhoto)
        out.writeString(phone)
        out.writeString(heytapPhone)
        out.writeString(electricity)
        out.writeInt(subscribeContent)
        // Booleans travel as ints: true is written as 1 and false as 0, and reading treats only 1
        // as true.
        out.writeInt(if (isInSafeZone) 1 else 0)
        out.writeLong(leaveTime)
        out.writeInt(usableContent)
        out.writeString(osVersion)
        out.writeInt(if (isChild) 1 else 0)
        out.writeString(guardianUserId)
        out.writeInt(if (isOnline) 1 else 0)
        out.writeInt(status)
        out.writeInt(sharedFitness)
        out.writeString(fitnessBindOpenId)
        out.writeString(brand)
    }

    /**
     * 0: the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<MemberBasicInfo> {
        override fun createFromParcel(`in`: Parcel): MemberBasicInfo {
            // Arguments follow the write order. A non-null String that reads back as null becomes
            // the empty string, while phone, heytapPhone, osVersion, guardianUserId,
            // fitnessBindOpenId and brand stay null.
            return MemberBasicInfo(
                `in`.readLong(),
                `in`.readString() ?: "",
                `in`.readString() ?: "",
                `in`.readString() ?: "",
                `in`.readString() ?: "",
                `in`.readString(),
                `in`.readString(),
                `in`.readString() ?: "",
                `in`.readInt(),
                `in`.readInt() == 1,
                `in`.readLong(),
                `in`.readInt(),
                `in`.readString(),
                `in`.readInt() == 1,
                `in`.readString(),
                `in`.readInt() == 1,
                `in`.readInt(),
                `in`.readInt(),
                `in`.readString(),
                `in`.readString()
            )
        }

        /**
         * Array slots start as null, matching Array<MemberBasicInfo?>.
         */
        override fun newArray(size: Int): Array<MemberBasicInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MemberBasicInfo> = Creator()
    }
}
