package com.heytap.familyguard.album.net.response

import androidx.annotation.Keep

/**
 * Data of /atlas/v1/applyRouteAndSpace: the applied space, the storage route to upload into and
 * the slicing rules.
 */
@Keep
data class RouteAndSpaceResponse(
    val spaceApply: SpaceApply,
    val userRoute: UserRoute,
    val sliceRule: SliceRule
) {
    /**
     * The applied space; applyId releases it again.
     */
    @Keep
    data class SpaceApply(val applyId: String)

    /**
     * Files up to smallFileThreshold bytes go up whole; larger ones by the first rule whose
     * maxThreshold exceeds their size.
     */
    @Keep
    data class SliceRule(
        val ruleId: String,
        val smallFileThreshold: Long,
        val largeFileRules: List<LargeFileRule>
    )
}
