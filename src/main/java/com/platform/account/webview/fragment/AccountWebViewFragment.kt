/*
 * Shows an H5 page in a WebView, either inside a bottom panel or as a full page, and links that
 * page to native code through JS API handlers. onAttach stores the trace id and registers the back
 * callback. onCreate reads the arguments into fields. onCreateView builds the toolbar, menu and
 * web view and applies its settings. onViewCreated builds the observers, hides the web view and
 * loads the URL. The web view client switches the error view and visibility, and the chrome client
 * sets the toolbar title. Every back path runs through checkWebViewBack, which hands the event to
 * H5, goes back in history, or reports a result and pops or finishes through backStack.
 */
package com.platform.account.webview.fragment

import com.heytap.familyguard.R

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.os.ResultReceiver
import android.provider.Settings
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.activity.OnBackPressedCallback
import androidx.annotation.Keep
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.coui.appcompat.panel.PanelSizeUtil
import com.google.android.material.appbar.AppBarLayout
import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.annotation.Style
import com.heytap.webpro.core.ViewReceiver
import com.heytap.webpro.core.WebProChromeClient
import com.heytap.webpro.core.WebProFragment
import com.heytap.webpro.core.WebProViewClient
import com.heytap.webpro.jsapi.IJsApiCallback
import com.heytap.webpro.jsapi.JsApiObject
import com.heytap.webpro.jsapi.JsApiResponse
import com.heytap.webpro.theme.H5ThemeHelper
import com.platform.account.webview.activity.AccountWebViewActivity
import com.platform.account.webview.api.AccountConfigProvider
import com.platform.account.webview.api.IWebViewCallback
import com.platform.account.webview.api.WebViewManager
import com.platform.account.webview.api.config.WebViewConfig
import com.platform.account.webview.event.JSSetClientTitleEvent
import com.platform.account.webview.observer.ClientTitleObserver
import com.platform.account.webview.observer.WebExtObserver
import com.platform.account.webview.webview.AccountPanelWebView
import com.platform.account.webview.webview.AccountWebView
import com.platform.account.webview.widget.NetStatusErrorView

import java.net.MalformedURLException
import java.net.URL

import com.platform.account.webview.webview.UserAgentRes

import com.platform.account.webview.webview.ChromeClient
import com.platform.account.webview.webview.ViewClient

import org.json.JSONObject

import ui.window.BottomSheetSizer
import ui.window.ScreenStatusUtils
import com.heytap.familyguard.common.utils.ScreenUtils
import ui.window.KeyBoardReSizeUtil
import ui.window.JsonUtils
import ui.window.Logger
import ui.window.TraceIdUtil
import ui.window.UrlParamParser
import ui.window.UserAgentHelper
import ui.window.StatusBarUtils

@Style(activity = AccountWebViewActivity::class, name = "verify_sys")
@Keep
class AccountWebViewFragment : WebProFragment() {
    /**
     * 此值用来指定{@link #getContentView()}所返回的{@link WebView}将要加载的Url
     */
    private var mUrl: String = ""
    // URL 参数中的 htTitle 字段
    private var mUrlHtTitle: String? = "";
    /**
     * Read from the "key_is_verify_or_teenage" argument. It chooses how onJsFinish parses the H5
     * result, and whether onOpenWebView opens a nested fragment or a new activity.
     */
    private var mIsVerifyOrTeenage = false
    // 点击返回时是否能返回浏览器上一网页
    private var mCanGoBack = true
    // toolbar类型
    private var mToolBarType = 2
    // 页面类型 true - panel，false - page
    private var mIsPanel = false
    //是否在webview上报过错误
    private var mOnReceivedError = false
    private var mIsTranslucent = false
    /**
     * Built in onViewCreated and cleared in onDestroyView. setClientTitle sends the H5 title
     * configuration through it.
     */
    private var mClientTitleObserver: ClientTitleObserver? = null
    /**
     * Created in onViewCreated around the web view. onPageFinished and shouldOverrideUrlLoading
     * feed it each page URL.
     */
    private var mCoreObserver: WebExtObserver? = null
    /**
     * Taken from the "key_result_receiver" argument and may be null. It receives RESULT_OK with
     * "key_webview_result" when H5 finishes, and RESULT_CANCELED with an empty bundle on back or
     * close.
     */
    private var mResultReceiver: ResultReceiver? = null
    /**
     * mMenu and the two item fields are filled by initMenu and passed to applyClientTitle, so H5
     * can change them.
     */
    private var mMenu: Menu? = null
    private var mMenuItemBack: MenuItem? = null
    private var mMenuItemNext: MenuItem? = null
    /**
     * Written by the window insets listener in setWebViewHeight and read in the posted height
     * calculation. It is 0 until insets are first dispatched.
     */
    private var panelMaxHeight = 0
    /**
     * Assigned in onCreateView only when content_layout exists, and set to null in onDestroyView.
     * Every later use is null-checked.
     */
    private var mWebView: AccountWebView? = null
    private var mErrorView: NetStatusErrorView? = null
    private var mContentLayout: ViewGroup? = null
    private var mToolbar: Toolbar? = null
    private var mToolbarDivider: View? = null
    private var mColorAppBarLayout: AppBarLayout? = null
    private var mRootView: View? = null
    /**
     * 返回键交由H5处理
     */
    private var mIsInterceptBack = false
    /**
     * 使用浏览器后退键
     */
    private var mEnableBrowserBack = false
    /**
     * Attached in onViewCreated and detached in onDestroy.
     */
    private var mKeyBoardReSizeUtil: KeyBoardReSizeUtil? = null
    /**
     * 是否需要沉浸式状态栏
     */
    private var mIsNeedStatusBar = false
    /**
     * Saved from the window when the fragment is hidden, and written back to the status bar when
     * it is shown again.
     */
    private var isStatusBarTextColorLight = false
    /**
     * 表示Fragment已经被隐藏
     */
    private var isFragmentHide = false


