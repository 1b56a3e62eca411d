package com.heytap.familyguard.common.groupmanager.data

import androidx.room.Entity

/**
 * A member's guard data of one type, kept as JSON in member_guard_data; one row per user, family
 * and type.
 */
@Entity(tableName = "member_guard_data", primaryKeys = ["userId", "familyId", "type"])
data class GuardDataOV(
    val userId: String,
    val familyId: String,
    val type: String,
    val jsonData: String?
)
