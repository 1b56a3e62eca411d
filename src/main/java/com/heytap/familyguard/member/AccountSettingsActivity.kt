/*
 * Hosts the account settings list: on creation it sets the layout and puts a preference fragment
 * into its container.
 */
package com.heytap.familyguard.member

import android.os.Bundle

import com.heytap.familyguard.common.base.BaseActivity

/**
 *  Desc: 账户设置页
 *
 */
class AccountSettingsActivity : BaseActivity() {

    val fragment = AccountSettingsPreferenceFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_account_settings)

        // Runs on every creation, so after recreation the restored fragment is replaced by this
        // instance's new one.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment)
            .commit()
    }
}
