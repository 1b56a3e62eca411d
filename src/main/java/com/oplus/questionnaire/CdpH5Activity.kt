/*
 * Hosts a web page in an activity. onCreate reads the url, id, content type, title and title-bar
 * flag from the intent extras, builds a WebView in code under the app bar, configures it, appends
 * query parameters chosen by the url's content, and loads it. The is_has_title_bar extra decides
 * whether the native app bar shows. A failed main-frame load or any SSL error switches to an error
 * view through showNoNetworkView, which also forces the app bar on. Back navigation walks the
 * WebView history before finishing. The webView field is shared by the client callbacks and
 * onDestroy, and either may set it to null.
 */
package com.oplus.questionnaire

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.net.http.SslError
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.customer.feedback.sdk.R
import com.google.android.material.appbar.AppBarLayout
import com.oplus.feedback.common.view.FbLoadingView

import questionnaire.NetworkUtil
import questionnaire.QuestionnaireLog
import questionnaire.DeviceInfo
import questionnaire.util.getOpenId
import questionnaire.util.getVersionCode

import web.QuestionnaireChromeClient
import web.NativeApiBridge
import web.UserSkillApiBridge

import cdp.AppContextProvider

import androidx.annotation.Keep

@Keep
class CdpH5Activity : AppCompatActivity() {
    private companion object {
        private const val TAG = "QuestionnaireActivity"
    }

    private var isFirstLoad = false
    private var hasTitleBar = false
    private var isNoNetwork = false

    private var contentLayout: ConstraintLayout? = null
    private var appBar: AppBarLayout? = null
    private var toolbar: Toolbar? = null
    private var webView: WebView? = null

    private var loadingView: FbLoadingView? = null
    private var errorView: View? = null
    private var noNetworkImage: ImageView? = null

    private var url: String? = null
    private var serviceId: Int? = null
    private var contentType: Int? = null
    private var title: String? = null

    /**
     * Resets the configuration to defaults each time resources are requested, so a user font scale
     * such as 1.3 is replaced by 1.0 before layouts or strings are read through this object, which
     * is updated in place.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val config = Configuration()
        config.setToDefaults()
        val dm = resources.displayMetrics
        resources.updateConfiguration(config, dm)
        return resources
    }

    /**
     * Steps back through page history while there is any; only an empty history closes the
     * activity.
     */
    override fun onBackPressed() {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.questionnaire_activity)

        contentLayout = findViewById(R.id.content)
        appBar = findViewById(R.id.appbar)
        toolbar = findViewById(R.id.toolbar)
        loadingView = findViewById(R.id.loading_view)
        errorView = findViewById(R.id.error_rl)
        noNetworkImage = findViewById(R.id.iv_no_network)

