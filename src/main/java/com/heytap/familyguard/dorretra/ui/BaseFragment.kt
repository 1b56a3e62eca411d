/*
 * Base fragment that places a COUI toolbar in its host activity and keeps an attached flag in step
 * with the attach and detach callbacks. Both the toolbar's navigation click and a back press
 * finish the whole host activity.
 */
package com.heytap.familyguard.dorretra.ui

import android.app.Activity
import android.view.View
import androidx.appcompat.R
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.coui.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.familyguard.common.utils.CommonUtils

abstract class BaseFragment : Fragment(), OnBackPressedCallback {

    private var attached: Boolean = false

    /**
     * Does nothing when the fragment has no activity. Otherwise the toolbar takes the activity's
     * title, and its back arrow closes the activity rather than popping this fragment.
     */
    protected fun initAppbar(toolbar: COUIToolbar, appBarLayout: AppBarLayout, dividerLine: View) {
        activity?.let {
            if (it is AppCompatActivity) {
                it.setSupportActionBar(toolbar)
            }
            toolbar.apply {
                setNavigationIcon(com.coui.appcompat.R.drawable.coui_back_arrow)
                setNavigationContentDescription(R.string.abc_action_bar_up_description)
                setNavigationOnClickListener { _ -> it.finish() }
                title = it.title
            }
            if (CommonUtils.getImmersiveTheme(it)) {
                dividerLine.visibility = View.GONE
            }
            CommonUtils.initAppBarLayout(context, appBarLayout)
        }
    }

    override fun onAttach(context: Activity) {
        attached = true
        super.onAttach(context)
    }

    override fun onDetach() {
        attached = false
        super.onDetach()
    }

    protected fun finish() {
        activity?.finish()
    }

    protected fun isAttached(): Boolean {
        return attached
    }

    /**
     * Always finishes the host activity and returns true, whatever state the fragment is in.
     */
    override fun onBackPressed(): Boolean {
        finish()
        return true
    }
}
