/*
 * Shows a web page inside a COUI panel: newFragment stores the URL in the arguments, and initView
 * adds a WebView to the panel's content view and loads that URL.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import com.coui.appcompat.panel.COUIPanelFragment

/** The teenage verification panel: loads the page at the URL the server gave. */
class TeenagePanelFragment : COUIPanelFragment() {

    override fun initView(panelView: View) {
        super.initView(panelView)
        val webView = WebView(requireContext())
        (contentView as? FrameLayout)?.addView(webView)
        // A missing URL leaves the WebView blank; requireArguments throws if arguments were never
        // set.
        requireArguments().getString(KEY_URL)?.let { webView.loadUrl(it) }
    }

    fun getUrl(): String? = arguments?.getString(KEY_URL)

    companion object {
        private const val KEY_URL = "key_url"

        @JvmStatic
        fun newFragment(url: String) = TeenagePanelFragment().apply {
            arguments = Bundle().apply { putString(KEY_URL, url) }
        }
    }
}
