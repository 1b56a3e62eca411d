package com.heytap.familyguard.member.bean

/**
 * What an error tips card shows: the text, the notify button's text and visibility, and the reason
 * code reported with it.
 */
data class ErrorTipsDataBean(
    val tips: String,
    val notifyOpenButtonText: String,
    val showNotifyOpenButton: Boolean,
    val errorReason: Int
)
