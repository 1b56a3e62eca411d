/*
 * Stores one account profile per row in the Room table user_info, keyed by accountName, so a
 * second row with the same accountName conflicts.
 */
package com.heytap.familyguard.common.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Fields left unset default to country CN, calling code +86 and status OK.
 */
@Entity(tableName = UserInfo.USER_INFO_TAB)
data class UserInfo(
    @PrimaryKey
    val accountName: String,
    var avatarUrl: String? = null,
    var boundPhone: String? = null,
    var country: String = "CN",
    var countryCallingCode: String? = "+86",
    var status: String? = "OK",
    val userName: String? = null,
    val ssoid: String? = null,
    val userNameNeedModify: Boolean = false
) {
    companion object {
        const val USER_INFO_TAB = "user_info"
    }
}
