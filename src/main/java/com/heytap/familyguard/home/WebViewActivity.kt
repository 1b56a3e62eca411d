/*
 * Shows a web page in an activity: the URL and the title come from the launching intent, and the
 * page loads into the WebView held by the view binding. onCreate inflates the binding and
 * configures the WebView before building the toolbar and loading the URL, because every later step
 * reads `binding`. A chrome client drives the progress bar and answers location prompts by
 * comparing origins with the start URL. A WebViewClient subclass hands URLs that are not web
 * addresses to other apps and handles loss of the render process. onDestroy detaches the chrome
 * client and destroys the WebView.
 */
package com.heytap.familyguard.home

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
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
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.coui.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.familyguard.R
import com.heytap.familyguard.common.base.BaseActivity
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.databinding.ActivityConvenientLivesBinding
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WebViewActivity : BaseActivity() {

    companion object {
        private const val TAG = "WebViewActivity"

        /**
         * Progress value that counts as fully loaded and makes the bar hide.
         */
        const val MAX_PROGRESS = 100
        /**
         * Delay in milliseconds before the progress bar is hidden after loading finishes.
         */
        const val DELAY_TIME = 500L
        /**
         * Intent extra keys. TITLE holds a string resource id read as an Int, TITLE_CONTENT holds
         * literal text that takes priority, and URL is both loaded and used as the reference
         * origin.
         */
        const val TITLE = "title"
        const val TITLE_CONTENT = "title_content"
        const val URL = "url"
        /**
         * A URL that starts with neither prefix is not loaded in the WebView and is opened by
         * another app instead.
         */
        const val HTTPS = "https://"
        const val HTTP = "http://"
    }

    /**
     * Assigned in onCreate before any other method reads it, so touching it earlier throws.
     */
    lateinit var binding: ActivityConvenientLivesBinding

    /**
     * Last bottom inset applied as padding. Starting at 0 means an inset of 0 never triggers a
     * layout change.
     */
    private var navigationBottom = 0

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        binding.webview.setBackgroundColor(Color.TRANSPARENT) // 设置背景色
        binding.webview.settings.apply {
            javaScriptEnabled = true  // 设置支持javascript脚本
            useWideViewPort = true //将图片调整到适合webview的大小
            loadWithOverviewMode = true // 缩放至屏幕的大小
            setSupportZoom(true) //支持缩放
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            // 设置缓存模式：优先使用缓存，缓存不可用时再从网络加载
            allowFileAccess = true // 设置可以访问文件
            domStorageEnabled = true //使用DOM存储API的开关
            defaultTextEncodingName = "utf-8" //设置编码格式
            textZoom = 100
            setGeolocationEnabled(true) //位置服务开关。
        }
        binding.webview.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                OppoLog.i(TAG, "onGeolocationPermissionsShowPrompt")
                // Location access is granted only when the page origin matches the start URL.
                // Passing false for retain means the decision is not remembered, so the prompt is
                // answered again next time.
                callback?.invoke(origin, isStartOrigin(origin), false)
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // At 100 the bar hides 500 ms later in a lifecycle-bound coroutine, which is
                // cancelled if the activity is destroyed first. Any other value, for example 40,
                // shows the bar at 40.
                if (newProgress == MAX_PROGRESS) {
                    lifecycleScope.launch {
                        delay(DELAY_TIME)
                        binding.progressBar.visibility = View.INVISIBLE
                    }
                } else {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.progressBar.progress = newProgress
                }
            }
        }
        binding.webview.webViewClient = MyRendererTrackingWebViewClient()
        // Pads the root's bottom by the navigation bar height so the page isn't covered. An inset
        // of 48 px sets the bottom padding to 48, and a repeated 48 is skipped.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val navigationBottomInset =
                insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            if (navigationBottom != navigationBottomInset) {
                navigationBottom = navigationBottomInset
                binding.root.setPadding(
                    binding.root.paddingStart,
                    binding.root.paddingTop,
                    binding.root.paddingEnd,
                    navigationBottom
                )
            }
            // The insets are returned as received, so child views still get them.
            return@setOnApplyWindowInsetsListener insets
        }
    }

    private fun isStartOrigin(origin: String?): Boolean {
        val target = Uri.parse(origin ?: return false)
        val start = Uri.parse(intent.getStringExtra(URL) ?: return false)
        return target.host != null && target.scheme == start.scheme &&
                target.host == start.host && target.port == start.port
    }

    fun initToolbar() {
        val appBarLayout: AppBarLayout = findViewById(R.id.appBarLayout)
        setupStatusBar(appBarLayout)
        val toolbar = findViewById<COUIToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val titleId = intent.getIntExtra(TITLE, R.string.convenient_life)
        // TITLE_CONTENT wins. Otherwise the resource id is passed to appendAppName, and the id
        // defaults to convenient_life.
        val titleContent = intent.getStringExtra(TITLE_CONTENT) ?: appendAppName(titleId)
        title = titleContent

        val actionBar = supportActionBar
        actionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
    }

    @SuppressLint("WebViewInject")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConvenientLivesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWebView()
        initToolbar()
        // A missing URL extra falls back to an empty string instead of null.
        val url = intent.getStringExtra(URL) ?: ""
        binding.webview.loadUrl(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the chrome client before destroy keeps the progress and location callbacks from
        // reaching this finished activity.
        binding.webview.webChromeClient = null
        binding.webview.removeAllViews()
        binding.webview.destroy()
        binding.progressBar.cleanAnimation()
        binding.mLLayout.removeAllViews()
        window.callback = null
    }

    /**
     * 点击返回上一页面而不是退出浏览器
     * */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back steps through the page history first, and only with no history left does the
        // default handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webview.canGoBack()) {
            binding.webview.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up finishes the activity but still passes the item to the superclass.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Declared inner so it can reach `binding` and `startActivity` of the enclosing activity.
     */
    inner class MyRendererTrackingWebViewClient : WebViewClient() {
        override fun onRenderProcessGone(
            view: WebView,
            detail: RenderProcessGoneDetail
        ): Boolean {
            // didCrash false means the system reclaimed the renderer. The WebView is detached and
            // destroyed, and returning true lets the app keep running. On a real crash, returning
            // false leaves the app to be terminated.
            if (!detail.didCrash()) {
                OppoLog.e(
                    TAG,
                    "System killed the WebView rendering process " +
                            "to reclaim memory. Recreating..."
                )

                val webView = binding.webview
                val webViewContainer: ViewGroup = binding.webview.parent as ViewGroup
                webViewContainer.removeView(webView)
                webView.destroy()
                return true
            }

            OppoLog.e(TAG, "The WebView rendering process crashed!")
            return false
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Non-web URLs are sent out through ACTION_VIEW. True is returned even when no app
            // accepts the URL, so the WebView never tries to load it.
            if (null != url && !url.startsWith(HTTP) && !url.startsWith(HTTPS)) {
                var uri = Uri.parse(url)
                try {
                    // For "hap" links the webUrl value, already decoded by getQueryParameter, is
                    // encoded once more with URLEncoder, and appendQueryParameter encodes it
                    // again. A decoded "a b" becomes "a+b" and then "a%2Bb".
                    if (url.startsWith("hap")) {
                        uri = Uri.parse(url)
                        val webUrlParams = uri.getQueryParameter("webUrl")
                        if (null != webUrlParams) {
                            val targetUrlString = URLEncoder.encode(webUrlParams, "utf-8")
                            val newUriBuilder = uri.buildUpon()
                            newUriBuilder.clearQuery()
                            // The other parameters are re-added with their first decoded value.
                            // The names come from a set, so repeated names collapse to a single
                            // entry.
                            for (queryParameter in uri.queryParameterNames) {
                                if ("webUrl" == queryParameter) {
                                    newUriBuilder.appendQueryParameter(
                                        queryParameter,
                                        targetUrlString
                                    )
                                } else {
                                    newUriBuilder.appendQueryParameter(
                                        queryParameter,
                                        uri.getQueryParameter(queryParameter)
                                    )
                                }
                            }
                            uri = newUriBuilder.build()
                        }
                    }
                } catch (ignore: UnsupportedEncodingException) {
                } catch (ignore: UnsupportedOperationException) {
                }
                try {
                    // If no activity can handle the URI, the exception is swallowed and nothing
                    // opens.
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (ignore: ActivityNotFoundException) {
                }
                return true
            }
            // http(s) and null URLs get the default behaviour, so the WebView loads them itself.
            return super.shouldOverrideUrlLoading(view, url)
        }
    }
}
