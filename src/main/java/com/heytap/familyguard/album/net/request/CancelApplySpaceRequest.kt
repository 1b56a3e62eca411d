package com.heytap.familyguard.album.net.request

import androidx.annotation.Keep

/**
 * Body of /atlas/v1/cancelApplySpace: releases the space applied for under the given apply ids in
 * spaceOwnerId's cloud space.
 */
@Keep
data class CancelApplySpaceRequest(
    val spaceOwnerId: String,
    val applyIds: List<String>
)
