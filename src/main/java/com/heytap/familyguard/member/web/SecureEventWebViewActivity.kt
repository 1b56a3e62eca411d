/*
 * Hosts a WebViewWrapper filling the root layout and acts as the page's NativeUICommandInterface,
 * so the page's requests come back into the methods below. These requests ask for parameters,
 * toasts and the loading spinner. The intent's user id is read in onCreate and kept for
 * fetchH5Parms, which hands it to the page with the account token, vaid string, token device id
 * and package name. Back navigation walks the web history before leaving, and onDestroy recycles
 * the wrapper.
 */
package com.heytap.familyguard.member.web

import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.base.BaseActivity
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.openid.OpenIdManager
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.member.R
import com.heytap.familyguard.member.constant.MemberDetailConstant
import com.heytap.familyguard.member.databinding.SettingsActivitySecureEventWebBinding
import com.heytap.familyguard.member.web.js.NativeUICommandInterface

/**
 * The member's full security-event page (extra_secure_event_url), opened from the security card
 * and from a security notification (action com.oplus.familyguard.action.security_web). The page
 * asks for its parameters with the member id of extra_secure_event_userid.
 */
class SecureEventWebViewActivity : BaseActivity(), NativeUICommandInterface {
    private lateinit var binding: SettingsActivitySecureEventWebBinding
    private var webViewWrapper: WebViewWrapper? = null
    private lateinit var loadingViewManager: LoadingViewManager
    private var userId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsActivitySecureEventWebBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        title = getString(R.string.main_card_frame_secure_event)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        loadingViewManager = LoadingViewManager(this, binding.root)
        // May be null; fetchH5Parms passes it on unchanged.
        userId = intent.getStringExtra(MemberDetailConstant.EXTRA_SECURITY_USER_ID)
        val url = intent.getStringExtra(MemberDetailConstant.EXTRA_SECURE_EVENT_URL)
        // Only whether the URL is empty is logged, never the URL itself.
        OppoLog.i(TAG, "onCreate url empty: ${url.isNullOrEmpty()}")
        WebViewWrapper(this, this).also { wrapper ->
            webViewWrapper = wrapper
            // When the wrapper has no view nothing is added, yet loadUrl below is still called.
            wrapper.view?.let {
                binding.root.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            // With no URL the wrapper is kept but loads nothing.
            if (!url.isNullOrEmpty()) wrapper.loadUrl(url)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow goes through onBackPressed, so it also steps back through web
            // history first.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val wrapper = webViewWrapper
        if (wrapper != null && wrapper.canGoBack()) {
            wrapper.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Recycled before super.onDestroy; clearing the field makes onBackPressed fall through to
        // the default afterwards.
        webViewWrapper?.recycle()
        webViewWrapper = null
        super.onDestroy()
    }

    /**
     * clickDataCircle, clickSafeEvent and statisticsByType are answered with nothing on this page.
     */
    override fun clickDataCircle() {}

    override fun fetchH5Parms(listener: NativeUICommandInterface.OnFetchH5ParmsListener?) {
        // The token and device id are read on each request, so the page gets their current values.
        listener?.onFetched(
            userId,
            SingletonRepository.getInstance().userToken.value,
            OpenIdManager.getVaidString(false),
            SingletonRepository.getInstance().tokenDeviceId,
            packageName
        )
    }

    override fun showToast(msg: String?) {
        // A null message shows nothing.
        msg?.let { CancelPrevToast.toast(this, it, 0) }
    }

    override fun showLoadingView(show: Boolean) {
        if (show) loadingViewManager.show() else loadingViewManager.dismiss()
    }

    override fun clickSafeEvent() {}

    override fun statisticsByType(type: Int) {}

    companion object {
        private const val TAG = "SecureEventWebViewActivity"
    }
}
