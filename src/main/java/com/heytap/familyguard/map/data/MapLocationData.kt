/*
 * Holds one member's location snapshot for the map view: name and photo, address and map image
 * path, coordinates and upload time, a load status, fence and error-tip flags, and the server
 * response it may come from. Every field is mutable and has a default, so an empty instance can be
 * filled in as data arrives.
 */
package com.heytap.familyguard.map.data

import androidx.annotation.IntDef
import androidx.annotation.Keep
import com.heytap.familyguard.common.member.bean.AbnormalAppStatusBean
import com.heytap.familyguard.map.network.MemberLocationResponseV2

/**
 * @ClassName MapLocationData
 */
@Keep
data class MapLocationData(
    var userPhotoUri: String = "",
    var userName: String = "",
    var locationMapPath: String = "",
    var locationAddress: String = "",
    @LocationStatus
    var locationStatus: Int = 0,
    var leaveFence: Boolean = false,
    var uploadTime: Long = 0,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,

    var cacheFromServer: Boolean = false,

    var originResponse: MemberLocationResponseV2? = null,

    var showErrorTips: Boolean = false,
    var showErrorTipsNotifyButton: Boolean = false,
    var errorTips: String = "",
    var errorTipsReason: Int = 0,

    var abnormalAppStatus: AbnormalAppStatusBean? = null,
    var locationMapSellModel: Int = 0

) {
    /**
     * Limits locationStatus to the three companion constants; with SOURCE retention the check is
     * done only by lint at build time.
     */
    @IntDef(value = [LOCATION_STATUS_FAIL, LOCATION_STATUS_LOADING, LOCATION_STATUS_SUCCESS])
    @Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    annotation class LocationStatus

    companion object {
        const val LOCATION_STATUS_LOADING = 0
        const val LOCATION_STATUS_SUCCESS = 1
        const val LOCATION_STATUS_FAIL = -1
    }
}
