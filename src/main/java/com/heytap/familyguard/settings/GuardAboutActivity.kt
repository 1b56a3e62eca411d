package com.heytap.familyguard.settings

import android.os.Bundle
import com.heytap.familyguard.R
import com.heytap.familyguard.common.base.BaseActivity
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.databinding.ActivityGuardAboutBinding

/**
 * The "function introduction" page opened from About: what the app does, named after the app.
 */
class GuardAboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OppoLog.i(TAG, "onCreate")
        val binding = ActivityGuardAboutBinding.inflate(layoutInflater)
        // getRoot(): the binding also has a field named root (its ScrollView child).
        setContentView(binding.getRoot())
        val appName = getString(R.string.family_guard_app_name)
        title = getString(R.string.app_name_setting_function_introduction, appName)
        binding.tvContentTitle.text = getString(R.string.about_family_guard_app)
        binding.tvAboutFamilyAppContent.text = getString(R.string.app_name_about_family_app, appName)
    }

    companion object {
        private const val TAG = "GuardAboutActivity"
    }
}
