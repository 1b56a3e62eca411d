package com.platform.account.webview.fragment

import android.view.View
import com.coui.appcompat.panel.COUIPanelFragment

/**
 * The account web page inside a bottom-sheet panel: the panel's content area holds an
 * AccountWebViewFragment that gets this fragment's arguments (the activity's intent extras).
 */
class AccountPanelWebViewFragment : COUIPanelFragment() {

    override fun initView(panelView: View?) {
        super.initView(panelView)
        if (childFragmentManager.findFragmentById(contentResId) == null) {
            val webViewFragment = AccountWebViewFragment()
            webViewFragment.arguments = arguments
            childFragmentManager.beginTransaction()
                .replace(contentResId, webViewFragment)
                .commit()
        }
    }
}
