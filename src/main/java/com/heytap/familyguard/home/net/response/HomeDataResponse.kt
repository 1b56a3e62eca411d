package com.heytap.familyguard.home.net.response

import androidx.annotation.Keep

/**
 * The home page list: the family and its members, as the home-page list-info call returns it and
 * as HomeRepo caches it.
 */
@Keep
data class HomeDataResponse(
    val familyId: Long,
    val familyName: String?,
    val familyCountry: String?,
    val managerUserId: String?,
    val memberList: MutableList<FamilyMemberVO>
) {

    @Keep
    data class FamilyMemberVO(
        var userId: String,
        var userCountry: String? = null,
        var role: Int = 0,
        var classifyByAge: String? = null,
        var isManager: Boolean = false,
        var avatarUrl: String? = null,
        var accountName: String? = null,
        var userName: String? = null,
        var status: String? = null,
        var joinTime: Long? = null,
        var isFollow: Boolean = false,
        var isLoginUser: Boolean = false,
        var followTime: Long? = null,
        var isEmergency: Boolean = false,
        var emergencyTime: Long? = null,
        var loginUserHasObserver: Boolean = false,
        var guardianUserId: String? = null,
        var subscribeContent: Int = 0,
        var sharedFitness: Int = 0,
        var brand: String? = null
    ) {
        /**
         * A member stays in the family while its status is "OK".
         */
        fun isInFamily() = status == STATUS_IN_FAMILY

        companion object {
            const val STATUS_IN_FAMILY = "OK"
        }
    }
}
