/*
 * Hosts the second-level list for one group. onCreate inflates the shared layout and, on first
 * creation, commits a UsersSecondInfoFragment synchronously. It then sets up the toolbar using
 * that fragment's title, which comes from the Title_Item extra of this activity's launching
 * intent.
 */
package com.heytap.familyguard.settings

import android.os.Bundle
import androidx.core.view.WindowCompat
import com.coui.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.familyguard.R
import com.heytap.familyguard.common.base.BaseActivity
import com.heytap.familyguard.databinding.ActivityCommonInformationBinding

class UsersSecondInfoActivity : BaseActivity() {
    private lateinit var binding: ActivityCommonInformationBinding
    val fragment = UsersSecondInfoFragment()
    private fun initToolbar() {
        val appBarLayout: AppBarLayout = findViewById(R.id.appBarLayout)
        setupStatusBar(appBarLayout)
        // This prefers the fragment already in the container, which after recreation is the
        // restored instance rather than the unattached field, and falls back to the field only
        // when none is found.
        title = (supportFragmentManager.findFragmentById(R.id.content) as? UsersSecondInfoFragment ?: fragment).title
        val toolbar: COUIToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // 设置滑动滚动
        binding.content.isNestedScrollingEnabled = true
        updateTopMarginAndBottomPadding(binding.root, appBarLayout, binding.content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommonInformationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // commitNow is used so the fragment is attached before initToolbar looks it up; with an
        // asynchronous commit, findFragmentById would return null and the fallback's title would
        // read an empty string.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.content, fragment)
                .commitNow()
        }
        initToolbar()
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    companion object {
        const val TAG = "UsersDeviceInfoActivity"
    }
}
