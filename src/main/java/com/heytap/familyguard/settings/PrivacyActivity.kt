/*
 * Shows the privacy settings screen by inflating a shared preference layout and placing one
 * PrivacyFragment in its container.
 */
package com.heytap.familyguard.settings

import android.os.Bundle
import com.heytap.familyguard.R
import com.heytap.familyguard.common.log.OppoLog
import androidx.annotation.Keep

class PrivacyActivity : Hilt_PrivacyActivity() {

    val fragment = PrivacyFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OppoLog.d(TAG, "onCreate")
        setContentView(R.layout.activity_preference)
        // Replace swaps out any fragment already in the container, including one restored during
        // recreation, for this activity's own instance.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
    }

    @Keep
    companion object {
        const val TAG = "PrivacyActivity"
    }
}
