package com.heytap.familyguard.member.bean

/**
 * One row of the permission panel: its texts, whether it can be changed and whether it is checked.
 */
data class PermissionItemData(
    val title: String,
    val summary: String,
    val enabled: Boolean,
    val checked: Boolean
)
