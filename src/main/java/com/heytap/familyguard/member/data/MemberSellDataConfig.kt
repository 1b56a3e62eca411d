/*
 * Builds fixed profile, health, app-usage and location data for four family members, all held in
 * one object: father, mother, wife and daughter. Most values are literals, but the timestamps come
 * from System.currentTimeMillis() when the object initializes. The app-usage values are computed
 * lazily, on first access. Each member's app usage comes from the private AppUsageInfoList: add
 * sums a list of durations and caps the sum at the time elapsed since local midnight, then
 * getAppList splits that sum into hourly buckets. Each location reuses the photo and name of the
 * matching basic info, so these values depend on declaration order.
 */
package com.heytap.familyguard.member.data

import com.heytap.familyguard.health.models.BloodOxygenSaturationInfoBean
import com.heytap.familyguard.health.models.HealthDataBean
import com.heytap.familyguard.health.models.HeartRateInfoBean
import com.heytap.familyguard.health.models.HeartRateWarningBean
import com.heytap.familyguard.health.models.QueryLimitDetailBean
import com.heytap.familyguard.health.models.SleepInfoBean
import com.heytap.familyguard.health.models.StepInfoBean
import com.heytap.familyguard.health.models.StressInfoBean
import com.heytap.familyguard.map.data.MapLocationData
import com.heytap.familyguard.member.bean.HourAppUsageInfo
import com.heytap.familyguard.member.bean.MemberAppUsageInfo
import com.heytap.familyguard.member.bean.MemberBasicInfo
import java.util.TimeZone

object MemberSellDataConfig {
    /**
     * Passed unchanged to every member's MemberBasicInfo.
     */
    private const val FOLLOW_CONTENT_ALL = 11
    /**
     * Read only while the object initializes, through familyId.toLong() (here 2) in each basic
     * info. Assigning it afterwards does not change the four MemberBasicInfo values already built.
     */
    var familyId: String = "000002"

    /**
     * Across the four members, only the member id, the two name strings, the avatar asset path,
     * the phone string and the value after null (here "50") differ; the other positional arguments
     * are shared.
     */
    val fatherBasicInfo = MemberBasicInfo(
        familyId.toLong(), "200001", "爸爸",
        "爸爸", "file:///android_asset/images/avatar_father.webp", "14278967896",
        null, "50", FOLLOW_CONTENT_ALL, false, 0L, 1048559, null, false, "OPPO", true, -1, 255, "", "OPPO"
    )
    /**
     * Every timestamp here is taken when the object initializes, not when the data is read, so the
     * age each one implies grows while the process runs.
     */
    val fatherHealthData = HealthDataBean(
        //步数
        stepInfo = StepInfoBean(step = 23456, stepCreateTimestamp = System.currentTimeMillis()),
        //睡眠时长
        sleepInfo = SleepInfoBean(sleepMinutes = 276, sleepMinutesCreateTimestamp = System.currentTimeMillis()),
        heartRateInfo = HeartRateInfoBean(
            heartRateValue = 75, 0,
            heartRateCreateTimestamp = System.currentTimeMillis(),
            heartRateAverage = 75, heartRateMin = 70, heartRateMax = 80
        ),
        null,
        bloodOxygenSaturation = BloodOxygenSaturationInfoBean(
            bloodOxygenSaturationValue = 93, 0,
            bloodOxygenSaturationCreateTimestamp = System.currentTimeMillis(),
            bloodOxygenSaturationAverage = 93, bloodOxygenSaturationMax = 110, bloodOxygenSaturationMin = 85
        ),
        stressInfo = StressInfoBean(
            0, stressValue = 45,
            stressCreateTimestamp = System.currentTimeMillis(),
            stressAverage = 30, stressMax = 50, stressMin = 10
        ),
        queryLimitDetail = QueryLimitDetailBean(false, System.currentTimeMillis(), false, true)
    )
    /**
     * Lazy, so todayTime in AppUsageInfoList is measured at first access. The four durations sum
     * to 6.5 hours. At 14:30 local time, getAppList fills full hours 8 to 13 and 30 minutes in
     * hour 14. At exactly 05:00, the sum is capped at 5 hours and fills hours 0 to 4.
     */
    val fatherAppUsageInfo: MemberAppUsageInfo by lazy {
        val appUsageInfoList = AppUsageInfoList()
        appUsageInfoList.add(3 * 3600_000L)
        appUsageInfoList.add(2 * 3600_000L)
        appUsageInfoList.add(1 * 3600_000L)
        appUsageInfoList.add((0.5f * 3600_000L).toLong())
        MemberAppUsageInfo(
            appUsageInfoList.todayUsedMillis,
            appUsageInfoList.getAppList(),
            System.currentTimeMillis(),
            false, false, false,
            canSetTime = true,
            false, false, "", true, 0, null
        )
    }
    /**
     * Photo and name are read from fatherBasicInfo, which works because that property is declared,
     * and therefore initialized, earlier in the object. Moving this property above it would read
     * an uninitialized value.
     */
    val fatherLocation = MapLocationData(
        userPhotoUri = fatherBasicInfo.userPhoto,
        userName = fatherBasicInfo.userName,
        "",
        locationAddress = "深圳湾公园", 1, false, 0L, latitude = 22.518968, longitude = 113.972602,
        locationMapSellModel = com.heytap.familyguard.map.R.drawable.father_location
    )

