/*
 * Converts a server fence list wrapper into FenceSetData objects for the UI. convertFenceDataNew
 * walks the wrapper's list and calls getFenceData on each bean. A bean that fails conversion is
 * logged and skipped, so one bad entry never drops the rest, and a null wrapper or list yields an
 * empty list.
 */
package com.heytap.familyguard.map.utils

import androidx.annotation.Keep
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.map.data.FenceSetData
import com.heytap.familyguard.map.data.FencesWrapper
import com.heytap.familyguard.map.network.FenceModifyOrInsertBean

@Keep
object NewFenceUtil {

    const val TAG = "NewFenceUtil"



    @JvmStatic
    fun convertFenceDataNew(fencesWrapper: FencesWrapper?): List<FenceSetData> {
        var count = 0
        val fencesList: MutableList<FenceSetData> = ArrayList()
        if (fencesWrapper != null) {
            val fenceLists = fencesWrapper.list
            if (fenceLists != null) {
                val iterator = fenceLists.iterator()
                while (iterator.hasNext()) {
                    val fenceSetData = getFenceData(iterator.next())
                    if (fenceSetData != null) {
                        fencesList.add(fenceSetData)
                        // count only grows with each added fence, so the logged parse count equals
                        // the returned list's size.
                        count++
                    } else {
                        OppoLog.i(TAG, "convert fenceSetData is null")
                    }
                }
            } else {
                OppoLog.i(TAG, "fencesWrapper list is  null")
            }
        } else {
            OppoLog.i(TAG, "fencesWrapper is  null")
        }
        OppoLog.i(TAG, "parse count = $count")
        return fencesList
    }

    @JvmStatic
    private fun getFenceData(fenceModifyOrInsertBean: FenceModifyOrInsertBean): FenceSetData? {
        val fenceSetData = FenceSetData()
        // Any exception in this block discards the whole fence by returning null. This includes a
        // null id hitting !!, a position without a comma, or a time without a space.
        try {
            fenceSetData.netId = fenceModifyOrInsertBean.id!!
            fenceSetData.title = fenceModifyOrInsertBean.name
            val position = fenceModifyOrInsertBean.position
            val positionValue = position.split(",").toTypedArray()
            fenceSetData.centerLatitude = positionValue[0].toDouble()
            fenceSetData.centerLongitude = positionValue[1].toDouble()
            fenceSetData.centerLocation = fenceModifyOrInsertBean.positionName
            fenceSetData.dateChecked = FenceUtil.convertDateFromNet(
                fenceModifyOrInsertBean.repeatDayOfWeek)
            // startTime is split on a space: the part after it becomes startTime and the part
            // before it becomes startDate, while endTime keeps only its part after the space.
            fenceSetData.startTime = fenceModifyOrInsertBean.startTime.split(" ").toTypedArray()[1]
            fenceSetData.startDate = fenceModifyOrInsertBean.startTime.split(" ").toTypedArray()[0]
            fenceSetData.endTime = fenceModifyOrInsertBean.endTime.split(" ").toTypedArray()[1]
            fenceSetData.radius = fenceModifyOrInsertBean.radius
        } catch (e: Exception) {
            OppoLog.e(TAG, "fenceData convert error: $e")
            return null
        }
        return fenceSetData
    }



}
