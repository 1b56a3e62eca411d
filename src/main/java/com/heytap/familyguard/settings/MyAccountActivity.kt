/*
 * Hosts MyAccountFragment inside the activity_preference layout. onCreate logs, sets the layout
 * and swaps the fragment into fragment_container with a replace transaction.
 */
package com.heytap.familyguard.settings

import android.os.Bundle

import com.heytap.familyguard.R
import com.heytap.familyguard.common.log.OppoLog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MyAccountActivity : Hilt_MyAccountActivity() {
    /**
     * Created with each activity instance, so a recreated activity replaces any restored fragment
     * with this fresh one.
     */
    val fragment = MyAccountFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OppoLog.d(TAG, "onCreate")
        setContentView(R.layout.activity_preference)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    companion object {
        private const val TAG = "MyAccountActivity"
    }
}
