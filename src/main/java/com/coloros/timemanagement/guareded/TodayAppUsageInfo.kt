package com.coloros.timemanagement.guareded

import com.google.gson.annotations.SerializedName
import com.heytap.familyguard.common.member.bean.AbnormalAppStatusBean

/**
 * Today's usage of a guarded member: the total, the usage of each hour, when the device last
 * uploaded, and the state of the request for a fresh upload (still waiting and for how long,
 * polling timed out, instruction failed, capacity lacking, app or account state of the device).
 */
data class TodayAppUsageInfo(
    @SerializedName("todayUsedMillis")
    val todayUsedMillis: Long = 0L,
    @SerializedName("hourUsageList")
    val hourUsageInfoList: List<HourUsageInfo> = emptyList(),
    @SerializedName("clientUploadTime")
    val clientUploadTime: Long = 0L,
    @SerializedName("needWaiting")
    var needWaiting: Boolean? = null,
    @SerializedName("delayMillis")
    val delayMillis: Long = 0L,
    @SerializedName("lackOfCapacity")
    val lackOfCapacity: Int = 0,
    @SerializedName("isPollingTimeout")
    val isPollingTimeout: Boolean? = null,
    @SerializedName("isInstructionSuccess")
    var isInstructionSuccess: Boolean? = null
) {
    var abnormalAppStatus: AbnormalAppStatusBean? = null
}
