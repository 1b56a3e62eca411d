/*
 * Asks the view model for a time limit on the preference's subscription group, then either calls
 * shareData with the inverted checked state or shows a wait toast. A failed request shows a
 * failure toast on the main thread and stops.
 */
package com.heytap.familyguard.member

import androidx.lifecycle.MutableLiveData
import androidx.preference.Preference
import com.heytap.familyguard.common.extension.toBaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ShareDataPreferenceFragment.applyCloseRequest(
    preference: Preference,
    request: Boolean,
    isChecked: Boolean,
    data: MutableLiveData<Boolean>
) {
    // The location key maps to the fence group; every other key, including null, maps to the
    // app-usage group.
    val groupName =
        if (preference.key == "pref_share_date_location") "REDUCE_FENCE_SUBSCRIBE" else "REDUCE_APPSUAGE_SUBSCRIBE"
    val closeShareDataTimeLimit = viewModel.getCloseShareDataTimeLimit(groupName)
    if (!closeShareDataTimeLimit.isSuccessful) {
        withContext(Dispatchers.Main) {
            showApplyFailToast()
        }
        return
    }
    // The value is parsed as a float and truncated, so "2.7" gives 2; a missing body gives null
    // and is handled like no remaining wait.
    val content = closeShareDataTimeLimit.toBaseResponse()?.data?.toString()?.toFloat()?.toInt()
    if (content != null) {
        // Zero or negative means no wait remains, so the toggle goes ahead.
        if (content <= 0) {
            viewModel.isClickAnyApplyItem = true
            viewModel.shareData(request, isChecked.not(), data)
        } else {
            withContext(Dispatchers.Main) {
                showApplyDelayToast(content)
            }
        }
    } else {
        viewModel.isClickAnyApplyItem = true
        viewModel.shareData(request, isChecked.not(), data)
    }
}
