/*
 * Rate-limits health authorization to one attempt per five minutes, using the last authorization
 * time kept in the data store. Inside the window it only toasts the remaining minutes. Otherwise
 * it starts authorization, and a success records the current time, which opens a new window. It
 * then registers the reset observer on the main thread and asks the view model to share data
 * without waiting for the authorization result.
 */
package com.heytap.familyguard.member

import androidx.lifecycle.lifecycleScope
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readLongSync
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.health.HealthAuthUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun ShareDataPreferenceFragment.checkHealthPermissionAndShareData() {
    // The default of 0 makes the interval huge when no time was ever saved, so authorization
    // starts.
    val lastAuthTime = dataStore.readLongSync( PreferenceKeys.HEALTH_AUTH_TIME, 0)
    val interval = System.currentTimeMillis() - lastAuthTime
    // Within five minutes of the last authorization only the remaining minutes are shown
    if (interval <=  300000) {
        context?.let { ctx ->
            val timeSeconds = (300000 - interval) / 60000 + 1
            withContext(Dispatchers.Main) {
                // Minutes are rounded up by integer division plus one: an interval of 120000 gives
                // 180000 / 60000 + 1 = 4. The count also picks the plural form.
                val msg = resources.getQuantityString(R.plurals.member_health_auth_time_remaining,  timeSeconds.toInt(), timeSeconds)
                CancelPrevToast.toast(ctx, msg)
            }
        }
    } else {
        // Saving on IO in the lifecycle scope keeps the data store write off the callback thread.
        // A failure is only logged, so no window starts.
        HealthAuthUtils.startHealthAuth(requireActivity(), { result ->
            OppoLog.d("ShareDataPreferenceFragment", "onSuccess ${result?.authCode}")
            lifecycleScope.launch(Dispatchers.IO) {
                dataStore.saveData( PreferenceKeys.HEALTH_AUTH_TIME, System.currentTimeMillis())
            }
        }, { failureCode ->
            OppoLog.d("ShareDataPreferenceFragment", "onFailure $failureCode")
        })
        // The observer is attached before shareData so that the resulting shareDataCode updates
        // reach it.
        withContext(Dispatchers.Main) {
            registerResetHealthDataObserver()
        }
        viewModel.shareData()
    }
}
