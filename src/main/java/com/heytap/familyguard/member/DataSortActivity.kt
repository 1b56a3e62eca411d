/*
 * Hosts the member sort fragment under a fixed tag. On back, it reports whether the order changed
 * by setting result 1001 and then finishes.
 */
package com.heytap.familyguard.member

import android.annotation.SuppressLint
import android.os.Bundle

import dagger.hilt.android.AndroidEntryPoint

/**
 *  Desc: 成员排序页面
 *
 */
@AndroidEntryPoint
class DataSortActivity : Hilt_DataSortActivity() {

    /**
     * super.onBackPressed is not called; finish() closes the activity after the result code is
     * set.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        val prefFragment =
            supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_SORT) as MemberSortFragment

        // The result is only set when the fragment reports a change; otherwise the caller gets the
        // default result.
        if (prefFragment.getIsChange()) {
            setResult(1001)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_member_sort)

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it under the same tag, so onBackPressed still finds it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, MemberSortFragment(), FRAGMENT_TAG_SORT)
                .commit()
        }
    }

    companion object {
        const val FRAGMENT_TAG_SORT = "member_sort"
    }
}
