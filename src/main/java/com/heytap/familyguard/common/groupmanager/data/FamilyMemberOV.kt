package com.heytap.familyguard.common.groupmanager.data

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One member of a family as kept in the local family_member_info table, keyed by userId. Travels
 * to the share-data screen and the card member picker as a Parcelable.
 */
@Entity(tableName = "family_member_info")
data class FamilyMemberOV(
    @PrimaryKey
    var userId: String,
    var userCountry: String? = null,
    var role: Int = 0,
    var classifyByAge: String? = null,
    var isManager: Boolean = false,
    var avatarUrl: String? = null,
    var accountName: String? = null,
    var userName: String? = null,
    var status: String? = null,
    var familyId: String? = null,
    var isSelf: Boolean = false,
    var guardianUserId: String? = null,
    var subscribeContent: Int = 0,
    var sharedFitness: Int = 0,
    var brand: String? = null
) : Parcelable {

    /**
     * A member stays in the family while its status is "OK".
     */
    val isInFamily: Boolean
        get() = status == STATUS_IN_FAMILY

    /**
     * Write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(userCountry)
        out.writeInt(role)
        out.writeString(classifyByAge)
        out.writeInt(if (isManager) 1 else 0)
        out.writeString(avatarUrl)
        out.writeString(accountName)
        out.writeString(userName)
        out.writeString(status)
        out.writeString(familyId)
        out.writeInt(if (isSelf) 1 else 0)
        out.writeString(guardianUserId)
        out.writeInt(subscribeContent)
        out.writeInt(sharedFitness)
        out.writeString(brand)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<FamilyMemberOV> {
        override fun createFromParcel(`in`: Parcel): FamilyMemberOV {
            return FamilyMemberOV(
                `in`.readString() ?: "",
                `in`.readString(),
                `in`.readInt(),
                `in`.readString(),
                `in`.readInt() == 1,
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readInt() == 1,
                `in`.readString(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<FamilyMemberOV?> = arrayOfNulls(size)
    }

    companion object {
        const val STATUS_IN_FAMILY = "OK"

        @JvmField val CREATOR: Parcelable.Creator<FamilyMemberOV> = Creator()
    }
}