        // The WebView is created in code rather than inflated, using the application context from
        // AppContextProvider when it is non-null and this activity otherwise, and it starts
        // hidden.
        contentLayout?.apply {
            WebView(AppContextProvider.getAppContext() ?: this@CdpH5Activity).apply {
                isVisible = false
            }.also {
                webView = it
            }.let {
                // Full width and a height of 0 leave the height to the constraints: the bottom is
                // pinned to the content layout's bottom and the top to the app bar's bottom, so
                // the page fills the space under the bar.
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    0
                ).apply {
                    bottomToBottom = id
                    appBar?.let { bar -> topToBottom = bar.id }
                    QuestionnaireLog.debug(TAG, "addWebView")
                    addView(webView, this)
                }
            }
        }

        // Must run before the steps below, which read url, hasTitleBar, title and serviceId.
        getDataFromIntent()

        // 小技能H5隐藏加载视图
        if (url?.contains("skill") == true)
            loadingView?.isVisible = false

        // When the extra says the page brings its own title bar, the native bar is hidden and the
        // content is pushed down by the status bar height; an identifier of 0 means the dimension
        // was not found, so the padding is 0.
        if (hasTitleBar) {
            QuestionnaireLog.debug(TAG, "hideAppBar")
            appBar?.isVisible = false
            contentLayout?.setPadding(
                0,
                Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
                    .let { id -> if (id > 0) Resources.getSystem().getDimensionPixelSize(id) else 0 },
                0, 0
            )
        } else
            showAppBar()

        // JavaScript
        webView?.settings?.apply {
            // The two bridges added below can only be called from page script with JavaScript on.
            javaScriptEnabled = true

            builtInZoomControls = true
            displayZoomControls = true
            domStorageEnabled = true

            // 安全设定
            allowFileAccess = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            setGeolocationEnabled(false)
        }

        // The client is a property initialized when the activity object is constructed, so it
        // already exists here.
        webView?.webViewClient = webViewClient
        webView?.webChromeClient = QuestionnaireChromeClient(this@CdpH5Activity)

        // Exposes the bridges to page script under these two names; serviceId is null when the
        // intent has no extras, and 0 when extras exist without an id key.
        webView?.addJavascriptInterface(
            NativeApiBridge(this, serviceId),
            "nativeApiBridge"
        )
        webView?.addJavascriptInterface(
            UserSkillApiBridge(this),
            "userSkillNativeApiBridge"
        )

        WebView.setWebContentsDebuggingEnabled(false)

        // Night mode is read from the uiMode bits; the page is force-darkened where the WebView
        // supports it, but the strategy prefers the page's own dark theme over automatic
        // darkening.
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK))
                WebSettingsCompat.setForceDark(
                    webView!!.settings,
                    WebSettingsCompat.FORCE_DARK_ON
                )

            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY))
                WebSettingsCompat.setForceDarkStrategy(
                    webView!!.settings,
                    WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING
                )
        }

        // A url containing skill gets device parameters, one containing both wj and the second
        // marker gets OS, open id and client, and any other url is loaded unchanged. For example,
        // package a.b.c becomes tags=a_b_c, and ov carries the ROM string with every V removed
        // while cosv keeps it whole.
        var newUrl = url
        if (!newUrl.isNullOrEmpty()) {
            if (newUrl.contains("skill"))
                newUrl += "?" + "ov" + "=" + DeviceInfo.getRomInfo().replace("V", "") +
                        "&" + "dv" + "=" + DeviceInfo.productName.value +
                        "&" + "cvn" + "=" + getVersionCode(
                    this@CdpH5Activity
                ) +
                        "&" + "cosv" + "=" + DeviceInfo.getRomInfo() + "&" + "tags" + "=" + packageName.replace(
                    ".",
                    "_"
                )
            else if (newUrl.contains("wj") && newUrl.contains("heytap")) {
                // A missing version name becomes empty, giving client=<package>@ with nothing
                // after the @.
                val version =
                    packageManager?.getPackageInfo(packageName, 0)?.versionName ?: ""

                var uid = getOpenId(this)
                newUrl += "?os=" + DeviceInfo.getRomInfo() +
                        "&ouid=$uid" +
                        "&client=$packageName@$version"
            }

        }
        QuestionnaireLog.verbose(TAG, "load url = $newUrl")
        newUrl?.let { webView?.loadUrl(it) }
        // The decor is laid out behind the status bar with a transparent bar color, then the icon
        // style is chosen: night mode clears both light flags, a false is_status_white asks for
        // dark status icons, and otherwise only LAYOUT_STABLE is added.
        window.apply {
            decorView.apply decorView@ {
                systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                statusBarColor = Color.TRANSPARENT

                // Read back after the assignment above, so decor holds just LAYOUT_FULLSCREEN and
                // every branch builds on that.
                var decor =
                    this@decorView.systemUiVisibility

                val isStatusWhite = this@CdpH5Activity.resources.getBoolean(R.bool.is_status_white)

                this@apply.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

                systemUiVisibility = when {
                    NetworkUtil.isNightMode() -> {
                        decor and
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv() and
                                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                    }

                    !isStatusWhite -> {
                        decor or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }

                    else -> {
                        decor or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    }
                }
            }
        }
    }

    /**
     * With no extras at all, url, serviceId, contentType and title stay null and hasTitleBar falls
     * back to false.
     */
    private fun getDataFromIntent() {
        url = intent.extras?.getString("url")
        serviceId = intent.extras?.getInt("id")
        contentType = intent.extras?.getInt("content_type")
        title = intent.extras?.getString("title")
        hasTitleBar = intent.extras?.getBoolean("is_has_title_bar", false) ?: false
        QuestionnaireLog.verbose(
            TAG,
            "getDataFromIntent url = " + url + ", serviceId = " + serviceId
                    + ", contentType = " + contentType + ", title = " + title
                    + ", isH5HasTitleBar = " + hasTitleBar
        )
    }

    /**
     * Pads the bar itself by the status bar height and clears the content padding, undoing what
     * the hidden-bar path set. The title falls back to the default string when the extra is null
     * or blank, and registering the toolbar with the up button routes android.R.id.home to
     * onOptionsItemSelected.
     */
    private fun showAppBar() {
        QuestionnaireLog.debug(TAG, "showAppBar")
        appBar?.isVisible = true
        appBar?.setPadding(
            0,
            Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
                .let { id -> if (id > 0) Resources.getSystem().getDimensionPixelSize(id) else 0 },
            0, 0
        )
        contentLayout?.setPadding(0, 0, 0, 0)

        toolbar?.setTitle(
            if (title.isNullOrBlank())
                getString(R.string.questionnaire_page_title) else title
        )

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Records isNoNetwork, forces the app bar on so the up button is available, hides the page and
     * shows the error view with a day or night image; the animation starts only when that drawable
     * is Animatable.
     */
    private fun showNoNetworkView() {
        QuestionnaireLog.debug(TAG, "noNetworkAnim()")

        isNoNetwork = true

        this.showAppBar()

        webView?.isVisible = false
        errorView?.isVisible = true
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
            noNetworkImage?.setImageDrawable(resources.getDrawable(R.drawable.fb_no_network_night))
        else
            noNetworkImage?.setImageDrawable(resources.getDrawable(R.drawable.fb_no_network_light))
        (noNetworkImage?.drawable as? Animatable)?.start()
    }

    /**
     * Page start and finish are only logged, and shouldOverrideUrlLoading returning false lets the
     * WebView load every navigation itself.
     */
    private val webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            QuestionnaireLog.debug(TAG, "onPageStarted -> $url")
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            QuestionnaireLog.debug(TAG, "onPageFinished -> $url")
        }

        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            QuestionnaireLog.info(TAG, "shouldOverrideUrlLoading url=$url")
            return false
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            QuestionnaireLog.error(TAG, "onReceivedError: ${error?.description}")
            // Only main-frame failures replace the page; a failed image or script inside a loaded
            // page is just logged.
            if (request?.isForMainFrame == true)
                this@CdpH5Activity.showNoNetworkView()
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
            QuestionnaireLog.error(TAG, "onReceivedSslError: $error")
            this@CdpH5Activity.showNoNetworkView()
        }

        override fun onRenderProcessGone(
            view: WebView,
            detail: RenderProcessGoneDetail
        ): Boolean {
            QuestionnaireLog.error(TAG, "onRenderProcessGone: $detail")
            // Returning true tells the system the crash was handled: the dead WebView is detached,
            // destroyed and nulled, so later webView?. calls do nothing. When the field is already
            // null, false is returned and the system ends the app process.
            return if (webView != null) {
                (webView?.parent as ViewGroup).removeView(webView)
                webView?.destroy()
                webView = null
                true
            } else {
                false
            }
        }
    }

    /**
     * A field already nulled after a render process crash is skipped here.
     */
    override fun onDestroy() {
        super.onDestroy()
        webView?.destroy()
        webView = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the activity directly, without walking back through page history.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consumes the back key while the page can go back; otherwise onBackPressed runs, which
        // finishes the activity because the history is empty.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView?.canGoBack() == true) {
                webView?.goBack()
                return true
            }
            onBackPressed()
        }
        return super.onKeyDown(keyCode, event)
    }
}
