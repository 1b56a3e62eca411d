/*
 * Callback that records a custom event with a type, category, action and optional string
 * parameters.
 */
package com.heytap.baselib.cloudctrl.api

import android.content.Context

interface StatisticHandler {

    fun recordCustomEvent(context: Context, type: Int, category: String, action: String, params: Map<String, String>?)
}