    /**
     * Handles H5's finish call and always returns true. In verify mode it parses the arguments
     * JSON, reads "ticket" and "callbackUrl" under "data", sends the raw JSON to the receiver, and
     * then branches on the ticket. In the other mode it sends the raw argument string and pops or
     * finishes. The JS callback itself is not invoked here.
     */
    override fun onJsFinish(apiObject: JsApiObject?, callback: IJsApiCallback): Boolean {
        val apiArgs = apiObject?.asObject()
        // Despite its name, this holds the whole argument JSON as a string. It stays empty when H5
        // passed no arguments.
        var returnUrl: String? = ""
        Logger.i(TAG, "onJsFinish done setResult")
        if (mIsVerifyOrTeenage) {
            val activity: FragmentActivity? = activity
            if (activity != null) {
                val htmlResp = apiArgs?.toString() ?: ""
                var retTicket = ""
                var retCallbackUrl = ""
                // If the outer parse fails, retTicket stays empty and the flow below ends in
                // backStack.
                try {
                    val jsonObject = JSONObject(htmlResp)
                    retTicket = JsonUtils.getJsonString(jsonObject.optJSONObject("data"), "ticket")
                    // The inner try keeps a ticket that was already read when only the callbackUrl
                    // lookup fails.
                    try {
                        retCallbackUrl = JsonUtils.getJsonString(jsonObject.optJSONObject("data"), "callbackUrl")
                    } catch (e: Exception) {
                        Logger.e(TAG, e)
                    }

                } catch (e: Exception) {
                    Logger.e(TAG, e)
                }

                val b = Bundle()
                b.putString("key_webview_result", htmlResp)
                // The result is sent before any navigation, so the receiver gets it even when the
                // activity then finishes.
                if (mResultReceiver != null) {
                    mResultReceiver!!.send(Activity.RESULT_OK, b)
                }

                if (TextUtils.isEmpty(retTicket)) {
                    backStack(activity)
                } else if ("isFinish" == retTicket) {
                    activity.window.decorView.visibility = View.VISIBLE
                } else if (retCallbackUrl.isEmpty()) {
                    activity.finish()
                } else {
                    mWebView?.loadUrl(retCallbackUrl)
                }
            }
        } else {
            if (apiArgs != null) {
                returnUrl = apiArgs.toString()
            }
            val activity: FragmentActivity? = activity
            if (activity != null) {
                val b = Bundle()
                b.putString("key_webview_result", returnUrl)
                if (mResultReceiver != null) {
                    mResultReceiver!!.send(Activity.RESULT_OK, b)
                }
                backStack(activity)
            }
        }
        //交出onJsFinish事件进行处理，false交出处理事件，true为自己进行处理事件
        return true
    }
    /**
     * open webview
     */
    @JsApi(method = "open", product = "verify_sys")
    fun onOpenWebViewEx(apiObject: JsApiObject?, callback: IJsApiCallback) {
        openNewWebViewFragment(apiObject, callback)
    }
    /**
     * open webview
     */
    override fun onOpenWebView(apiObject: JsApiObject?, callback: IJsApiCallback): Boolean {
        // Verify mode keeps the new page in this container as a fragment. Otherwise a new copy of
        // the hosting activity is started.
        if (mIsVerifyOrTeenage) {
            openNewWebViewFragment(apiObject, callback)
        } else {
            openNewWebViewActivity(apiObject, callback)
        }
        return true
    }

    /**
     * 在一个新的Activity中打开另一个webview界面
     */
    private fun openNewWebViewActivity(apiObject: JsApiObject?, callback: IJsApiCallback) {
        // The JS callback is answered first, success when arguments exist and failure otherwise.
        // When arguments are null, the activity still starts, with an empty URL.
        val apiArgs = apiObject?.asObject()

        if (apiArgs != null) {
            JsApiResponse.invokeSuccess(callback, JSONObject())
        } else {
            JsApiResponse.invokeFailed(callback, "argumentJsonObject is null ")
        }

        Logger.i(TAG, "openNewWebViewActivity, onOpenWebViewExecutor done setResult ")

        val activity = activity
        if (activity != null) {
            var content: String? = apiArgs?.getString("content")
            if (content == null) {
                content = ""
            }
            // Relaunches the same activity class with the panel flag, the verify flag and the
            // trace id. No result receiver is passed, so that page reports to no one through this
            // path.
            val intent = Intent(activity, activity.javaClass)
            intent.putExtra("url", content)
            intent.putExtra("is_panel", mIsPanel)
            intent.putExtra("key_is_verify_or_teenage", mIsVerifyOrTeenage)
            intent.putExtra("key_trace_id", TraceIdUtil.getTraceId(activity))
            activity.startActivity(intent)
        }
    }

