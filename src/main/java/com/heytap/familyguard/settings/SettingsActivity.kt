/*
 * Hosts the settings preference fragment and passes new intents on to it. On the first creation it
 * adds the fragment under a fixed tag. After a recreation the fragment manager restores the tagged
 * instance, so the tag lookup keeps a second copy from being added.
 */
package com.heytap.familyguard.settings

import android.content.Intent
import android.os.Bundle
import com.heytap.familyguard.R
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.settings.ui.SettingsPreferenceFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity() {

    val fragment = SettingsPreferenceFragment()

    companion object {
        private const val TAG = "SettingsActivity"
        private const val FRAGMENT_TAG = "com.heytap.familyguard.settings.ui.SettingsPreferenceFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OppoLog.d(TAG, "onCreate")
        setContentView(R.layout.activity_preference)
        // If this is null, no fragment was restored, so the fragment held in the field is added to
        // the container.
        if (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) == null) {
            supportFragmentManager.beginTransaction().replace(
                R.id.fragment_container,
                fragment,
                FRAGMENT_TAG
            ).commit()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored first so the fragment sees the new intent, whether the restored instance or the
        // field instance handles it.
        setIntent(intent)
        (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? SettingsPreferenceFragment ?: fragment).onNewIntent(intent)
    }
}
