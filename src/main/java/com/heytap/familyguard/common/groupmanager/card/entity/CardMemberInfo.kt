/*
 * Room entity for one member card, keyed by cardCode. It holds the member's identity, family id
 * and two click flags, and the companion names give the column names. sameCardInfo compares a
 * stored row with a FamilyMemberOV to decide whether it already matches.
 */
package com.heytap.familyguard.common.groupmanager.card.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV

@Entity(tableName = CardMemberInfo.TABLE_NAME)
@Keep
data class CardMemberInfo(
    @PrimaryKey
    @ColumnInfo(name = TABLE_COLUMN_CARD_CODE)
    val cardCode: String,

    @ColumnInfo(name = TABLE_COLUMN_USER_ID)
    var userId: String? = null,

    @ColumnInfo(name = TABLE_COLUMN_USER_NAME)
    var userName: String? = null,

    @ColumnInfo(name = TABLE_COLUMN_AVATAR_URL)
    var avatarUrl: String? = null,

    @ColumnInfo(name = TABLE_COLUMN_FAMILY_ID)
    var familyId: String? = "0",

    @ColumnInfo(name = TABLE_COLUMN_SHARE_SCREEN_CLICK)
    var shareScreenClick: Int = 1,

    @ColumnInfo(name = TABLE_COLUMN_VIDEO_CLICK)
    var videoClick: Int = 1
) {

    /**
     * Both family ids must also differ from the default "0", so a row still at its default never
     * counts as the same even when every field agrees. The two flags default to 1 on both sides.
     */
    fun sameCardInfo(familyMember: FamilyMemberOV, shareScreenClickFlag: Int = 1, videoClickFlag: Int = 1): Boolean {
        return userId == familyMember.userId &&
            userName == familyMember.userName &&
            avatarUrl == familyMember.avatarUrl &&
            familyId == familyMember.familyId &&
            familyId != "0" &&
            familyMember.familyId != "0" &&
            shareScreenClick == shareScreenClickFlag &&
            videoClick == videoClickFlag
    }

    /**
     * Only the value 1 enables clicks, and 0 or any other number disables them; enableVideoClick
     * applies the same rule to videoClick.
     */
    fun enableShareScreenClick() = shareScreenClick == 1

    fun enableVideoClick() = videoClick == 1

    companion object {

        const val TABLE_NAME = "card_member_info"
        const val TABLE_COLUMN_ID = "_id"
        const val TABLE_COLUMN_CARD_CODE = "cardCode"
        const val TABLE_COLUMN_USER_ID = "userId"
        const val TABLE_COLUMN_USER_NAME = "userName"
        const val TABLE_COLUMN_AVATAR_URL = "avatarUrl"
        const val TABLE_COLUMN_FAMILY_ID = "familyId"
        const val TABLE_COLUMN_SHARE_SCREEN_CLICK = "shareScreenClick"
        const val TABLE_COLUMN_VIDEO_CLICK = "videoClick"
    }
}