    /**
     * 在当前容器中以新的Fragment打开另一个webview界面
     */
    private fun openNewWebViewFragment(apiObject: JsApiObject?, callback: IJsApiCallback) {
        val apiArgs = apiObject?.asObject()

        if (apiArgs != null) {
            JsApiResponse.invokeSuccess(callback, JSONObject())
        } else {
            JsApiResponse.invokeFailed(callback, "argumentJsonObject is null ")
        }

        Logger.i(TAG, "openNewWebViewFragment, onOpenWebViewExecutor done setResult ")

        val activity = activity
        if (activity != null) {
            var content: String? = apiArgs?.getString("content")
            if (content == null) {
                content = ""
            }

            // The child inherits panel mode, verify flag and trace id, with a null receiver. Only
            // this fragment's receiver reports to the original caller.
            val fragment = newInstance(content, mIsPanel, mIsVerifyOrTeenage, TraceIdUtil.getTraceId(activity), null)

            // panel_container and content_container must exist in the host layout for the matching
            // mode.
            if (mIsPanel) {
                //如果是panel容器打开H5,需要将H5放到panel中
                showNewFragment(activity, fragment, R.id.panel_container, true)
            } else {
                //如果是page容器打开H5,需要将H5放到content中
                showNewFragment(activity, fragment, R.id.content_container, true)
            }
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun showNewFragment(activity: FragmentActivity?, fragment: Fragment?, containerId: Int, addToBackStack: Boolean) {
        if (fragment == null) {
            return
        }

        // In panel mode this fragment is nested, so the parent fragment's child manager has to
        // hold the new page. In page mode the activity's manager holds it.
        val fragmentManager = if (mIsPanel) {
            //panel嵌套fragment
            //只能用这个parent
            parentFragment?.childFragmentManager
        } else {
            //page嵌套其他fragment
            activity!!.supportFragmentManager;
        }
        val fragmentTransaction = fragmentManager!!.beginTransaction()

        try {
            if (addToBackStack) {
                // The transaction is added to the back stack whatever addToBackStack is. The flag
                // only decides whether the exit and pop-exit animations are set.
                fragmentTransaction.setCustomAnimations(0, R.anim.fragment_exit, 0, R.anim.fragment_pop_exit)
            }
            fragmentTransaction.add(containerId, fragment).addToBackStack(null)
            // commitAllowingStateLoss does not throw after the state has been saved. A commit made
            // at that point can be lost if the activity is recreated.
            fragmentTransaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            Logger.e(TAG, e)
        }
    }

    /**
     * Pops the top page when more than one back stack entry exists, otherwise finishes the
     * activity. For example, one nested H5 page over the first gives a count of 2, so it pops. A
     * count of 1 finishes. In panel mode with no parent fragment, nothing happens.
     */
    private fun backStack(activity: FragmentActivity?) {
        var fragmentManager: FragmentManager? = null
        if (mIsPanel) {
            //panel 嵌套 page的话必须用parent的
            val fragment = parentFragment
            if (fragment != null) {
                fragmentManager = fragment.childFragmentManager
            }
        } else {
            fragmentManager = activity!!.supportFragmentManager
        }
        if (fragmentManager != null) {
            if (fragmentManager.backStackEntryCount > 1) {
                fragmentManager.popBackStack()
            } else {
                activity?.finish()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebViewSettings(webSettings: WebSettings?) {
        if (null != webSettings) {
            //允许 JS 的执行
            webSettings.javaScriptEnabled = true
            webSettings.loadsImagesAutomatically = true
            webSettings.useWideViewPort = true
            webSettings.loadWithOverviewMode = true
            webSettings.defaultZoom = WebSettings.ZoomDensity.MEDIUM
            webSettings.setSupportZoom(false)
            webSettings.setSupportMultipleWindows(true)
            //设置webview UA
            val uaString = customUaString(webSettings.getUserAgentString())
            webSettings.setUserAgentString(uaString)

            // Text zoom follows the system font scale, so a scale of 1.15 gives 115 and a missing
            // setting gives 100.
            webSettings.textZoom = (Settings.System.getFloat(context?.contentResolver,
                    Settings.System.FONT_SCALE, 1.0F) * 100).toInt()

            webSettings.allowFileAccess = false
            webSettings.allowContentAccess = false
            // 开启缓存和数据库
            webSettings.domStorageEnabled = true
            webSettings.databaseEnabled = true
            val databasePath =
                    mWebView?.context?.getDir("database", Context.MODE_PRIVATE)?.path
            webSettings.databasePath = databasePath
        }

        // Third-party cookies are enabled only where the helper reports support.
        if (ScreenStatusUtils.isThirdPartyCookieSupported()) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true)
        }

        H5ThemeHelper.initTheme(mWebView!!, false)

        mCoreObserver?.attach(mWebView, false)
    }

    /**
     * 适配panel中[WebView]的高度
     */
    private fun setWebViewHeight() {
        if (mIsPanel) {
            requireActivity().window.decorView.setOnApplyWindowInsetsListener { v: View?, insets: WindowInsets ->
                if (isAdded) {
                    panelMaxHeight = PanelSizeUtil.getMaxPanelHeight(
                        requireContext(),
                        null,
                        insets,
                        false
                    )
                }
                insets
            }
            mWebView?.post {
                // The posted block can run after the fragment is detached, when requireContext
                // would throw.
                if (!isAdded) {
                    return@post
                }
                val color = mColorAppBarLayout?.measuredHeight ?: 0
                if (!BottomSheetSizer.isWidthLarge(requireContext())) {
                    (mWebView as AccountPanelWebView).setFixHeight(panelMaxHeight - color)
                } else {
                    if (!BottomSheetSizer.isHeightEnough(requireContext())) {
                        (mWebView as AccountPanelWebView).setFixHeight(
                            panelMaxHeight - color
                        )
                    } else {
                        val width =
                            ScreenUtils.getScreenWidth(context) - this@AccountWebViewFragment.requireContext().resources
                                .getDimension(R.dimen.panel_side_margin) * 2 * 6
                        (mWebView as AccountPanelWebView).setFixHeight((width - color).toInt())
                    }
                }
            }
        }
    }
    /**
     * 获取将要被添加到内容布局中的WebView
     * @return The WebView.
     */

    private fun getContentView(): AccountWebView {
        return if (mIsPanel) {
            AccountPanelWebView(requireActivity())
        } else {
            val accountWebView = AccountWebView(activity)
            accountWebView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            accountWebView
        }
    }

    /**
     * 自定义WebView的UA
     *
     * @param s The UA of WebView.
     * @return The customized UA
     */
    private fun customUaString(s: String?): String {
        val builder = UserAgentHelper.INSTANCE.createBuilder(
                s,
                this.requireActivity(),
                UserAgentRes.WEB_VIEW_TAG,
                AccountConfigProvider.getAppConfig().isOpenSdk,
                AccountConfigProvider.getAppConfig().brand
        )
        builder.append("isPanel", if (mIsPanel) "1" else "0")
                .append("regionCode", AccountConfigProvider.getAppConfig().regionCode)
                .appendBusiness("account")
        return builder.buildString()
    }

    @LayoutRes
    private fun getLayoutRes(): Int {
        return R.layout.account_web_view
    }

    /**
     * Needs mRootView already inflated. It clears the title, sets the back arrow, and tops the app
     * bar with status bar height padding when an immersive status bar is requested.
     */
    private fun initLayoutType() {
        mColorAppBarLayout = mRootView?.findViewById(R.id.appBarLayout)

        mToolbar = mRootView?.findViewById(R.id.toolbar)

        mToolbarDivider= mRootView?.findViewById(R.id.toolbar_divider)

        mToolbar?.setTitle("")
        mToolbar?.setNavigationIcon(R.drawable.coui_back_arrow)

        if (mIsNeedStatusBar) {
            val statuBarHeight = StatusBarUtils.getStatusBarHeight(activity)
            mColorAppBarLayout?.setPadding(0, statuBarHeight, 0, 0)
        }
        initMenu()
    }

    /**
     * 初始化menu
     */
    private fun initMenu() {
        mToolbar?.inflateMenu(R.menu.account_web_view)
        mMenu = mToolbar?.menu
        mMenuItemBack = mMenu?.findItem(R.id.menu_back)
        mMenuItemNext = mMenu?.findItem(R.id.menu_next)
        mToolbar?.setNavigationOnClickListener { checkWebViewBack() }
        mToolbar?.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_next) {
                if (mWebView != null) {
                    mWebView!!.evaluateJavascript("javascript:if(window.next){next()}",null)
                }
                callJsFunction("next", null)
            } else if (item.itemId == android.R.id.home || item.getItemId() == R.id.menu_back) {
                if (activity != null) {
                    requireActivity().onBackPressed()
                }
            }
            false
        }
    }

    /**
     * 返回上个界面
     */
    private fun backAction() {
        Logger.w(TAG, "backAction")
        val activity = this.activity
        if (activity != null) {
            val b = Bundle()
            if (mResultReceiver != null) {
                mResultReceiver!!.send(Activity.RESULT_CANCELED, b)
            }
            backStack(activity)
        }
    }

    /**
     * 设置Toolbar的标题，使用Html代码加载标题
     * @param webTitle 网页标题
     */
    private fun setToolBarTitle(url: String, webTitle: String) {
        // 比较webTitle是否为Url，如果是Url，则不显示
        try {
            val myURL = URL(url)
            val host = myURL.host
            val path = myURL.path
            if (webTitle.contains(host) && webTitle.contains(path)) {
                return
            }
        } catch (e: MalformedURLException) {
            Logger.w(TAG, "onReceivedTitle url parse failed! " + e.message)
        }

        val titleFromHtTitle = UrlParamParser.parse(url).get(KEY_HT_TITLE)
        if (TextUtils.isEmpty(titleFromHtTitle)) {
            if (mToolbar != null) {
                // fromHtml turns markup and entities in the title into styled text.
                mToolbar!!.setTitle(Html.fromHtml(webTitle))
            }
        }
    }

    /**
     * 重新加载当前Url的内容
     */
    private fun reLoad() {
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView?.loadUrl(mUrl)
        }
    }

