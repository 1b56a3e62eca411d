/*
 * Shows one information item's details by placing its UsersInfoDetailsFragment into the preference
 * layout's container on every onCreate. The fragment then reads the item fields from this
 * activity's launching intent.
 */
package com.heytap.familyguard.settings

import android.os.Bundle
import com.heytap.familyguard.R
import com.heytap.familyguard.common.base.BaseActivity
import com.heytap.familyguard.common.log.OppoLog

class UsersInfoDetailsActivity : BaseActivity() {
    val fragment = UsersInfoDetailsFragment()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OppoLog.d(TAG, "onCreate")
        setContentView(R.layout.activity_preference)
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment)
            .commit()
    }

    companion object {
        const val TAG = "UsersInfoActivity"
    }

}
