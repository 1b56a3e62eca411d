/*
 * Location permission helpers: permission name arrays, checks for granted permissions and enabled
 * location services, and a request count kept in SharedPrefUtil under one key. Reads and writes of
 * that count use the same key whether or not the caller is a child. Child reads skip the follow
 * check and use a different default.
 */
package com.heytap.familyguard.common.utils

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import com.heytap.familyguard.common.extension.fineLocationPermissionGranted
import com.heytap.familyguard.common.extension.locationBackgroundPermissionGranted
import com.heytap.familyguard.common.member.FollowPermissionManager
import com.heytap.familyguard.common.utils.sp.SharedPrefUtil

object LocationPermissionCheckUtils {
    const val TAG = "LocationPermissionCheckUtils"

    private const val LOCATION_PERMISSION_COUNT = "location_permission_request_count"

    @JvmStatic
    fun getLocationPermissionString(): Array<String> {
        return arrayOf("android.permission.ACCESS_FINE_LOCATION")
    }

    @JvmStatic
    fun isLocationServiceOpen(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    @JvmStatic
    fun getLocationPermissionRequestCountWithChild(isChild: Boolean): Int {
        return if (isChild) {
            // For a child, an unset count reads as 4.
            SharedPrefUtil.instance().getValue(LOCATION_PERMISSION_COUNT, 4)
        } else {
            getLocationPermissionRequestCount()
        }
    }

    fun getLocationPermissionRequestCount(): Int {
        // When FollowPermissionManager.locationPermissionFollowed() is false, the stored value is
        // ignored and -1 is returned. Otherwise, an unset count also reads as -1.
        return if (FollowPermissionManager.locationPermissionFollowed()) {
            return SharedPrefUtil.instance().getValue(LOCATION_PERMISSION_COUNT, -1)
        } else {
            return -1
        }
    }

    fun setLocationPermissionCount(count: Int) {
        // Writes the single key that both getters above read.
        SharedPrefUtil.instance().setValue(LOCATION_PERMISSION_COUNT, count)
    }

    @JvmStatic
    fun getBackgroundLocationPermissionString(): Array<String> {
        return arrayOf("android.permission.ACCESS_BACKGROUND_LOCATION")
    }

    @JvmStatic
    fun backgroundLocationPermissionGranted(context: Context): Boolean {
        return context.locationBackgroundPermissionGranted()
    }

    @JvmStatic
    fun locationPermissionGranted(context: Context): Boolean {
        return context.fineLocationPermissionGranted()
    }
}