    /**
     * 改变组件颜色 on UI模式改变
     */
    private fun fixColorOnUiModeChange() {
        if (mIsPanel) {
            mColorAppBarLayout?.setBackgroundColor(resources.getColor(R.color.panel_background))
        } else {
            mColorAppBarLayout?.setBackgroundColor(resources.getColor(R.color.page_background))
        }
        val w = activity?.window

        w?.navigationBarColor = resources.getColor(R.color.navigation_bar_color)
    }

    /**
     * 处理参数
     */
    private fun dealParam() {
        val arg = requireArguments()

        mIsTranslucent = arg.getBoolean(EXTRA_TRANSLUCENT_KEY, mIsTranslucent)

        mToolBarType = arg.getInt(EXTRA_TOOLBAR_TYPE, 2)

        mIsNeedStatusBar = arg.getBoolean(EXTRA_NEED_STATUS_BAR, false)

        dealUrlParam(arg.getString("url"))

        mIsPanel = arg.getBoolean("is_panel", false)

        // If the URL says canGoBack=false, the result is false whatever the argument says. Without
        // that parameter, the can_go_back argument decides, defaulting to true.
        mCanGoBack = if (mCanGoBack) arg.getBoolean(EXTRA_CAN_GO_BACK, true) else false

        mUrl = arg.getString("url", "")

        mIsVerifyOrTeenage = arg.getBoolean("key_is_verify_or_teenage", false)

        mResultReceiver = arg.getParcelable("key_result_receiver")

    }

