/*
 * Supplies fixed sample data for one member: a user ID, a family ID, two circular fences (school
 * and home) with radius 500, and a map location snapshot. Every value is built once, when the
 * object is first accessed, so startDate and uploadTime record that moment rather than the time of
 * each read.
 */
package com.heytap.familyguard.map.data

import com.heytap.familyguard.common.utils.DateTimeUtils

/**
 * @ClassName MapSellDataConfig
 */
object MapSellDataConfig {

    const val daughterUserId: String = "200004"
    var familyId: String = "000002"

    fun getDaughterUserId(): String = daughterUserId

    val schoolFenceSetData = FenceSetData().apply {
        title = "学校"
        centerLatitude = 22.548155
        centerLongitude = 113.952537
        centerLocation = "外国语学校"
        startTime = "00:00"
        endTime = "00:00"
        startDate = DateTimeUtils.formatSlashYMD(System.currentTimeMillis())
        radius = 500
        locationMapPath = ""
        id = 0
        netId = 0
    }

    val homeFenceSetData = FenceSetData().apply {
        title = "家"
        centerLatitude = 22.531548
        centerLongitude = 113.898418
        centerLocation = "示例住址"
        startTime = "00:00"
        endTime = "00:00"
        startDate = DateTimeUtils.formatSlashYMD(System.currentTimeMillis())
        radius = 500
        locationMapPath = ""
        id = 0
        netId = 1
    }

    /**
     * Holds the two fence objects themselves, so changing either fence also changes what this list
     * shows.
     */
    val daughterFenceList = arrayListOf<FenceSetData>(
        schoolFenceSetData,
        homeFenceSetData
    )

    val daughterMapData: MapData = MapData().also {
        it.uploadTime = System.currentTimeMillis()
        it.latitude = 22.519265
        it.longitude = 113.929840
        it.clientUserId = daughterUserId
        // Parsed once at init, so "000002" becomes 2, and later assignments to familyId do not
        // reach this value.
        it.familyId = familyId.toLong()
        it.lackOfCapacity = 0
        it.setInstructionSuccess(true)
        it.setPollingTimeout(false)
        it.waitting = false
    }
}
