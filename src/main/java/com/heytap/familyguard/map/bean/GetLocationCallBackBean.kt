/*
 * Pairs a location callback with a scene code that defaults to -1.
 */
package com.heytap.familyguard.map.bean

import androidx.annotation.Keep

import com.heytap.familyguard.map.vm.IGetLocationCallBack

@Keep
data class GetLocationCallBackBean(var scenes: Int = -1, var callback: IGetLocationCallBack)
