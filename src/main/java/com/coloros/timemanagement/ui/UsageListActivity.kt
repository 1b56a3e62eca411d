/*
 * Shows a list of app usage entries handed over by the caller. The companion start method puts the
 * list and the member id into the launch intent. onCreate reads the id and binds the layout, then
 * initView passes the list from the intent straight to a TimeUsageListAdapter. Nothing is fetched
 * or refreshed here, so the list stays the same for the life of the activity. The last row gets
 * extra bottom space, sized by the navigation mode.
 */
package com.coloros.timemanagement.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coloros.timemanagement.R as UsageR
import androidx.core.content.ContextCompat
import com.coloros.timemanagement.R.color as ColorRes
import com.coloros.timemanagement.adapters.TimeUsageListAdapter
import com.coloros.timemanagement.databinding.ActivityUsageListBinding
import com.coloros.timemanagement.model.AppTimeUsageItemBean
import com.coui.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.base.BaseActivity
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.MemberIDAware

@SuppressLint("ScreencaptureDetector")
class UsageListActivity : BaseActivity(), MemberIDAware {
    private var userId: String = ""

    private lateinit var mDataBindingUtil: ActivityUsageListBinding

    private fun initView() {
        initToolbar()
        val layoutParams = mDataBindingUtil.usageListView.layoutParams
        val params = layoutParams as? CoordinatorLayout.LayoutParams
        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        // Same measuring step as the usage screen: zero specs give the bar's natural height, used
        // as top padding for the list.
        appBarLayout.measure(0, 0)
        mDataBindingUtil.usageListView.setPadding(0, appBarLayout.measuredHeight, 0, 0)
        ViewCompat.setNestedScrollingEnabled(mDataBindingUtil.usageListView, true)
        mDataBindingUtil.usageListView.apply {
            this.layoutManager = LinearLayoutManager(this@UsageListActivity)
            // Given an empty callback, so anything the adapter reports through it is ignored.
            val adapter = TimeUsageListAdapter { }
            // The list comes only from the launch intent; with no extra, null is submitted.
            adapter.submitList(intent.getParcelableArrayListExtra(USAGE_LIST_INFO_KEY))
            this.adapter = adapter
            this.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Example: with 5 items, only position 4 matches itemCount - 1 and gets the
                    // extra bottom offset.
                    val position: Int = parent.getChildLayoutPosition(view)
                    val itemCount: Int = parent.adapter?.itemCount ?: 0
                    // the last item gets extra bottom space above the navigation bar
                    if (position == itemCount - 1) {
                        // Gesture navigation and button navigation use separate dimension
                        // resources for that bottom space.
                        outRect.bottom = if (isGestureNavMode()) {
                            context.resources.getDimensionPixelSize(UsageR.dimen.usage_list_bottom_margin_gesture)
                        } else {
                            context.resources.getDimensionPixelSize(UsageR.dimen.usage_list_bottom_margin)
                        }
                    }
                }
            })
            // A second decoration from the COUI library is added after the custom bottom spacing.
            this.addItemDecoration(COUIRecyclerView.COUIRecyclerViewItemDecoration(this@UsageListActivity))
        }
    }

    fun initToolbar() {

        val toolbar: COUIToolbar = findViewById(UsageR.id.toolbar)
        setSupportActionBar(toolbar)
        setupStatusBar(findViewById<AppBarLayout>(R.id.appBarLayout))
        setTitle(resources.getString(UsageR.string.phone_usage))
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OppoLog.e("UsageActivity", "UsageActivity" + hashCode() + "onResume()")
        // Empty when the intent has no userId; this is the value getUid returns.
        userId = intent.getStringExtra("userId") ?: ""
        mDataBindingUtil = DataBindingUtil.setContentView(this, UsageR.layout.activity_usage_list)
        // initView needs the binding, so it must follow setContentView.
        initView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        // Every item is reported as handled, so items other than home are consumed without any
        // action.
        return true
    }

    override fun getNavBarColor(): Int {
        return ContextCompat.getColor(this, ColorRes.colorListNavBar)
    }

    override fun getUid(): String {
        return userId
    }

    companion object {
        /**
         * Shared by start, which writes the list, and initView, which reads it, so both sides use
         * the same key.
         */
        private const val USAGE_LIST_INFO_KEY = "time_usage_info_key"
        /**
         * Supplies both extras this activity reads. The items travel as Parcelables in the intent.
         * No new-task flag is added, so the context passed in should be an activity.
         */
        fun start(context: Context, info: ArrayList<AppTimeUsageItemBean>, uid: String) {
            Intent(context, UsageListActivity::class.java).run {
                putExtra(USAGE_LIST_INFO_KEY, info)
                putExtra("userId", uid)
                context.startActivity(this)
            }
        }
    }
}
