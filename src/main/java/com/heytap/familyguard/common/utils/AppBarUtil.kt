/*
 * Makes an activity's COUIToolbar its support action bar with an up button and reports the app
 * bar's height to a callback once layout has measured it. The layout must contain the toolbar and
 * appbar_layout ids. TYPE_NONE reports the measured height unchanged, while the other padding
 * types adjust it by dimension resources.
 */
package com.heytap.familyguard.common.utils

import androidx.appcompat.app.AppCompatActivity
import com.coui.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.base.BaseActivity

object AppBarUtil {
    const val TYPE_NONE = 0
    const val TYPE_TOOLBAR = 1
    const val TYPE_TAB = 2
    const val TYPE_SEARCH = 3

    fun setupWithActivity(activity: AppCompatActivity, onAppBarLayoutMeasuredCallback: OnAppBarLayoutMeasuredCallback?) {
        // Uses TYPE_NONE, so the callback receives the raw measured height.
        setupWithActivity(activity, TYPE_NONE, onAppBarLayoutMeasuredCallback)
    }

    fun setupWithActivity(activity: AppCompatActivity, paddingType: Int, onAppBarLayoutMeasuredCallback: OnAppBarLayoutMeasuredCallback?) {
        val toolbar = activity.findViewById<COUIToolbar>(R.id.toolbar)
        val appBarLayout = activity.findViewById<AppBarLayout>(R.id.appbar_layout)
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Posting defers the read until after layout, so the callback fires later, not before this
        // method returns.
        appBarLayout.post {
            // Measured bar height plus the type's top padding, minus the divider height
            var height = appBarLayout.measuredHeight
            when (paddingType) {
                // For example, a measured 200 px, category_top_padding 24 px and a 1 px divider
                // report 223 px.
                TYPE_TOOLBAR -> height += activity.resources.getDimensionPixelSize(R.dimen.category_top_padding) - activity.resources.getDimensionPixelSize(R.dimen.divider_background_height)
                TYPE_TAB, TYPE_SEARCH -> height += activity.resources.getDimensionPixelSize(R.dimen.list_to_ex_top_padding) - activity.resources.getDimensionPixelSize(R.dimen.divider_background_height)
            }
            onAppBarLayoutMeasuredCallback?.onMeasured(height)
        }
        // Only BaseActivity supplies a status bar view; index 0 places it above the toolbar inside
        // the app bar.
        if (activity is BaseActivity) {
            val statusBarView = activity.statusBarView
            appBarLayout.addView(statusBarView, 0, statusBarView.layoutParams)
        }
    }

    interface OnAppBarLayoutMeasuredCallback {
        fun onMeasured(barLayoutHeight: Int)
    }
}
