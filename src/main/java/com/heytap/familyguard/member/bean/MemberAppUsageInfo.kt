package com.heytap.familyguard.member.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.heytap.familyguard.common.member.bean.AbnormalAppStatusBean

/**
 * Today's app usage of a member, per hour, with the state of the query (waiting, timed out, lack of
 * capacity, abnormal app status) and the error tips worked out from it. Cached as JSON.
 */
@Keep
data class MemberAppUsageInfo(
    @SerializedName("todayUsedMillis")
    var todayUsedMillis: Long = 0L,
    @SerializedName("hourUsageList")
    var hourUsageList: ArrayList<HourAppUsageInfo> = ArrayList(),
    @SerializedName("clientUploadTime")
    var clientUploadTime: Long = 0L,
    @SerializedName("waiting")
    var waiting: Boolean = false,
    @SerializedName("lackOfCapacity")
    var lackOfCapacity: Boolean = false,
    @SerializedName("isPollingTimeout")
    var isPollingTimeout: Boolean = false,
    @SerializedName("canSetTime")
    var canSetTime: Boolean = false,
    @SerializedName("showErrorTips")
    var showErrorTips: Boolean = false,
    @SerializedName("showErrorTipsNotifyButton")
    var showErrorTipsNotifyButton: Boolean = false,
    @SerializedName("errorTips")
    var errorTips: String = "",
    @SerializedName("isInstructionSuccess")
    var isInstructionSuccess: Boolean = true,
    @SerializedName("errorTipsReason")
    var errorTipsReason: Int = 0,
    @SerializedName("abnormalAppStatus")
    var abnormalAppStatus: AbnormalAppStatusBean? = null,
    @SerializedName("shouldAnim")
    var shouldAnim: Boolean = true
)
