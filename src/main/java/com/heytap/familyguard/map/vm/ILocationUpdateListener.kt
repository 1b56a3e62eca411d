/*
 * Listener that receives a location-update instruction bean.
 */
package com.heytap.familyguard.map.vm

import com.heytap.familyguard.map.bean.LocationUpdateInstructionBean

interface ILocationUpdateListener {
    fun onLocationUpdate(bean: LocationUpdateInstructionBean)
}
