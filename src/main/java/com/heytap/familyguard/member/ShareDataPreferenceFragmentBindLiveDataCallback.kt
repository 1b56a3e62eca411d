/*
 * Handles the outcome of a click request on a share-data switch. A true request is handed to the
 * fragment's handleApplyClose. A false request flips the switch from its earlier checked state,
 * syncs the LiveData, and asks the view model to share data. For the health key it also replaces
 * the summary text.
 */
package com.heytap.familyguard.member

import androidx.lifecycle.MutableLiveData
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.heytap.familyguard.common.log.OppoLog

/**
 * Click request callback for a share data preference, created in bindLiveData
 */
internal class ShareDataPreferenceFragmentBindLiveDataCallback(
    private val fragment: ShareDataPreferenceFragment,
    private val preference: Preference,
    private val isChecked: Boolean,
    private val data: MutableLiveData<Boolean>,
    private val switchPreference: SwitchPreference?
) : (Boolean) -> Unit {
    override fun invoke(request: Boolean) {
        OppoLog.i("ShareDataPreferenceFragment", "preference click request:$request")
        if (request) {
            fragment.handleApplyClose(preference, request, isChecked, data)
        } else {
            val checked = !isChecked
            switchPreference?.isChecked = checked
            // Writing only on a change keeps observers of data from being notified with an
            // identical value.
            if (checked != data.value) {
                data.value = checked
            }
            fragment.viewModel.shareData()
            if (preference.key == "pref_share_date_health") {
                switchPreference?.summary = fragment.getString(R.string.member_share_data_health_about_new)
            }
        }
    }
}
