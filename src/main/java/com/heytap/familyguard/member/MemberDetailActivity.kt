/*
 * Shows member details, choosing an owner fragment or a member fragment from the isSelf intent
 * extra. The userId extra is kept as uid for MemberIDAware callers and passed to the activity view
 * model so that it listens to that user. Back presses are first offered to the member fragment,
 * which can consume them.
 */
package com.heytap.familyguard.member

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.MemberIDAware
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.member.viewmodel.MemberDetailActivityViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 *  Desc: 子成员-成员详情页
 *
 */
@AndroidEntryPoint
class MemberDetailActivity : Hilt_MemberDetailActivity(), MemberIDAware {

    private val memberDetailActivityViewModel: MemberDetailActivityViewModel by viewModels()

    private var uid: String = ""

    override fun getUid(): String = uid

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reading the extra is guarded; any exception falls back to false, which shows the
        // other-member layout.
        val isSelf: Boolean = try {
            intent.getBooleanExtra("isSelf", false)
        } catch (e: Exception) {
            OppoLog.d(TAG, "getBooleanExtra exception $e")
            false
        }
        if (intent.getBooleanExtra("is_from_notification", false)) {
            // Counts a click on the abnormal-health notification once when the page is opened from
            // it.
            StatUtil.reportCountOnce(this, "event_click_health_abnormal_notify")
        }
        // The theme is set before super.onCreate so it applies when the window and fragments are
        // created.
        if (isSelf) setTheme(com.heytap.familyguard.common.R.style.AppNoTitleTheme_PreferenceFragment)
        super.onCreate(savedInstanceState)

        val userId = intent.getStringExtra("userId")
        // Without a userId extra, uid stays empty and the view model is given no user to listen
        // to.
        if (userId != null) {
            uid = userId
            memberDetailActivityViewModel.setListenUserId(userId)
        }

        setContentView(R.layout.activity_member_detail)

        OppoLog.d(TAG, "self detail $isSelf")
        if (isSelf) {
            // This runs on every creation, so a fragment restored after recreation is replaced by
            // a new one.
            supportFragmentManager.beginTransaction().replace(
                R.id.fragment_container,
                MemberDetailOwnerFragment(),
                FRAGMENT_TAG_OWNER
            )
                .commit()
        } else {
            // The member fragment is tagged FRAGMENT_TAG_SELF, and that is the only tag
            // onBackPressed looks up.
            supportFragmentManager.beginTransaction().replace(
                R.id.fragment_container,
                MemberDetailFragment(),
                FRAGMENT_TAG_SELF
            )
                .commit()
        }
    }

    override fun onBackPressed() {
        OppoLog.i(TAG, "onBackPressed")
        // With the owner fragment shown, this lookup gives no MemberDetailFragment and the default
        // back behaviour runs.
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_SELF)
        if (fragment is MemberDetailFragment) {
            // True means the fragment consumed the press and the activity stays open.
            if (fragment.onBackPressed()) {
                return
            }
        }
        super.onBackPressed()
    }

    companion object {
        const val FRAGMENT_TAG_OWNER = "member_owner"
        const val FRAGMENT_TAG_SELF = "member_self"
        const val TAG = "MemberDetailActivity"
    }
}
