/*
 * Hosts the usage report screen for one member. onCreate reads the userId and familyId extras,
 * puts them into the shared UsageRepository singleton and, on first creation only, adds a
 * MainUsageFragment carrying the intent's flags. Its public methods switch between a no-network
 * placeholder with an animation and the usage content, or show and hide the content view on its
 * own. Each of them dereferences the lateinit binding, so they must not run before onCreate has
 * called setContentView. hideNoNetworkView only switches back once the device reports a
 * connection.
 */
package com.coloros.timemanagement.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import com.coloros.timemanagement.R as UsageR
import com.coui.appcompat.darkmode.DarkModeUtil
import androidx.core.content.ContextCompat
import com.coloros.timemanagement.R.color as ColorRes
import com.coloros.timemanagement.data.UsageRepository
import com.coloros.timemanagement.databinding.ActivityUsageBinding
import com.coui.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.base.BaseActivity
import com.heytap.familyguard.common.extension.getStringByOs
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.member.MemberIDAware
import com.oplus.anim.EffectiveAnimationView

@SuppressLint("ScreencaptureDetector")
class UsageActivity : BaseActivity(), MemberIDAware {
    private val logTag = "UsageActivity"
    /**
     * Kept so the no-network animation can be stopped when the placeholder is hidden and when the
     * activity is destroyed.
     */
    private var animationView: EffectiveAnimationView? = null
    /**
     * Empty when the launch intent has no userId; this is the value getUid returns.
     */
    private var userId: String = ""

    private lateinit var mDataBindingUtil: ActivityUsageBinding

    private fun initView() {
        initToolbar()
        val layoutParams = mDataBindingUtil.usageScrollView.layoutParams
        val params = layoutParams as? CoordinatorLayout.LayoutParams
        animationView = mDataBindingUtil.root.findViewById(R.id.iv_no_network_icon)

        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        // Measuring with zero specs (unspecified mode) gives the app bar's natural height before
        // layout. That height becomes top padding so the scroll and content views start below the
        // bar.
        appBarLayout.measure(0, 0)
        mDataBindingUtil.usageScrollView.setPadding(0, appBarLayout.measuredHeight, 0, 0)
        mDataBindingUtil.usageContentView.setPadding(0, appBarLayout.measuredHeight, 0, 0)
        ViewCompat.setNestedScrollingEnabled(mDataBindingUtil.usageScrollView, true)
    }

    fun hideNoNetworkView() {
        // If the device is still offline, the placeholder and its animation are left as they are.
        if (isNetWorkConnected(null)) {
            mDataBindingUtil.root.findViewById<View>(R.id.common_no_network).visibility = View.GONE
            mDataBindingUtil.root.findViewById<View>(UsageR.id.usage_content_layout).visibility = View.VISIBLE
            animationView?.cancelAnimation()
        }
    }

    fun showNoNetworkView() {
        mDataBindingUtil.root.findViewById<View>(R.id.common_no_network).visibility = View.VISIBLE
        mDataBindingUtil.root.findViewById<View>(UsageR.id.usage_content_layout).visibility = View.GONE
        // Picks the animation resource that matches the current day or night theme before playback
        // starts.
        if (DarkModeUtil.isNightMode(this)) {
            animationView?.setAnimation(R.raw.disconnection_night)
        } else {
            animationView?.setAnimation(R.raw.disconnection)
        }
        animationView?.playAnimation()
    }

    fun initToolbar() {

        val toolbar: COUIToolbar = findViewById(UsageR.id.toolbar)
        setSupportActionBar(toolbar)
        setupStatusBar(findViewById<AppBarLayout>(R.id.appBarLayout))
        setTitle(getStringByOs(this, UsageR.string.app_usage_report, UsageR.string.app_usage_report_o))
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OppoLog.e(logTag, logTag + hashCode() + "onResume()")
        userId = intent.getStringExtra("userId") ?: ""
        mDataBindingUtil = DataBindingUtil.setContentView(this, UsageR.layout.activity_usage)
        UsageRepository.getInstance().clientUserId = intent.getStringExtra("userId").toString()
        // Stores the familyId extra, 0 when absent, in the repository's queryTimestamp field.
        UsageRepository.getInstance().queryTimestamp = intent.getLongExtra("familyId", 0)
        OppoLog.d(logTag , "clientUserId " + SensitiveLog.encryptDataSynchronized(UsageRepository.getInstance().clientUserId) + " familyId " + SensitiveLog.encryptDataSynchronized(UsageRepository.getInstance().queryTimestamp.toString())+ " ")
        // Only on first creation. After recreation the fragment manager restores the fragment it
        // already holds, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            var fragment = MainUsageFragment.newInstance()
            val bundle = Bundle()
            bundle.putBoolean("timeLimit", intent.getBooleanExtra("timeLimit", false))
            bundle.putBoolean("supportDorreTra", intent.getBooleanExtra("supportDorreTra", false))
            bundle.putString("userId", userId)
            fragment.arguments = bundle
            // commitAllowingStateLoss lets the commit go ahead even after state has been saved, at
            // the cost that this add can be lost if the activity is later restored.
            supportFragmentManager.beginTransaction().add(UsageR.id.fl_container_usage, fragment).show(fragment)
                .commitAllowingStateLoss()

        }
        // Runs after setContentView, so the binding, toolbar and app bar views already exist.
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        animationView?.cancelAnimation()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        // Every item is reported as handled, so items other than home are consumed without any
        // action.
        return true
    }

    fun hideContentView() {
        mDataBindingUtil.usageContentView.visibility = View.GONE
    }

    fun showContentView() {
        mDataBindingUtil.usageContentView.visibility = View.VISIBLE
    }

    /**
     * Gives the base activity this screen's navigation bar colour.
     */
    override fun getNavBarColor(): Int {
        return ContextCompat.getColor(this, ColorRes.colorUsageNavBar)
    }

    override fun getUid(): String {
        return userId
    }
}