    /**
     * 处理URL参数
     */
    private fun dealUrlParam(url: String?) {

        if (!TextUtils.isEmpty(url)) {
            val urlParams = UrlParamParser.parse(url!!)

            // URL 参数中的 htTitle 字段
            mUrlHtTitle = urlParams.get(KEY_HT_TITLE)

            // 点击返回是否能返回浏览器的上一页面
            mCanGoBack = !"false".equals(urlParams.get(KEY_CAN_GO_BACK), ignoreCase = true)

            val toolbarType = urlParams.get(KEY_TOOLBAR_TYPE)

            when {
                "1".equals(toolbarType, ignoreCase = true) ->
                    mToolBarType = 1
                "2".equals(toolbarType, ignoreCase = true) ->
                    mToolBarType = 2
                "3".equals(toolbarType, ignoreCase = true) ->
                    mToolBarType = 3
            }
        }
    }

    /**
     * 在webView出现加载异常时添加log信息
     */
    private fun addErrorLog(method: String?, error: String?, needAddLog: Boolean = true) {
        val callback = AccountConfigProvider.getAppConfig().webLogCallback
        if (callback != null) {
            if (needAddLog) {
                callback.addWebLog(
                    TraceIdUtil.getTraceId(activity),
                    "method: $method, log: $error",

                    System.currentTimeMillis(), System.currentTimeMillis(), false
                )
            } else {
                Logger.w(TAG, "needAddLog is false")
            }
        } else {
            Logger.w(TAG, "webLogCallback is null")
        }
    }

    /**
     * 是否需要添加log
     */
    private fun needAddLog(url: String, headers: Map<String, String>): Boolean {
        return (url.endsWith("js", true)
                || url.endsWith("css", true)
                || url.endsWith("json", true)
                || headers.get("Accept")?.contains("html") == true)
    }

