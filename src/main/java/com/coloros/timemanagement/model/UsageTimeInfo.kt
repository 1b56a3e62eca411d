package com.coloros.timemanagement.model

/**
 * One entry of the time-management list of the usage page: its title, which setting it opens
 * (1: app limit, 2: downtime, 3: phone limit), its summary and whether it is enabled.
 */
data class UsageTimeInfo(
    val title: String,
    val settingType: Int,
    val summary: String,
    val isEnabled: Boolean
)
