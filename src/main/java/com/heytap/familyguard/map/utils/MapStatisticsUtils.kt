/*
 * Builds the parameter maps for fence and location statistics events and hands each one to
 * StatUtil.onCommonNoParamLimit under the same category id "2018201", with one EVENT_ constant per
 * report. Every map carries its id under "key_id", and the KEY_ constants name the remaining
 * entries. All values are sent as strings, so numeric results and codes are converted with
 * toString first.
 */
package com.heytap.familyguard.map.utils

import com.amap.api.location.AMapLocation
import com.heytap.familyguard.common.statistics.StatUtil

object MapStatisticsUtils {
    const val EVENT_FENCE_ADD = "event_fence_add"
    const val EVENT_FENCE_REMOVE = "event_fence_remove"
    const val EVENT_FENCE_TRIGGER = "event_fence_trigger"
    const val EVENT_FENCE_UPLOAD = "event_fence_upload"
    const val EVENT_LOCATION_UPLOAD = "event_location_upload"

    const val KEY_LOCATION = "key_location"
    const val KEY_RADIUS = "key_radius"
    const val KEY_EXPIRE = "key_expire"
    const val KEY_ENTER = "key_enter"

    const val KEY_LOCATION_COORD = "key_loc_coord"
    const val KEY_LOCATION_TYPE = "key_loc_type"
    const val KEY_LOCATION_ACCURACY = "key_loc_accu"
    const val KEY_LOCATION_TRUST = "key_loc_trust"


    /**
     * 上报添加围栏
     */
    @JvmStatic
    fun reportFenceAdd(fenceId: String, location: String, radius: String, expire: String) {
        // Callers supply location, radius and expiry already formatted as strings, and they are
        // passed through unchanged.
        val params = mutableMapOf<String, String>().apply {
            put("key_id", fenceId)
            put(KEY_LOCATION, location)
            put(KEY_RADIUS, radius)
            put(KEY_EXPIRE, expire)
        }
        StatUtil.onCommonNoParamLimit("2018201", EVENT_FENCE_ADD, params.toMap())
    }

    /**
     * 上报围栏删除
     */
    @JvmStatic
    fun reportFenceRemove(fenceId: String) {
        val params = mutableMapOf<String, String>().apply {
            put("key_id", fenceId)
        }
        StatUtil.onCommonNoParamLimit("2018201", EVENT_FENCE_REMOVE, params.toMap())
    }

    /**
     * 上报围栏触发
     */
    @JvmStatic
    fun reportFenceTrigger(fenceId: String, enter: String) {
        val params = mutableMapOf<String, String>().apply {
            put("key_id", fenceId)
            put(KEY_ENTER, enter)
        }
        StatUtil.onCommonNoParamLimit("2018201", EVENT_FENCE_TRIGGER, params.toMap())
    }

    /**
     * 上报围栏上传结果
     */
    @JvmStatic
    fun reportFenceUpload(fenceId: String, enter: String, result: Int) {
        // This report sends the same key_id and key_enter pair as reportFenceTrigger and adds the
        // numeric result beside them.
        val params = mutableMapOf<String, String>().apply {
            put("key_id", fenceId)
            put(KEY_ENTER, enter)
            put("key_result", result.toString())
        }
        StatUtil.onCommonNoParamLimit("2018201", EVENT_FENCE_UPLOAD, params.toMap())
    }

    /**
     * 上报Location
     */
    @JvmStatic
    fun reportUploadLocationResult(result: Int, instructionId: String, location: String, status: Int, locCode: Int, aMapLocation: AMapLocation? = null) {
        // The five base entries are always present. The four location-detail keys appear only when
        // an AMapLocation is passed, so events reported without one simply lack them rather than
        // holding placeholders.
        val params = mutableMapOf<String, String>().apply {
            put("key_result", result.toString())
            put("key_id", instructionId)
            put(KEY_LOCATION, location)
            put("key_status", status.toString())
            put("key_code", locCode.toString())
            // Inside run, locationType, accuracy, trustedLevel and coordType are read from the
            // AMapLocation itself, not from the map being built.
            aMapLocation?.run {
                put(KEY_LOCATION_TYPE, locationType.toString())
                put(KEY_LOCATION_ACCURACY, accuracy.toString())
                put(KEY_LOCATION_TRUST, trustedLevel.toString())
                put(KEY_LOCATION_COORD, coordType.toString())
            }
        }
        StatUtil.onCommonNoParamLimit("2018201",
            EVENT_LOCATION_UPLOAD,
            params.toMap())
    }

}
