/*
 * Sets up the health-sharing switch preference from a status code. Codes 100007, 100008, 4 and
 * 100004 disable and uncheck the switch, show an action label and make a click open a download or
 * the health app. Any other code re-enables the switch, binds it to the view model's healthSwitch
 * LiveData and opens a detail panel when the main layout is tapped.
 */
package com.heytap.familyguard.member

import android.view.View
import com.heytap.databaseengine.apiv2.common.util.InstallUtils
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.member.ui.ClickableSwitchPreference

internal fun ShareDataPreferenceFragment.applyHealthPreference(code: Int, preference: ClickableSwitchPreference) {
    when (code) {
        100007 -> {
            preference.summary =
                if (OsUtils.isOplusDevice()) getString(
                    R.string.member_share_data_health_app_download_new
                ) else getString(
                    R.string.member_share_data_health_app_download_heytap_new
                )
            preference.assignment = getString(R.string.app_download)
            preference.mRvAssignment?.visibility = View.VISIBLE
            // Observers that this fragment registered on healthSwitch are dropped before forcing
            // isChecked false, so later healthSwitch values no longer reach them.
            viewModel.healthSwitch.removeObservers(this)
            preference.switchEnabled = false
            preference.isChecked = false
            preference.setOnPreferenceClickListener {
                InstallUtils.DownloadApp(requireActivity())
                true
            }
        }

        // Differs from the 100007 case only in its text; the click still calls DownloadApp.
        100008 -> {
            preference.summary =
                (if (OsUtils.isOplusDevice()) getString(R.string.member_share_data_health_app_update_new) else getString(
                    R.string.member_share_data_health_app_update_heytap_new
                )) + " "
            preference.assignment = getString(R.string.app_update)
            preference.mRvAssignment?.visibility = View.VISIBLE
            viewModel.healthSwitch.removeObservers(this)
            preference.switchEnabled = false
            preference.isChecked = false
            preference.setOnPreferenceClickListener {
                InstallUtils.DownloadApp(requireActivity())
                true
            }
        }

        // The click launches the health app and rebuilds this preference once the fragment
        // resumes, so its state is checked again on return.
        4, 100004 -> {
            preference.summary =
                if (OsUtils.isOplusDevice()) getString(R.string.member_share_data_health_app_login_new) else getString(
                    R.string.member_share_data_health_app_login_heytap_new
                )
            preference.assignment =
                getString(R.string.member_share_data_health_app_login_go) + " "
            preference.mRvAssignment?.visibility = View.VISIBLE
            viewModel.healthSwitch.removeObservers(this)
            preference.switchEnabled = false
            preference.isChecked = false
            preference.setOnPreferenceClickListener {
                startHealthApp()
                invokeWhenResumed {
                    updateHealthPreference()
                }
                true
            }
        }

        else -> {
            preference.summary =
                getString(R.string.member_share_data_health_about_epic_new)
            // Clearing the label and hiding the assignment view undo what an earlier call with
            // another code may have set on the same preference.
            preference.assignment = ""
            preference.mRvAssignment?.visibility = View.GONE
            preference.switchEnabled = true
            bindLiveData(preference, viewModel.healthSwitch)
            // The summary changes only when all three conditions hold; `and` does not
            // short-circuit, so getHealthFlag is always called.
            if ((viewModel.healthSwitch.value == true) and (viewModel.parseHealthFlagState.value == true) and (viewModel.getHealthFlag() > 0)) {
                preference.summary = getHealDataShare()
            }
            // Tapping the main layout, not the switch, opens the health data panel.
            preference.setOnMainLayoutListener(object :
                ClickableSwitchPreference.OnMainLayoutClickListener {
                override fun onMainLayoutClick() {
                    showHeathDataPanelFragment()
                }
            })
        }
    }
}
