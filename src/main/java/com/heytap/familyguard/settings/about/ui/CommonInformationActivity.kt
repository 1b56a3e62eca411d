/*
 * Shows one of two information lists. The choice comes from the INFO_TYPE extra: if its last
 * dot-separated segment equals PersonalInfoCollectListFragment's simple name, the personal-info
 * title and list appear; otherwise the third-platform title and ThirdPlatformInfoFragment appear.
 * onCreate inflates the binding before it sets up the toolbar, because initToolbar reads
 * binding.root and binding.content. The list fragment is placed into R.id.content only on first
 * creation.
 */
package com.heytap.familyguard.settings.about.ui

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import com.coui.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.familyguard.R
import com.heytap.familyguard.common.base.BaseActivity
import com.heytap.familyguard.databinding.ActivityCommonInformationBinding
import androidx.annotation.Keep

class CommonInformationActivity: BaseActivity() {

    @Keep
    companion object {
        const val INFO_TYPE = "info_type"
    }

    private lateinit var binding: ActivityCommonInformationBinding

    /** The caller names the list in INFO_TYPE (the fragment's class name); third-party info otherwise. */
    private val personalInfo by lazy {
        // A full or a simple class name both match, e.g. "a.b.PersonalInfoCollectListFragment" and
        // "PersonalInfoCollectListFragment" both give true; a missing extra gives null, which
        // compares false.
        intent.getStringExtra(INFO_TYPE)?.substringAfterLast('.') == PersonalInfoCollectListFragment::class.simpleName
    }

    private fun initToolbar() {
        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        setupStatusBar(appBarLayout)
        setTitle(resources.getString(if (personalInfo) R.string.personal_info_collect_title else R.string.third_platform_info_title))

        val toolbar: COUIToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.let { supportActionBar: ActionBar ->
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setHomeButtonEnabled(true)
            supportActionBar.setDisplayShowTitleEnabled(true)
        }
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.content.isNestedScrollingEnabled = true
        updateTopMarginAndBottomPadding(binding.root, appBarLayout, binding.content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommonInformationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This must come after the binding assignment, since initToolbar reads the lateinit
        // binding and would throw if it were unset.
        initToolbar()

        // On recreation the fragment manager restores the fragment already shown, so replacing it
        // again would discard that restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, if (personalInfo) PersonalInfoCollectListFragment() else ThirdPlatformInfoFragment())
                .commit()
        }

    }
}
