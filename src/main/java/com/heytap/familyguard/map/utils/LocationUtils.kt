/*
 * Parses and validates coordinates held as "latitude,longitude" strings. Every
 * checkCoordinateValid overload ends in the Double version, which accepts latitude within -90..90
 * and longitude within -180..180, bounds included, but rejects the exact point 0.0,0.0.
 */
package com.heytap.familyguard.map.utils

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.map.data.MapData

/**
 * Description: 辅助工具类
 */
object LocationUtils {

    const val TAG = "LocationUtils"

    private const val LON_POSITIVE_180 = 180 //东西经：正180°

    private const val LON_LAT_NEGATIVE_90_180 = -180 //东西经：负180°

    private const val LAT_POSITIVE_90 = 90 //纬度：正北极90°

    private const val LAT_NEGATIVE_90 = -90 //纬度：负南极90°

    /**
     *  地理坐标合法性检测
     */
    @JvmStatic
    fun checkCoordinateValid(position: String): Boolean {
        val positionValues: List<String> = position.split(",")
        return if (positionValues.size == 2 && positionValues[0].isNotEmpty() && positionValues[1].isNotEmpty()) {
            val latitude: Double = positionValues[0].toDouble()
            val longitude: Double = positionValues[1].toDouble()
            checkCoordinateValid(latitude, longitude)
        } else {
            false
        }
    }

    /**
     * 将 "纬度,经度" 字符串转换成经纬度对.
     */
    @JvmStatic
    fun transformLocToLatitudeLongitude(location: String?): Pair<Double, Double> {
        var latitude = 0.0
        var longitude = 0.0
        location?.let {
            val gps: List<String> = it.split(",")
            // A parse failure keeps whatever was already assigned, so "30.5,abc" yields (30.5,
            // 0.0), and a null location yields (0.0, 0.0).
            try {
                latitude = gps[0].toDouble()
                longitude = gps[1].toDouble()
            } catch (e: NumberFormatException) {
                OppoLog.e(TAG, "publishLocationResult exception:$e")
            }
        }
        return Pair(latitude, longitude)
    }

    @JvmStatic
    fun checkCoordinateValid(mapData: MapData): Boolean {
        return checkCoordinateValid(mapData.latitude, mapData.longitude)
    }

    @JvmStatic
    fun checkCoordinateValid(latitude: Double, longitude: Double): Boolean {
        return !(latitude < LAT_NEGATIVE_90 || latitude > LAT_POSITIVE_90 ||
            longitude < LON_LAT_NEGATIVE_90_180 || longitude > LON_POSITIVE_180 ||
            (latitude == 0.0 && longitude == 0.0))
    }

}
