package com.heytap.familyguard.common.groupmanager.data

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * One member of a family as kept in the local family_member_info table, keyed by userId.
 */
@Parcelize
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

    companion object {
        const val STATUS_IN_FAMILY = "OK"
    }
}