    /**
     * Runs after onCreateView, so the views and web view it hands to the observers already exist.
     * The web view stays hidden until onPageFinished reveals it. Debugging is a process-wide
     * static switch taken from the app config.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mCoreObserver = WebExtObserver(mWebView, this)

        mClientTitleObserver = ClientTitleObserver.Builder(this)
                .setCanGoBack(mCanGoBack)
                .setAppBarLayout(mColorAppBarLayout)
                .setContentLayout(mContentLayout)
                .setPanel(mIsPanel)
                .setToolbar(mToolbar)
                .setToolbarDivider(mToolbarDivider)
                .setToolBarType(mToolBarType)
                .setUrlHtTitle(mUrlHtTitle)
                .setWebView(mWebView)
                .setClientTitleAction(object : ClientTitleObserver.ClientTitleAction {
                    override fun onBack() {
                        Logger.w(TAG, "IClientTitleAction, onBack()")
                        checkWebViewBack()
                    }

                    // Close bypasses backStack. It reports RESULT_CANCELED and finishes the whole
                    // activity, even when nested pages exist.
                    override fun onClose() {
                        Logger.w(TAG, "IClientTitleAction, onClose()")
                        val activity = activity
                        if (activity != null) {
                            val b = Bundle()
                            if (mResultReceiver != null) {
                                mResultReceiver!!.send(Activity.RESULT_CANCELED, b)
                            }
                            //关闭当前页面
                            activity.finish()
                        }
                    }
                })
                .build()

        mKeyBoardReSizeUtil = KeyBoardReSizeUtil(activity)
        mKeyBoardReSizeUtil!!.attach()


        if (mWebView != null) {
            //初始化的时候webView不可见，等网页加载完毕后再做显示
            mWebView!!.visibility = View.GONE

            WebView.setWebContentsDebuggingEnabled(AccountConfigProvider.getAppConfig().enableWebViewDebugging())

            mWebView!!.loadUrl(mUrl)
        }
        setWebViewHeight()
    }
    @Suppress("DEPRECATION")
    override fun onCreateView(container: ViewGroup?,
                              savedInstanceState: Bundle?,
                              viewHelper: ViewReceiver) {
        // 在这里容器中做布局
        mRootView = LayoutInflater.from(activity).inflate(getLayoutRes(), null)

        initLayoutType()

        mContentLayout = mRootView?.findViewById(R.id.content_layout)

        mErrorView = mRootView?.findViewById(R.id.error_view)
        mErrorView?.setOnClickListener { reLoad() }

        val webView = this.getContentView()

        if (mContentLayout != null) {
            val lp = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            mContentLayout!!.addView(webView, lp)
            mWebView = webView
        }
        if (mWebView == null) {
            Logger.w(TAG,
                    "WebView is null, please provide a WebView in method getContentView,"
                            + "if in xml,webview's id must be " + "webView")
            return
        }
        // Hands the root, the web view and an empty FrameLayout status layer to the base fragment
        // before settings are applied.
        viewHelper.receiveRoot(mRootView!!)
                .receiveWebView(mWebView!!)
                .receiveStatusLayer(FrameLayout(requireActivity()))
        setWebViewSettings(mWebView?.settings)

        if (mIsPanel) {
            if (mIsVerifyOrTeenage) {
                mRootView?.setPadding(0, -resources.getDimension(R.dimen.panel_top_offset).toInt(),
                        0, 0)
            } else {
                mErrorView?.setBackgroundColor(resources.getColor(R.color.panel_background))
            }
            mColorAppBarLayout?.setBackgroundColor(resources.getColor(R.color.panel_background))
        } else {
            mColorAppBarLayout?.setBackgroundColor(resources.getColor(R.color.page_background))
        }
    }

    /**
     * Parses the title event, applies it with the menu items and the current hidden flag, and
     * always reports success.
     */
    override fun setClientTitle(apiObject: JsApiObject, callback: IJsApiCallback) {
        val clientTitleEvent = JSSetClientTitleEvent.parseJSONObject2Entity(mWebView, apiObject.asObject())
        this.mClientTitleObserver?.applyClientTitle(
                clientTitleEvent, mMenu, mMenuItemBack, mMenuItemNext, isFragmentHide)
        JsApiResponse.invokeSuccess(callback)
    }

    @JsApi(method = "setPageConfig", product = "vip")
    fun setPageConfig(apiObject: JsApiObject?, callback: IJsApiCallback) {
        try {
            val isInterceptBack = apiObject?.asObject()?.getBoolean("isInterceptBack")
            if (isInterceptBack != null) {
                mIsInterceptBack = isInterceptBack
            }
        } catch (e: Exception) {
            Logger.w(TAG, "setPageConfig, isInterceptBack, exception = ${e.message}")
        }
        try {
            val enableBrowserBack = apiObject?.asObject()?.getBoolean("enableBrowserBack")
            if (enableBrowserBack != null) {
                mEnableBrowserBack = enableBrowserBack
            }
        } catch (e: Exception) {
            Logger.w(TAG, "setPageConfig, enableBrowserBack, exception = ${e.message}")
        }
        JsApiResponse.invokeSuccess(callback)
        Logger.w(TAG, "setPageConfig, object = $apiObject")
    }

    /**
     * 打开新的webview并将其结果回传给H5
     */
    @JsApi(method = "openAndObserveWebview", product = "vip")
    fun onOpenAndObserveWebView(apiObject: JsApiObject?, callback: IJsApiCallback) {

        val apiArgs = apiObject?.asObject()

        if (apiArgs == null) {
            JsApiResponse.invokeFailed(callback, "apiObject is null")
            return
        }
        Logger.i(TAG, "onOpenAndObserveWebView")
        // optString returns "" rather than null for a missing key, so the emptiness check is what
        // rejects it.
        val content = apiArgs.optString("content") ?: ""
        if (TextUtils.isEmpty(content)) {
            JsApiResponse.invokeFailed(callback, "apiObject param content is null or empty")
            return
        }

        val webViewConfig = WebViewConfig()
        webViewConfig.setUrl(content)
        webViewConfig.setIsPanel(mIsPanel)
        webViewConfig.setIsVerifyOrTeenage(false)
        webViewConfig.setTraceId(TraceIdUtil.getTraceId(activity))

        val webViewCallback = object : IWebViewCallback {
            override fun onSuccess(response: String?) {
                if (TextUtils.isEmpty(response)) {
                    JsApiResponse.invokeSuccess(callback, JSONObject())
                } else {
                    JsApiResponse.invokeSuccess(callback, JSONObject(response!!))
                }
            }

            override fun onError(errorCode: Int, msg: String?) {
                JsApiResponse.invokeSuccess(callback, JSONObject())
            }
        }
        WebViewManager.getInstance().openWebView(context, webViewConfig, null, webViewCallback)
    }

