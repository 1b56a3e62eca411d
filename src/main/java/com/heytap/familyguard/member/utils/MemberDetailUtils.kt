/*
 * Converts app usage and member info beans into the types used by other parts of the program, and
 * derives a few display flags. covertAppUsageInfo turns a TodayAppUsageInfo into a
 * MemberAppUsageInfo, filling null flags with defaults, and covert turns that into 24 hourly chart
 * entries. The checks read MemberBasicInfo.usableContent bits or MemberAppUsageInfo flags and
 * return false when their input is null.
 */
package com.heytap.familyguard.member.utils

import com.coloros.timemanagement.guareded.HourUsageInfo
import com.coloros.timemanagement.guareded.TodayAppUsageInfo
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.bean.MemberBasicInfoResponse
import com.heytap.familyguard.common.member.bean.MemberOriginInfoRequest
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.member.bean.HourAppUsageInfo
import com.heytap.familyguard.member.bean.MemberAppUsageInfo
import com.heytap.familyguard.member.bean.MemberBasicInfo
import com.oplus.timeusage.view.UsageChartView.UsageData

object MemberDetailUtils {
    private const val TAG = "MemberDetailUtils"

    private fun covertHourAppUsageInfo(hourUsageInfo: HourUsageInfo): HourAppUsageInfo {
        return HourAppUsageInfo(hourUsageInfo.hour, hourUsageInfo.usedTime)
    }

    /**
     * Builds one zero entry per hour 0..23, then puts each hour's usedMills in the fifth field of
     * its slot: hour 9 with 120000 gives slot 9 = UsageData(0, 0, 0, 0, 120000f). A later entry
     * for the same hour replaces an earlier one, and an hour outside 0..23 throws
     * IndexOutOfBoundsException.
     */
    fun covert(memberAppUsageInfo: MemberAppUsageInfo): List<UsageData> {
        val set = mutableListOf<UsageData>()
        for (i in 0..23) {
            set.add(UsageData(0f, 0f, 0f, 0f, 0f))
        }
        memberAppUsageInfo.hourUsageList.forEach {
            set[it.hour] = UsageData(0f, 0f, 0f, 0f, it.usedMills.toFloat())
        }
        return set
    }

    fun covertAppUsageInfo(todayAppUsageInfo: TodayAppUsageInfo): MemberAppUsageInfo {
        val result = MemberAppUsageInfo()
        result.todayUsedMillis = todayAppUsageInfo.todayUsedMillis
        todayAppUsageInfo.hourUsageInfoList.forEach {
            result.hourUsageList.add(covertHourAppUsageInfo(it))
        }
        result.clientUploadTime = todayAppUsageInfo.clientUploadTime
        // Null flags default to false, except isInstructionSuccess, which defaults to true;
        // lackOfCapacity is true only for the value 1.
        result.waiting = todayAppUsageInfo.needWaiting ?: false
        result.lackOfCapacity = todayAppUsageInfo.lackOfCapacity == 1// 1-标识lack
        result.isPollingTimeout = todayAppUsageInfo.isPollingTimeout ?: false
        result.isInstructionSuccess = todayAppUsageInfo.isInstructionSuccess ?: true
        result.abnormalAppStatus = todayAppUsageInfo.abnormalAppStatus
        return result
    }

    /**
     * A null response gives null; null name, account, photo and electricity strings become empty
     * strings, and the other fields are copied as they are.
     */
    fun covertMemberBasicInfo(memberBasicInfoResponse: MemberBasicInfoResponse?): MemberBasicInfo? {
        return memberBasicInfoResponse?.run {
            MemberBasicInfo(
                userId = userId,
                userName = userName ?: "",
                accountName = accountName ?: "",
                userPhoto = userPhoto ?: "",
                phone = phone,
                heytapPhone = heytapPhone,
                electricity = electricity ?: "",
                subscribeContent = subscribeContent,
                isInSafeZone = leaveFence,
                leaveTime = leaveTime,
                usableContent = usableContent,
                osVersion = osVersion,
                isChild = isChild,
                guardianUserId = guardianUserId,
                sharedFitness = sharedFitness,
                fitnessBindOpenId = fitnessBindOpenId,
                brand = brand
            )
        }
    }

    fun covertMemberOriginInfo(memberOriginInfo: MemberOriginInfo): MemberOriginInfoRequest {
        return MemberOriginInfoRequest(memberOriginInfo.familyId, memberOriginInfo.userId)
    }

    fun isShareScreenAppSupport(memberBasicInfo: MemberBasicInfo?): Boolean {
        var isSupport = false

        // With usableContent 6, 6 and 4 is 4 so the result is true; with 3 it is 0 and false. A
        // null info returns false.
        memberBasicInfo?.let { info ->
            OppoLog.d(TAG, "member assistantFlag: ${info.usableContent}")
            // bit 0x04 of usableContent marks share-screen support
            if ((info.usableContent and 4) != 0) {
                isSupport = true
            }
        }
        return isSupport
    }

    @JvmStatic
    fun isNewNeedShowTips(isNewInterface: Boolean, memberAppUsageInfo: MemberAppUsageInfo?): Boolean {
        if (!isNewInterface) {
            return false
        }
        // True when the instruction did not succeed, polling timed out or capacity is lacking;
        // Boolean or does not short-circuit, so all three are read.
        return memberAppUsageInfo?.run {
            !isInstructionSuccess or isPollingTimeout or lackOfCapacity
        } ?: false
    }

    @JvmStatic
    fun isShowNotifyButton(isNewInterface: Boolean, memberAppUsageInfo: MemberAppUsageInfo?): Boolean {
        if (!isNewInterface) {
            return false
        }
        // Only lackOfCapacity drives the button; a null info gives false.
        return memberAppUsageInfo?.run {
            lackOfCapacity
        } ?: false
    }
}
