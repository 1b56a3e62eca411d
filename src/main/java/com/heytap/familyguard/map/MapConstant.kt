/*
 * Holds shared map constants: app package names, an id key, a default map centre, a log tag
 * prefix, a static map key and location scene codes.
 */
package com.heytap.familyguard.map

object MapConstant {
    const val PKG_OPPO_MARKET = "com.oppo.market"
    const val PKG_HEYTAP_MARKET = "com.heytap.market"
    const val PKG_BAIDU_MAP = "com.baidu.BaiduMap"
    const val PKG_AMAP = "com.autonavi.minimap"
    const val OPPO_ID = "oppo_id"
    const val MAP_DEFAULT_LONGITUDE: Double = 116.397454
    const val MAP_DEFAULT_LATITUDE: Double = 39.909178
    const val FENCE_TAG = "FenceMap_"
    const val KEY_STATIC_MAP = "YOUR_STATIC_MAP_KEY"
    /**
     * Scene codes for location requests, with -1 as the default.
     */
    const val GET_LOCATION_SCENE_DEFAULT = -1
    const val GET_LOCATION_SCENE_INSTRUCTION = 0
    const val GET_LOCATION_SCENE_MAP = 1
}
