/*
 * Maps guarded usage records to model beans: an app detail is copied field by field into an
 * AppTimeUsageItemBean, and an hourly record becomes a TimeSlice under the given date.
 */
package com.coloros.timemanagement.util

import com.coloros.timemanagement.guareded.AppDetailInfo
import com.coloros.timemanagement.guareded.HourUsageInfo
import com.coloros.timemanagement.model.AppTimeUsageItemBean
import com.coloros.timemanagement.model.TimeSlice

object UsageBeanMapper {
    fun toAppTimeUsageItem(detailInfo: AppDetailInfo): AppTimeUsageItemBean {
        return AppTimeUsageItemBean(
            appName = detailInfo.getAppName(),
            packageName = detailInfo.getPackageName(),
            appUsedMills = detailInfo.getAppUsedMillis(),
            appIconUrl = detailInfo.getAppIconUrl()
        )
    }
    fun toHourUsageItem(date: String, hourUsageInfo: HourUsageInfo): TimeSlice {
        // Hour 9 becomes the text "9", with no zero padding.
        return TimeSlice(date, hourUsageInfo.hour.toString(), hourUsageInfo.usedTime)
    }
}