    val matherBasicInfo = MemberBasicInfo(
        familyId.toLong(), "200002", "妈妈",
        "妈妈", "file:///android_asset/images/avatar_mather.webp", "14222221212",
        null, "70", FOLLOW_CONTENT_ALL, false, 0L, 1048559, null, false, "OPPO", true, -1, 255, "", "OPPO"
    )

    /**
     * Unlike the other members, this carries a heart rate of 129 with three warning records, and
     * an empty list rather than null as the fourth argument.
     */
    val matherHealthData = HealthDataBean(
        //步数
        stepInfo = StepInfoBean(step = 23456, stepCreateTimestamp = System.currentTimeMillis()),
        //睡眠时长
        sleepInfo = SleepInfoBean(sleepMinutes = 276, sleepMinutesCreateTimestamp = System.currentTimeMillis()),
        heartRateInfo = HeartRateInfoBean(
            heartRateValue = 129, 0, heartRateCreateTimestamp = System.currentTimeMillis(),
            heartRateAverage = 129, heartRateMin = 129, heartRateMax = 130,
            heartRateWarningRecords = ArrayList<HeartRateWarningBean>().apply {
                // Records run newest first: 20 to 10 minutes ago, then 2 to 1 hours ago, then 5 to
                // 4 hours ago, all relative to initialization time.
                add(
                    HeartRateWarningBean(
                        heartRateAlarmType = 2, heartRateType = 1, heartRateValueMax = 135,
                        heartRateValueMin = 120, heartRateHighest = 132, heartRateLowest = 125,
                        startTimestamp = System.currentTimeMillis() - 20 * 60 * 1000,
                        endTimestamp = System.currentTimeMillis() - 10 * 60 * 1000
                    )
                )
                add(
                    HeartRateWarningBean(
                        heartRateAlarmType = 2, heartRateType = 1, heartRateValueMax = 132,
                        heartRateValueMin = 128, heartRateHighest = 132, heartRateLowest = 125,
                        startTimestamp = System.currentTimeMillis() - 2 * 60 * 60 * 1000,
                        endTimestamp = System.currentTimeMillis() - 1 * 60 * 60 * 1000
                    )
                )
                // These offsets are computed as Int before being subtracted from the Long clock;
                // the largest, 18,000,000, is far below Int.MAX_VALUE, so no overflow occurs.
                add(
                    HeartRateWarningBean(
                        heartRateAlarmType = 2, heartRateType = 1, heartRateValueMax = 131,
                        heartRateValueMin = 124, heartRateHighest = 132, heartRateLowest = 125,
                        startTimestamp = System.currentTimeMillis() - 5 * 60 * 60 * 1000,
                        endTimestamp = System.currentTimeMillis() - 4 * 60 * 60 * 1000
                    )
                )
            }
        ),
        ArrayList(),
        bloodOxygenSaturation = BloodOxygenSaturationInfoBean(
            bloodOxygenSaturationValue = 93, 0,
            bloodOxygenSaturationCreateTimestamp = System.currentTimeMillis(),
            bloodOxygenSaturationAverage = 93, bloodOxygenSaturationMax = 110, bloodOxygenSaturationMin = 85
        ),
        stressInfo = StressInfoBean(
            0, stressValue = 45,
            stressCreateTimestamp = System.currentTimeMillis(),
            stressAverage = 30, stressMax = 50, stressMin = 10
        ),
        queryLimitDetail = QueryLimitDetailBean(false, System.currentTimeMillis(), false, true)
    )
    /**
     * Uses the same four durations as the father, so it has the same 6.5-hour total and hourly
     * layout.
     */
    val matherAppUsageInfo: MemberAppUsageInfo by lazy {
        val appUsageInfoList = AppUsageInfoList()
        appUsageInfoList.add(3 * 3600_000L)
        appUsageInfoList.add(2 * 3600_000L)
        appUsageInfoList.add(1 * 3600_000L)
        appUsageInfoList.add((0.5f * 3600_000L).toLong())
        MemberAppUsageInfo(
            appUsageInfoList.todayUsedMillis,
            appUsageInfoList.getAppList(),
            System.currentTimeMillis(),
            false, false, false,
            canSetTime = true,
            false, false, "", true, 0, null
        )
    }
    /**
     * Depends on matherBasicInfo being initialized first, as with fatherLocation.
     */
    val matherLocation = MapLocationData(
        userPhotoUri = matherBasicInfo.userPhoto,
        userName = matherBasicInfo.userName,
        "",
        locationAddress = "福田区碧云天小区", 1, false, 0L, latitude = 22.560375, longitude = 114.037157,
        locationMapSellModel = com.heytap.familyguard.map.R.drawable.mather_location
    )