    override fun getProductId(): String {
        return AccountConfigProvider.getAppConfig().businessId
    }


    // 手动检查当前webView是否可以返回上一个网页
    // 用于点击 toolBar 返回按钮时
    fun checkWebViewBack() {
        Logger.i(TAG, "mIsInterceptBack: $mIsInterceptBack, mEnableBrowserBack: $mEnableBrowserBack")
        if (mIsInterceptBack) {
            callJsFunction("prevExit", null)
        } else {
            if (mEnableBrowserBack && mWebView?.canGoBack() == true) {
                mWebView?.goBack()
                return
            }
            backAction()
        }
    }
    /**
     * Being shown while not resumed falls into the hidden branch, which marks the fragment hidden
     * and saves the status bar colour. Only being shown while resumed restores the colour and
     * refreshes the toolbar.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden && isResumed) {
            //这个Fragment变成了当前可见的Fragment
            isFragmentHide = false
            //更新现在Toolbar的状态
            val window = requireActivity().window
            StatusBarUtils.setStatusBarTextColor(window, isStatusBarTextColorLight)
            mClientTitleObserver?.updateToolbar(mToolbar)
        } else {
            //这个Fragment要被其他的Fragment覆盖
            isFragmentHide = true
            //记录下状态栏文字颜色
            val window = requireActivity().window
            isStatusBarTextColorLight = StatusBarUtils.isStatusBarTextColorLight(window)
        }
    }

    /**
     * H5's DOM-ready call clears any error overlay and always reports success.
     */
    override fun onDomLoadFinish(apiObject: JsApiObject?, callback: IJsApiCallback) {
        if (mErrorView != null && mErrorView!!.isErrorShowing()) {
            mErrorView!!.hideError()
        }

        JsApiResponse.invokeSuccess(callback)
    }


