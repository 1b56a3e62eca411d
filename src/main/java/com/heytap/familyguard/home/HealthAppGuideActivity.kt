/*
 * Shows a web authorization guide inside a WebView and then lets the user open the health app or
 * close the screen. onCreate inflates the binding and sets up the WebView. That setup adds
 * settings, a chrome client for progress and location prompts, a renderer-tracking client and
 * bottom inset padding. It then wires the toolbar and the two buttons, and finally builds and
 * loads the page URL. When loading reaches full progress, the open and cancel buttons appear. The
 * back key steps through web history first, and onDestroy tears the WebView down.
 */
package com.heytap.familyguard.home

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.coui.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.familyguard.R
import com.heytap.familyguard.common.base.BaseActivity
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.network.EnvironmentSwitch
import com.heytap.familyguard.common.utils.BrandUtils
import com.heytap.familyguard.databinding.ActivityHealthAppGuideBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.ViewHelper
import java.util.Locale

class HealthAppGuideActivity : BaseActivity() {
    /**
     * Last applied navigation-bar bottom inset, kept so the root padding is only reset when the
     * inset actually changes.
     */
    private var navigationBottom = 0
    lateinit var binding: ActivityHealthAppGuideBinding

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // Transparent so the layout behind the WebView shows through until the page paints.
        binding.webview.setBackgroundColor(Color.TRANSPARENT)
        binding.webview.settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            allowFileAccess = true
            domStorageEnabled = true
            defaultTextEncodingName = "utf-8"
            // Fixes page text at 100 percent scale.
            textZoom = TEXT_ZOOM
            setGeolocationEnabled(true)
        }
        binding.webview.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                OppoLog.i(TAG, "onGeolocationPermissionsShowPrompt")
                // Grants location only to the H5 base origin; retain is false, so the grant is not
                // remembered.
                val base = Uri.parse(EnvironmentSwitch.environmentH5BaseUrl)
                val from = Uri.parse(origin ?: "")
                // Scheme, host and port must all be equal to the base URL's; anything else,
                // including a null origin parsed from an empty string, is refused.
                val allowed = from.scheme == base.scheme && from.host == base.host && from.port == base.port
                callback?.invoke(origin, allowed, false)
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // At 100 the bar hides and both buttons appear after DELAY_TIME (500 ms); the
                // block runs in lifecycleScope, so it is cancelled if the activity is destroyed
                // first. Lower values keep the bar visible and show the progress.
                if (newProgress == MAX_PROGRESS) {
                    lifecycleScope.launch {
                        delay(DELAY_TIME)
                        binding.progressBar.visibility = View.INVISIBLE
                        binding.btnOpen.visibility = View.VISIBLE
                        binding.tvCancel.visibility = View.VISIBLE
                        ViewHelper.onViewShown(binding.tvCancel)
                    }
                } else {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.progressBar.progress = newProgress
                }
            }
        }

        binding.webview.webViewClient = MyRendererTrackingWebViewClient()
        // Pads the root's bottom by the navigation bar height so the buttons stay above it; the
        // insets are returned unconsumed so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { provider, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            if (navigationBottom != bottom) {
                navigationBottom = bottom
                binding.root.setPadding(
                    binding.root.paddingStart,
                    binding.root.paddingTop,
                    binding.root.paddingEnd,
                    navigationBottom
                )
            }
            insets
        }
    }

    private fun loadUrl() {
        // Builds base + "/authorization?lang=..&share=..&brand=..". For example, a zh_CN locale
        // gives lang=zh_CN and fr_FR gives lang=en_US. A missing share extra gives share=2.
        val sb = StringBuilder(EnvironmentSwitch.environmentH5BaseUrl)
        sb.append("/authorization?")

        val shareType = intent.getIntExtra(KEY_SHARE, SHARED_FALL_HEART)
        Locale.getDefault().let {
            sb.append("lang=")
            // Joins language and country as they are, so a Chinese locale without a country yields
            // "zh_".
            val lang = "${it.language}_${it.country}"
            if (it.language == Locale.CHINESE.language) {
                sb.append(lang)
            } else {
                sb.append("${Locale.US.language}_${Locale.US.country}")
            }
        }
        sb.append("&")
        sb.append("share=").append(shareType)
        sb.append("&")
        sb.append("brand=").append(BrandUtils.getCurrentBrand())
        val url = sb.toString()
        // The URL is passed through SensitiveLog.encryptDataSynchronized before logging.
        OppoLog.d(TAG, "loadUrl -" + SensitiveLog.encryptDataSynchronized(url))
        binding.webview.loadUrl(url)
    }

    private fun startHealthApp() {
        // When the package has no launch intent, nothing is started, but the open button still
        // finishes the activity through its delayed callback.
        packageManager.getLaunchIntentForPackage("com.heytap.health")?.apply {
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
            startActivity(this)
        }
    }

    fun initToolbar() {
        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        setupStatusBar(appBarLayout)
        setSupportActionBar(findViewById<COUIToolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
        // The finish is deferred so that the guide closes once the user comes back from the health
        // app. If the health app did not start, the activity is still resumed after the delay and
        // closes right away.
        binding.btnOpen.setOnClickListener {
            startHealthApp()
            invokeWhenResumed {
                finish()
            }
        }
        binding.tvCancel.setOnClickListener {
            finish()
        }
    }

    /**
     * The binding must exist before initWebView and initToolbar touch it, and loadUrl runs last so
     * both WebView clients are in place before the page starts loading.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHealthAppGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWebView()
        initToolbar()
        loadUrl()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The chrome client is cleared before destroy so late progress callbacks cannot reach the
        // binding of a destroyed activity.
        binding.webview.apply {
            webChromeClient = null
            removeAllViews()
            destroy()
        }
        binding.progressBar.cleanAnimation()
        binding.mLLayout.removeAllViews()

        var window = this@HealthAppGuideActivity.window
        // Dropping the window callback removes the window's reference back to this activity.
        window.callback = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back walks the WebView history first; only with no history left does the default
        // handling close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webview.canGoBack()) {
            binding.webview.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow closes the screen, and super is still called for any other
        // handling.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    /**
     * The IO coroutine only waits DELAY_TIME. launchWhenResumed then holds the block while the
     * lifecycle is below RESUMED, and the Main switch runs the callback on the UI thread.
     * Everything is cancelled with lifecycleScope on destroy.
     */
    private fun invokeWhenResumed(callback: () -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            delay(DELAY_TIME)
            lifecycleScope.launchWhenResumed {
                withContext(Dispatchers.Main) {
                    callback.invoke()
                }
            }
        }
    }

    companion object {
        const val KEY_SHARE = "share"
        /**
         * Values for the KEY_SHARE extra, forwarded unchanged as the share query parameter.
         */
        const val SHARED_FALL = 0
        const val SHARED_HEART = 1
        const val SHARED_FALL_HEART = 2

        private const val TAG = "HealthAppGuideActivity"
        private const val TEXT_ZOOM = 100
        private const val MAX_PROGRESS = 100
        private const val DELAY_TIME = 500L
    }

    inner class MyRendererTrackingWebViewClient : WebViewClient() {
        override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
            // If the system killed the renderer to reclaim memory, the WebView is detached and
            // destroyed, and true tells the framework the app handled it. On a real crash, false
            // is returned, which lets the framework end the app process.
            return if (!detail.didCrash()) {
                OppoLog.e(
                    TAG,
                    "System killed the WebView rendering process " + "to reclaim memory. Recreating..."
                )
                val webview = binding.webview
                val parent = binding.webview.parent as ViewGroup
                parent.removeView(webview)
                webview.destroy()
                true
            } else {
                OppoLog.e(TAG, "The WebView rendering process crashed!")
                false
            }
        }
    }
}