    val wifeBasicInfo = MemberBasicInfo(
        familyId.toLong(), "200003", "老婆",
        "老婆", "file:///android_asset/images/avatar_wife.webp", "14223699632",
        null, "90", FOLLOW_CONTENT_ALL, false, 0L, 1048559, null, false, "OPPO", true, -1, 255, "", "OPPO"
    )
    val wifeHealthData = HealthDataBean(
        //步数
        stepInfo = StepInfoBean(step = 23456, stepCreateTimestamp = System.currentTimeMillis()),
        //睡眠时长
        sleepInfo = SleepInfoBean(sleepMinutes = 276, sleepMinutesCreateTimestamp = System.currentTimeMillis()),
        heartRateInfo = HeartRateInfoBean(
            heartRateValue = 75, 0, heartRateCreateTimestamp = System.currentTimeMillis(),
            heartRateAverage = 75, heartRateMin = 70, heartRateMax = 80
        ),
        null,
        bloodOxygenSaturation = BloodOxygenSaturationInfoBean(
            bloodOxygenSaturationValue = 93, 0,
            bloodOxygenSaturationCreateTimestamp = System.currentTimeMillis(),
            bloodOxygenSaturationAverage = 93, bloodOxygenSaturationMax = 110, bloodOxygenSaturationMin = 85
        ),
        stressInfo = StressInfoBean(
            0, stressValue = 45,
            stressCreateTimestamp = System.currentTimeMillis(),
            stressAverage = 30, stressMax = 50, stressMin = 10
        ),
        queryLimitDetail = QueryLimitDetailBean(false, System.currentTimeMillis(), false, true)
    )
    /**
     * Same durations and result as the father's usage.
     */
    val wifeAppUsageInfo: MemberAppUsageInfo by lazy {
        val appUsageInfoList = AppUsageInfoList()
        appUsageInfoList.add(3 * 3600_000L)
        appUsageInfoList.add(2 * 3600_000L)
        appUsageInfoList.add(1 * 3600_000L)
        appUsageInfoList.add((0.5f * 3600_000L).toLong())
        MemberAppUsageInfo(
            appUsageInfoList.todayUsedMillis,
            appUsageInfoList.getAppList(),
            System.currentTimeMillis(),
            false, false, false,
            canSetTime = true,
            false, false, "", true, 0, null
        )
    }
    val wifeLocation = MapLocationData(
        userPhotoUri = wifeBasicInfo.userPhoto,
        userName = wifeBasicInfo.userName,
        "",
        locationAddress = "华润前海大厦B座", 1, false, 0L, latitude = 22.531548, longitude = 113.898418,
        locationMapSellModel = com.heytap.familyguard.map.R.drawable.wife_location
    )

