/*
 * Installs an activity's COUIToolbar as its action bar with an up arrow, then reports the app bar
 * height, adjusted for a layout mode, to a listener once layout has run. For a BaseActivity host a
 * status bar view is inserted at the top of the app bar before that, so the reported height
 * includes it.
 */
package com.coloros.sharescreen.common.utils

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.coloros.sharescreen.R
import com.coloros.sharescreen.common.base.BaseActivity
import com.coui.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout

object ToolbarUtil {

    fun setupToolbar(
        activity: AppCompatActivity,
        mode: Int,
        listener: OnMeasuredListener?
    ) {
        val toolbar: COUIToolbar = activity.findViewById(R.id.toolbar)
        val toolbarLayout: AppBarLayout = activity.findViewById(R.id.appbar)
        activity.setSupportActionBar(toolbar)
        val actionBar = activity.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        // Posted so that the height is read after the app bar has been measured; read right away,
        // it could still be 0.
        toolbarLayout.post(object : Runnable {
            override fun run() {
                var height = toolbarLayout.measuredHeight
                // Modes 1, 2 and 3 shift the height by a margin difference. For example, in mode 1
                // a measured height of 200 with a move-up margin of 40 and a base margin of 60
                // gives 180. Any other mode reports the raw height.
                when (mode) {
                    1 -> {
                        height += activity.resources.getDimensionPixelSize(
                            com.coloros.sharescreen.R.dimen.detail_share_layout_margin_top_move_up_08
                        ) -
                                activity.resources.getDimensionPixelSize(
                                    com.coloros.sharescreen.R.dimen.detail_share_layout_margin_top_08
                                )
                    }

                    2, 3 -> {
                        height += activity.resources.getDimensionPixelSize(
                            com.coloros.sharescreen.R.dimen.detail_share_layout_margin_top_move_down_08
                        ) -
                                activity.resources.getDimensionPixelSize(
                                    com.coloros.sharescreen.R.dimen.detail_share_layout_margin_top_08
                                )
                    }
                }
                if (listener != null) {
                    listener.onMeasured(height)
                }
            }
        })
        if (activity is BaseActivity) {
            val statusBarView: View = activity.getStatusBarView()
            toolbarLayout.addView(statusBarView, 0, statusBarView.layoutParams)
        }
    }

    interface OnMeasuredListener {
        fun onMeasured(value: Int)
    }
}
