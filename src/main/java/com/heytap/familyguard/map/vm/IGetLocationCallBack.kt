/*
 * Callback that receives map data, possibly null, and whether it came from the server.
 */
package com.heytap.familyguard.map.vm

import com.heytap.familyguard.map.data.MapData

interface IGetLocationCallBack {
    fun onGetLocation(mapData: MapData?, fromServer: Boolean)
}
