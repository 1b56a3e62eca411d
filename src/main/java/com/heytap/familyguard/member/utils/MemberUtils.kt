/*
 * Converts a group member record into the member basic-info bean, formats update-time strings for
 * member details, and tests permission bits.
 */
package com.heytap.familyguard.member.utils

import android.content.Context
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import com.heytap.familyguard.common.utils.DateTimeUtils
import com.heytap.familyguard.member.R
import com.heytap.familyguard.member.bean.MemberBasicInfo

object MemberUtils {

    @Suppress("MagicNumber")
    fun covertFamilyMemberToBasicInfo(vo: FamilyMemberOV?): MemberBasicInfo? {
        // Null input gives null; a missing familyId becomes -1, missing names or avatar become
        // empty strings, and userId is copied as is.
        return vo?.let {
            MemberBasicInfo(
                vo.familyId?.toLong() ?: -1L,
                vo.userId,
                vo.userName ?: "",
                vo.accountName ?: "",
                vo.avatarUrl ?: ""
            )
        }
    }

    fun getLocationUpdateTime(context: Context, timestamp: Long): String {
        val str = DateTimeUtils.formatSlashYMDAndHMTime(timestamp)
        return context.resources.getString(R.string.member_detail_update_time, str)
    }

    /**
     * Uses the current time, so the text reads as updated now.
     */
    fun getUpdateTimeString(context: Context): String {
        return getUpdateTimeString(context, System.currentTimeMillis())
    }

    fun getUpdateTimeString(context: Context, timestamp: Long): String {
        val str = DateTimeUtils.formatSlashYMDAndHMTime(timestamp)
        return context.resources.getString(R.string.member_detail_update_time, str)
    }

    /**
     * Get if delete follow content permission
     */
    @Suppress("MagicNumber")
    fun isDeleteFollowContentPermission(permissions: Int, permissionType: Int): Boolean {
        // -1 always means no permission; otherwise every bit of permissionType must be set. For
        // example, permissions 6 with type 4 gives true, but with type 3 it gives false because
        // bit value 1 is clear. A permissionType of 0 is true for any value other than -1.
        return if (permissions == -1) {
            false
        } else {
            (permissions and permissionType) == permissionType
        }
    }
}