    val daughterBasicInfo = MemberBasicInfo(
        familyId.toLong(), "200004", "女儿",
        "女儿", "file:///android_asset/images/avatar_daughter.webp", "14226261616",
        null, "10", FOLLOW_CONTENT_ALL, false, 0L, 1048559, null, false, "OPPO", true, -1, 255, "", "OPPO"
    )
    val daughterHealthData = HealthDataBean(
        //步数
        stepInfo = StepInfoBean(step = 23456, stepCreateTimestamp = System.currentTimeMillis()),
        //睡眠时长
        sleepInfo = SleepInfoBean(sleepMinutes = 276, sleepMinutesCreateTimestamp = System.currentTimeMillis()),
        heartRateInfo = HeartRateInfoBean(
            heartRateValue = 75, 0, heartRateCreateTimestamp = System.currentTimeMillis(),
            heartRateAverage = 75, heartRateMin = 70, heartRateMax = 80
        ),
        null,
        bloodOxygenSaturation = BloodOxygenSaturationInfoBean(
            bloodOxygenSaturationValue = 93, 0,
            bloodOxygenSaturationCreateTimestamp = System.currentTimeMillis(),
            bloodOxygenSaturationAverage = 93, bloodOxygenSaturationMax = 110, bloodOxygenSaturationMin = 85
        ),
        stressInfo = StressInfoBean(
            0, stressValue = 45,
            stressCreateTimestamp = System.currentTimeMillis(),
            stressAverage = 30, stressMax = 50, stressMin = 10
        ),
        queryLimitDetail = QueryLimitDetailBean(false, System.currentTimeMillis(), false, true)
    )
    /**
     * Seven durations totalling 7 h 40 min; the last is 1/6 hour, which is 600,000 ms or 10
     * minutes. At 06:00 local time the first four entries reach exactly 6 hours, so the fifth
     * entry caps the sum and the remaining adds are ignored.
     */
    val daughterAppUsageInfo: MemberAppUsageInfo by lazy {
        val appUsageInfoList = AppUsageInfoList()
        appUsageInfoList.add(1 * 3600_000L)
        appUsageInfoList.add((1f * 3600_000L).toLong())
        appUsageInfoList.add((2f * 3600_000L).toLong())
        appUsageInfoList.add((2f * 3600_000L).toLong())
        appUsageInfoList.add((1f * 3600_000L).toLong())
        appUsageInfoList.add((0.5f * 3600_000L).toLong())
        appUsageInfoList.add((1f / 6 * 3600_000L).toLong())
        MemberAppUsageInfo(
            appUsageInfoList.todayUsedMillis,
            appUsageInfoList.getAppList(),
            System.currentTimeMillis(),
            false, false, false,
            canSetTime = true,
            false, false, "", true, 0, null
        )
    }
    /**
     * The only member whose location sets leaveFence to true; the others pass false positionally.
     */
    val daughterLocation = MapLocationData(
        userPhotoUri = daughterBasicInfo.userPhoto,
        userName = daughterBasicInfo.userName,
        "",
        locationAddress = "深圳书城(南山店)", 1,
        leaveFence = true,
        0L, latitude = 22.519265, longitude = 113.92984,
        locationMapSellModel = com.heytap.familyguard.map.R.drawable.daughter_location
    )

    /**
     * Sums durations against today's elapsed time and lays the sum out as hourly HourAppUsageInfo
     * entries. Call add first, then getAppList once: getAppList appends to the same
     * appUsageInfoList on each call, so a second call would repeat the buckets.
     */
    private class AppUsageInfoList {
        val hour = 3600_000L
        val day = hour * 24
        val currentTime = System.currentTimeMillis()
        // Milliseconds since local midnight: the UTC clock shifted by the zone's raw offset,
        // modulo one day. For example, 06:30 UTC in UTC+8 gives 14:30, or 52,200,000 ms. rawOffset
        // excludes daylight saving, so during DST this differs from the local clock by the DST
        // amount.
        val todayTime = (currentTime + TimeZone.getDefault().rawOffset)%day
        val appUsageInfoList = ArrayList<HourAppUsageInfo>() //app 使用的小时总时间的列表
        var todayUsedMillis = 0L
        // Cleared once a sum has been capped. From then on add ignores its input and getAppList
        // starts the buckets at hour 0.
        var canAddApp = true

        fun add(mills: Long) {
            if(!canAddApp) return
            // A duration that would pass the elapsed time sets the sum to exactly todayTime, so
            // the total never exceeds the time since midnight. An exact fit is not capped.
            if(todayUsedMillis + mills > todayTime) {
                canAddApp = false
                todayUsedMillis = todayTime
            } else {
                todayUsedMillis += mills
            }
        }

        fun getAppList():ArrayList<HourAppUsageInfo> {
            // When nothing was capped, the free time is placed first so that usage ends at the
            // current moment. When the sum was capped, usage starts at midnight.
            val canAppUsedMillis = if (canAddApp) todayTime - todayUsedMillis else 0L
            // Integer division floors both indices to whole hours; for example, 8 h of free time
            // and 6.5 h of usage give start 8 and end 14.
            var startHourIndex = canAppUsedMillis / hour
            val endHourIndex = startHourIndex + todayUsedMillis / hour
            while (startHourIndex < endHourIndex) {
                appUsageInfoList.add(
                    HourAppUsageInfo(startHourIndex.toInt(), hour)
                )
                startHourIndex++
            }
            // Any leftover under an hour goes into the bucket at endHourIndex, e.g. 30 minutes in
            // hour 14. No partial bucket is added when usage is a whole number of hours.
            if(todayUsedMillis % hour > 0) {
                appUsageInfoList.add(
                    HourAppUsageInfo(endHourIndex.toInt(), todayUsedMillis % hour)
                )
            }
            return appUsageInfoList
        }
    }
}
