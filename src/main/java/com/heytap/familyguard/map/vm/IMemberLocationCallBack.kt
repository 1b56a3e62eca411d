/*
 * Callback that delivers either member location data or a result code with an optional
 * abnormal-app status.
 */
package com.heytap.familyguard.map.vm

import com.heytap.familyguard.common.member.bean.AbnormalAppStatusBean
import com.heytap.familyguard.map.data.MapLocationData

interface IMemberLocationCallBack {
    fun onLocationInfoResult(locationData: MapLocationData)
    fun onLocationInfoCodeResult(code: Int, status: AbnormalAppStatusBean?)
}
