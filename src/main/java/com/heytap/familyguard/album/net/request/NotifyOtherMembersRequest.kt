package com.heytap.familyguard.album.net.request

import androidx.annotation.Keep

/**
 * Body of /atlas/v1/notify-members-upload-end: tells the other family members that the upload
 * batch has ended.
 */
@Keep
data class NotifyOtherMembersRequest(
    val albumId: String,
    val batchTaskId: String
)