    /**
     * The trace id is stored before anything else uses it. The back callback is owned by this
     * fragment's lifecycle, so it is active only while the fragment is started and is removed when
     * it is destroyed. Among nested pages, the most recently added active callback receives the
     * back press.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        //设置当前的TraceId
        TraceIdUtil.setTraceId(arguments?.getString("key_trace_id", "") ?: "", activity)

        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                checkWebViewBack()
            }
        })
    }

    /**
     * Arguments are read here, before onCreateView builds anything from them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //处理参数
        dealParam()

    }

    /**
     * Overrides the client callbacks to drive the error view and web view visibility and to report
     * failures to the web log.
     */
    override fun onCreateWebViewClient(): WebProViewClient {
        return object : ViewClient(this) {
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                super.onReceivedSslError(view, handler, error)
                Logger.w(TAG, "onReceivedSslError, error=$error")

                addErrorLog("onReceivedSslError", error.toString(), true)

                view.stopLoading()

                // Error view type 3 is the default. An expired or not-yet-valid certificate gives
                // 4, and an untrusted one gives 2. Loading is stopped before the error is shown.
                var type = 3

                when (error.primaryError) {
                    SslError.SSL_DATE_INVALID -> {
                        type = 4
                    }
                    SslError.SSL_UNTRUSTED -> {
                        type = 2
                    }
                }
                mErrorView?.showError(false, type)
            }

            override fun onReceivedError(view: WebView,
                                         request: WebResourceRequest,
                                         error: WebResourceError) {
                // This callback also fires for subresources, so needAddLog limits which ones reach
                // the web log. Clearing the intercept flag lets back work after a failed load.
                super.onReceivedError(view, request, error)
                Logger.w(TAG,
                        "onReceivedError, url=${request.url}, description=${error.description}, errorCode=${error.errorCode}")
                addErrorLog("onReceivedError",
                            "url=${request.url}, description=${error.description}, errorCode=${error.errorCode}",
                            needAddLog(request.url.toString(), request.requestHeaders))
                mOnReceivedError = true
                mIsInterceptBack = false
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                super.onReceivedHttpError(view, request, errorResponse)
                mOnReceivedError = true
                Logger.w(TAG, "onReceivedHttpError, url=${request.url}, reason=${errorResponse.reasonPhrase}, statusCode=${errorResponse.statusCode}")
                addErrorLog("onReceivedHttpError","url=${request.url}, reason=${errorResponse.reasonPhrase}, statusCode=${errorResponse.statusCode}",
                            needAddLog(request.url.toString(), request.requestHeaders))
            }

            /**
             * The older error callback stops loading on a timeout or a host lookup failure, and
             * shows error type 3 in every case.
             */
            override fun onReceivedError(webView: WebView, errorCode: Int, description: String,
                                         failingUrl: String) {
                super.onReceivedError(webView, errorCode, description, failingUrl)
                if (errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                    webView.stopLoading()
                }
                if (errorCode == WebViewClient.ERROR_TIMEOUT) {
                    mErrorView?.showError(false, 3)
                } else {
                    mErrorView?.showError(false, 3)
                }
            }

            /**
             * Each navigation shows the loading state and clears the error flag.
             */
            override fun onPageStarted(webView: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(webView, url, favicon)
                mErrorView?.showLoading()
                mOnReceivedError = false
                Logger.w(TAG, "onPageStarted, mOnReceivedError=$mOnReceivedError")
            }

            /**
             * The observer gets the URL before the base class handles the event. Then the web view
             * is revealed, the error view hidden and the content shown.
             */
            override fun onPageFinished(webView: WebView, url: String) {
                Logger.w(TAG, "onPageFinished, mOnReceivedError=$mOnReceivedError")

                mCoreObserver?.onPageUrl(webView,url)

                super.onPageFinished(webView, url)

                if (mWebView != null) {
                    mWebView!!.visibility = View.VISIBLE
                }
                if (mErrorView?.isErrorShowing() == true) {
                    mErrorView?.hideError()
                }

                if (mContentLayout != null) {
                    mContentLayout!!.visibility = View.VISIBLE
                }
            }

            /**
             * Reports the URL to the observer and leaves the loading decision to the base class.
             */
            override fun shouldOverrideUrlLoading(webView: WebView, url: String?): Boolean {
                Logger.w(TAG, "shouldOverrideUrlLoading")
                mCoreObserver?.onPageUrl(webView,url)
                return super.shouldOverrideUrlLoading(webView, url)
            }
        }
    }


    /**
     * Ignores titles of empty or about:blank pages, empty titles, the literal "null", and titles
     * that are themselves http or https URLs.
     */
    override fun onCreateWebChromeClient(): WebProChromeClient {
        return object : ChromeClient(this) {
            override fun onReceivedTitle(view: WebView, title: String?) {
                super.onReceivedTitle(view, title)

                val url = view.url
                // 不显示带有 about:blank 的页面标题
                if (TextUtils.isEmpty(url) || url!!.contains("about:blank")) {
                    return
                }

                if (!TextUtils.isEmpty(title) && "null" != title && !URLUtil.isNetworkUrl(title)) {
                    setToolBarTitle(url, title!!)
                }
            }
        }
    }

    companion object {

        const val TAG = "AccountWebViewFragment"

        private const val EXTRA_NEED_STATUS_BAR = "need_status_bar"

        private const val EXTRA_CAN_GO_BACK = "can_go_back"

        private const val EXTRA_TOOLBAR_TYPE = "toolbar_type"

        private const val EXTRA_TRANSLUCENT_KEY = "translucent_key"

        /**
         * Url 的参数中客户端标题栏的显示标题，eg:url?htTitle=XXX
         */
        private const val KEY_HT_TITLE = "htTitle"

        /**
         * 点击返回时，浏览器返回上一个网页，而不是finish
         */
        private const val KEY_CAN_GO_BACK = "canGoBack"

        /**
         * 客户端标题栏样式
         */
        private const val KEY_TOOLBAR_TYPE = "toolbarType"

        /**
         * Writes only the URL, panel flag, verify flag, trace id and receiver. The status bar,
         * back, toolbar and translucency keys fall back to the defaults in dealParam, unless the
         * URL overrides them.
         */
        fun newInstance(url: String,
                        isPanel: Boolean,
                        isVerifyOrTeenage: Boolean,
                        traceId: String,
                        resultReceiver: ResultReceiver?): AccountWebViewFragment {

            val fragment = AccountWebViewFragment()
            val args = Bundle()
            args.putString("url", url)
            args.putBoolean("is_panel", isPanel)
            args.putBoolean("key_is_verify_or_teenage", isVerifyOrTeenage)
            args.putString("key_trace_id", traceId)
            args.putParcelable("key_result_receiver", resultReceiver)
            fragment.arguments = args
            return fragment
        }

    }


    /**
     * Tells H5 through its "onResume" function on every resume, including the first.
     */
    override fun onResume() {
        super.onResume()

        callJsFunction("onResume", null)
    }

    /**
     * 配置改变（如横竖屏切换）时回调
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (mErrorView != null && mErrorView!!.visibility == View.VISIBLE) {
            reLoad()
        }
        val currentActivity = this.activity
        if(currentActivity!=null){
            H5ThemeHelper.notifyThemeChanged(currentActivity, newConfig)
        }
        setWebViewHeight()
        fixColorOnUiModeChange()
    }


    /**
     * Later client callbacks see a null mWebView and skip their web view steps.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        //webView解绑以便fragment释放，避免内存泄漏
        mWebView = null
        //释放掉对webView的引用，避免内存泄露
        mClientTitleObserver = null
    }

    /**
     * Detaches the keyboard helper that onViewCreated attached.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mKeyBoardReSizeUtil != null) {
            mKeyBoardReSizeUtil!!.detach()
        }
    }

    /**
     * The action bar home button takes the same path as the toolbar back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                checkWebViewBack()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }
}
