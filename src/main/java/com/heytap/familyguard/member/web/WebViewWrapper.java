/*
 * Wraps one WebView that loads H5 pages with language and OS-version query parameters added,
 * tracks load state and passes JavaScript prompt messages to native code. onPageStarted sets the
 * status to LOADING, records the URL and starts a 20-second timeout. onReceivedError or that
 * timeout marks LOAD_ERROR, so the later onPageFinished reports failure; otherwise it reports
 * success, stops the timer, resets the status and reapplies dark mode. The first non-empty loadUrl
 * call fixes the init URL that load(), canGoBack() and the about:blank reload path use. After
 * recycle() or a system-killed renderer the view field is null, and the methods that check it
 * return early.
 */
package com.heytap.familyguard.member.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.coui.appcompat.darkmode.DarkModeUtil;

import com.heytap.familyguard.common.base.BaseApplication;
import com.heytap.familyguard.common.log.OppoLog;
import com.heytap.familyguard.member.web.js.JSCallJava;
import com.heytap.familyguard.member.web.js.NativeUICommandInterface;

import java.util.Locale;
import java.util.Map;

public class WebViewWrapper {
    private static final String TAG = "WebViewWrapper";

    /**
     * Always begins with '?', so generateArrowUrl only yields a well-formed query when the URL has
     * none yet.
     */
    private static final String ARROW_PATTERN = "?arrow=true";

    /**
     * Delay in milliseconds before setNeedRefresh(true) actually raises the refresh flag.
     */
    private static final int REFRESH_INTERVAL_IN_MILLISECOND = 1200;

    /**
     * Used by generateLanguageUrl when the URL has no query yet; H5_QUERY_LANG_NEW is used when it
     * already has one.
     */
    private static final String H5_QUERY_LANG = "?lang=";

    /**
     * Starts with '&' because appendQueryParam is only fed URLs that already carry the lang
     * parameter.
     */
    private static final String H5_QUERY_OS_VERSION = "&osVersion=";

    private static final String H5_QUERY_LANG_NEW = "&lang=";

    /**
     * Text zoom in percent passed to setTextZoom, so page text is drawn at its normal size.
     */
    private static final int TEXT_ZOOM_RATE = 100;

    /**
     * Null if creation threw, after recycle(), or after the renderer was killed to reclaim memory.
     */
    private WebView mWebView;

    private LoadListener mLoadListener;

    private String mInitUrl;

    /**
     * Last URL reported by onPageStarted, which is the decorated URL, not the argument given to
     * loadUrl.
     */
    private String mLoadUrl;

    private float mInitDownX;

    private float mInitDownY;

    private LocalClickListener mLocalClickListener;

    private boolean mTestMoved = false;

    /**
     * Holds one LoadStatus constant. It starts at LOAD_SUCCESS so the first loadUrl call is not
     * taken as a duplicate of a load in progress.
     */
    private int mLoadStatus = LoadStatus.LOAD_SUCCESS;

    private boolean mIsX = false;

    private boolean mNeedRefresh = false;

    private Handler mRefreshHandle;

    private Runnable mRefreshRunnable;

    private int mCardType;

    private NativeUICommandInterface mUiCommandInterface;

    /**
     * Bound to the looper of the thread that builds the wrapper; the load timeout runs there.
     */
    private Handler mHandler = new Handler();

    private JSCallJava mJSCall = new JSCallJava();

    /**
     * Posted by startTimer and cancelled by stopTimer; if it fires, the load is treated as failed.
     */
    private Runnable mLoadTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onPageLoadTimeOut();
        }
    };

    /**
     * create() runs before the command interface is stored. If WebView creation throws, the
     * wrapper exists with a null view.
     */
    public WebViewWrapper(Context context, NativeUICommandInterface uiCommandInterface) {
        create();
        mUiCommandInterface = uiCommandInterface;
    }

    public static String appendQueryParam(String url) {
        if(url == null){
            return null;
        }
        StringBuilder builder = new StringBuilder(url);
        builder.append(H5_QUERY_OS_VERSION).append("V16.0.0");
        return builder.toString();
    }

    /**
     * Detaches the view from its current parent so it can be attached elsewhere, then reapplies
     * the dark-mode state to the page.
     */
    public void removeParent() {
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            refreshNighMode();
        }
    }

    /**
     * onJsPrompt is the page-to-native channel. The prompt message goes to JSCallJava, its return
     * string confirms the prompt, and returning true stops any dialog from being shown.
     */
    private WebChromeClient mChromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            OppoLog.i(TAG, "onJsPrompt() message = " + message);
            result.confirm(mJSCall.call(WebViewWrapper.this, message));
            return true;
        }
    };

    public boolean canGoBack() {
        if (mWebView == null) {
            return false;
        }

        if (TextUtils.isEmpty(getInitUrl())) {
            return false;
        }

        if (compare(getLoadUrl(), getInitUrl())) {
            return false;
        }

        return mWebView.canGoBack();
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            OppoLog.d(TAG, "onPageFinished LoadError=" + isLoadErr());

            if (TextUtils.isEmpty(url)) {
                OppoLog.d(TAG, "webU is null");
            } else {
                OppoLog.d(TAG, "webU is not null");
            }

            // Locks the same monitor as setLoadListener and clearListener, so the listener cannot
            // be swapped or cleared in the middle of this callback.
            synchronized (WebViewWrapper.this) {
                if (mLoadListener != null) {
                    if (isLoadErr()) {
                        mLoadListener.onLoadErr();
                    } else {
                        mLoadListener.onLoadSuccess();
                    }
                }
            }

            // The status is reset only after the listener has read it, so an error stays visible
            // for exactly one finish.
            stopTimer();
            mLoadStatus = LoadStatus.LOAD_SUCCESS;
            // Finishing about:blank, as loadBlank() causes, starts a fresh load of the decorated
            // init URL.
            if ("about:blank".equals(url)) {
                load();
            }
            refreshNighMode();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            OppoLog.d(TAG, "onPageStarted URL_STATIC_MAP=" + url);
            // resumeTimers resumes JavaScript timers for the process's WebViews, in case they were
            // paused earlier.
            view.resumeTimers();

            // 加载开始，启动时间
            startTimer();

            synchronized (WebViewWrapper.this) {
                if (mLoadListener != null) {
                    mLoadListener.onStart();
                }
            }

            // Set after onStart, so the listener sees the status from before this load.
            mLoadStatus = LoadStatus.LOADING;
            mLoadUrl = url;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            OppoLog.d(TAG, "onReceivedError:" + errorCode + ", " + description);
            // Only records the failure; the listener hears of it when onPageFinished runs.
            mLoadStatus = LoadStatus.LOAD_ERROR;
        }

        // When the system killed the renderer, the view is detached and destroyed and true keeps
        // the app running; afterwards mWebView is null. On a real crash, returning false lets the
        // framework terminate the process.
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The renderer may have crashed due to a bug in WebView.
            if (!detail.didCrash()) {
                // Renderer was killed because the system ran out of memory.
                // The host app must clean up the old WebView instance
                // and recreate it.
                OppoLog.e(TAG, "System killed the WebView rendering process " +
                        "to reclaim memory. Recreating...");

                if (mWebView != null) {
                    ViewParent parent = mWebView.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(mWebView);
                    }
                    mWebView.destroy();
                    mWebView = null;
                }

                return true; // The app continues executing.
            }

            // Renderer crashed because of an internal error, such as a memory
            // access violation.
            OppoLog.e(TAG, "The WebView rendering process crashed!");

            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            OppoLog.d(TAG, "shouldOverrideUrlLoading():" + url);

            if (handleOverrideUrlLoading(view, url)) {
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        // http and https URLs are loaded in this same view and return true. Any other non-empty
        // scheme also returns true, so the WebView does not navigate to it. Empty URLs and
        // exceptions return false and fall back to the default handling.
        private boolean handleOverrideUrlLoading(WebView view, String url) {
            OppoLog.d(TAG, "handleOverrideUrlLoading() URL_STATIC_MAP = " + url);
            if (TextUtils.isEmpty(url)) {
                return false;
            }

            try {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                }

            } catch (Exception e) {
                return false;
            }

            return true;
        }

        // Returns false for the init URL itself, while a page is loading, or when the init URL has
        // noCreateNewActivity=true; otherwise returns true.
        private boolean shouldCreateNewActivity(String url) {
            if (!TextUtils.isEmpty(url) && url.equals(getInitUrl())) {
                return false;
            } else {
                if (isLoading()) {
                    return false;
                } else {
                    Uri initUri = Uri.parse(getInitUrl());
                    if ("true".equals(initUri.getQueryParameter("noCreateNewActivity"))) {
                        return false;
                    }
                }
            }

            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }
    };

    private boolean compare(String loadUrl, String targetUrl) {
        if (TextUtils.isEmpty(loadUrl) || TextUtils.isEmpty(targetUrl)) {
            return false;
        }

        int index = targetUrl.indexOf("?");
        if (index > 0) {
            targetUrl = targetUrl.substring(0, index);
            if (TextUtils.isEmpty(targetUrl)) {
                OppoLog.d(TAG, "compare targetU is null");
            } else {
                OppoLog.d(TAG, "compare targetU is not null");
            }
        }

        index = loadUrl.indexOf(targetUrl);
        return index >= 0;
    }

    /**
     * Goes through onReceivedError so the status becomes LOAD_ERROR exactly as for a network
     * failure. It does nothing when the view is detached.
     */
    private void onPageLoadTimeOut() {
        OppoLog.e(TAG, "onPageLoadTimeOut()");
        if (mWebView != null && mWebView.isAttachedToWindow()) {
            mWebViewClient.onReceivedError(mWebView, -1, "load time out", null);
            mWebView.stopLoading();
        }
    }

    /**
     * Builds the view on the application context, full parent width and content height, with a
     * transparent background. JavaScript and DOM storage are enabled for the H5 pages. Both
     * clients are attached last.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void create() {
        OppoLog.d(TAG, "create() setDomStorageEnabled.");

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        try {
            mWebView = new WebView(BaseApplication.application);
            WebView.setWebContentsDebuggingEnabled(false);

            mWebView.setLayoutParams(lp);
            mWebView.setBackgroundColor(Color.TRANSPARENT);
            WebSettings webviewSettings = mWebView.getSettings();
            webviewSettings.setJavaScriptEnabled(true);
            webviewSettings.setDomStorageEnabled(true);
            webviewSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webviewSettings.setTextZoom(TEXT_ZOOM_RATE);

            mWebView.setWebChromeClient(mChromeClient);
            mWebView.setWebViewClient(mWebViewClient);
        } catch (Exception e) {
            OppoLog.e(TAG, "create exception: " + e);
        }
    }

    /**
     * Clients are detached before stopLoading so the teardown fires no callbacks into this
     * wrapper. The view is removed from its parent before destroy(). The command interface and
     * view are then nulled, so later calls return early.
     */
    public void recycle() {
        if (mWebView == null) {
            return;
        }

        OppoLog.d(TAG, "recycle()");
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        mWebView.stopLoading();
        mWebView.clearFormData();

        mWebView.clearMatches();
        mWebView.clearSslPreferences();

        mWebView.clearDisappearingChildren();
        mWebView.clearAnimation();

        stopTimer();
        mWebView.clearHistory();

        ViewParent parent = mWebView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mWebView);
        }

        mWebView.onPause();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView.freeMemory();

        mUiCommandInterface = null;
        mWebView = null;
    }

    /**
     * Force-dark is set on first and turned off again only in day mode. The page is also told the
     * mode through switchDark. Any exception from the settings calls is logged and swallowed.
     */
    public void refreshNighMode() {
        if (mWebView == null) {
            return;
        }

        WebSettings webviewSettings = mWebView.getSettings();
        try {
            webviewSettings.setForceDark(WebSettings.FORCE_DARK_ON);
            if (DarkModeUtil.isNightMode(BaseApplication.application)) {
                OppoLog.d(TAG, "refreshNighMode: true. setForceDark");
                setNightMode(true);
            } else {
                webviewSettings.setForceDark(WebSettings.FORCE_DARK_OFF);
                OppoLog.d(TAG, "refreshNighMode: false. setForceDark");
                setNightMode(false);
            }
        } catch (Exception e) {
            OppoLog.d(TAG, "refreshNighMode: exception = " + e);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setNightMode(boolean isNightMode){
        OppoLog.d(TAG, "setNightMode    isNightMode   " + isNightMode);
        if (mWebView != null) {
            mWebView.getSettings().setJavaScriptEnabled(true);
            // The flag reaches the page as the string 'true' or 'false'; the page's
            // window.switchDark must accept that form.
            String script = "javascript:window.switchDark('" + isNightMode + "')";
            mWebView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    OppoLog.d(TAG, "setNightMode    ReceiveValue   " + value);
                }
            });
        }
    }

    /**
     * Synchronized on the wrapper instance, the same monitor the page callbacks lock before using
     * the listener.
     */
    public synchronized void setLoadListener(WebViewWrapper.LoadListener listener) {
        mLoadListener = listener;
    }

    public synchronized void clearListener() {
        mLoadListener = null;
    }

    private String getInitUrl() {
        return mInitUrl;
    }

    private String getLoadUrl() {
        return mLoadUrl;
    }

    /**
     * Builds language_region from the default locale, e.g. en-US gives "en_US". Chinese uses the
     * script instead: Hans gives "zh_CN" and Hant gives "zh_TW"; with no script the region is
     * kept. initUrl must be non-null.
     */
    public String generateLanguageUrl(String initUrl) {
        String language = Locale.getDefault().getLanguage();
        String script = Locale.getDefault().getScript();
        String region = Locale.getDefault().getCountry();
        String lang = language + "_" + region;

        OppoLog.i(TAG, "generateLanguageUrl() language:" + language + " script:" + script + " region:" + region + " tag:" + Locale.getDefault().toLanguageTag());
        if (language.equalsIgnoreCase("zh")) {
            if (!TextUtils.isEmpty(script)) {
                if (script.equalsIgnoreCase("Hans")) {
                    lang = language + "_CN";
                } else if (script.equalsIgnoreCase("Hant")) {
                    lang = language + "_TW";
                }
            }
        }

        OppoLog.i(TAG, "generateLanguageUrl() lang = " + lang);

        if (initUrl.contains("?")) {
            return initUrl + H5_QUERY_LANG_NEW + lang;
        } else {
            return initUrl + H5_QUERY_LANG + lang;
        }
    }

    public static String generateArrowUrl(String initUrl) {
        return initUrl + ARROW_PATTERN;
    }

    private boolean isLoadErr() {
        return mLoadStatus == LoadStatus.LOAD_ERROR;
    }

    private boolean isLoading() {
        return mLoadStatus == LoadStatus.LOADING;
    }

    /**
     * Stores the card type and pushes the current dark-mode state to the page again.
     */
    public void setType(int type) {
        mCardType = type;
        refreshNighMode();
    }

    public void setUiCommandInterface(NativeUICommandInterface uiCommandInterface) {
        mUiCommandInterface = uiCommandInterface;
    }

    public Context getContext() {
        if (mWebView == null) {
            return null;
        }
        return mWebView.getContext();
    }

    public void setNeedRefreshNow(boolean needRefresh) {
        mNeedRefresh = needRefresh;
    }

    /**
     * true cancels any pending delayed set and schedules a new one, so repeated calls restart the
     * 1200 ms wait; the new Handler runs on the caller's looper. false clears the flag at once.
     */
    public void setNeedRefresh(boolean needRefresh) {
        if (needRefresh) {
            if (mRefreshHandle != null && mRefreshRunnable != null) {
                mRefreshHandle.removeCallbacks(mRefreshRunnable);
            }
            mRefreshHandle = new Handler();
            mRefreshRunnable = new Runnable() {
                @Override
                public void run() {
                    mNeedRefresh = true;
                }
            };
            mRefreshHandle.postDelayed(mRefreshRunnable, REFRESH_INTERVAL_IN_MILLISECOND);
        } else {
            mNeedRefresh = false;
        }
    }

    public boolean isNeedRefresh() {
        return mNeedRefresh;
    }

    public void reload() {
        if (mWebView == null) {
            return;
        }
        mWebView.reload();
    }

    /**
     * onPageFinished answers about:blank by calling load(), so this reloads the init page.
     */
    public void loadBlank() {
        if (mWebView == null) {
            return;
        }
        mWebView.loadUrl("about:blank");
    }

    public void load() {
        if (mWebView == null) {
            return;
        }

        String initUrl = appendQueryParam(generateLanguageUrl(mInitUrl));
        mWebView.loadUrl(initUrl);
    }

    public void loadUrl(String url) {
        loadUrl(url, null);
    }

    /**
     * The first non-empty URL becomes the init URL. A request matching the URL of a load in
     * progress is dropped. Only http and https URLs get the lang and osVersion parameters; other
     * schemes load unchanged. Headers are sent only when given.
     */
    public void loadUrl(String loadUrl, Map<String, String> additionalHttpHeaders) {
        if (TextUtils.isEmpty(loadUrl)) {
            return;
        }

        OppoLog.d(TAG, "loadUrl() URL_STATIC_MAP = " + loadUrl);

        if (mInitUrl == null) {
            mInitUrl = loadUrl;
        }

        if (isLoading() && TextUtils.equals(mLoadUrl, loadUrl)) {
            OppoLog.d(TAG, "loadUrl() isLoading true, return.");
            return;
        }

        if (mWebView != null) {
            if (loadUrl.startsWith("https:") || loadUrl.startsWith("http:")) {
                loadUrl = appendQueryParam(generateLanguageUrl(loadUrl));

                if (additionalHttpHeaders != null) {
                    mWebView.loadUrl(loadUrl, additionalHttpHeaders);
                    return;
                }

                mWebView.loadUrl(loadUrl);
                return;
            }

            if (additionalHttpHeaders != null) {
                mWebView.loadUrl(loadUrl, additionalHttpHeaders);
            } else {
                mWebView.loadUrl(loadUrl);
            }
        }
    }

    public void goBack() {
        if (mWebView == null) {
            return;
        }

        mWebView.goBack();
    }

    /**
     * Each call posts another instance of the 20-second timeout. stopTimer removes every pending
     * post of the runnable at once.
     */
    private void startTimer() {
        if (mHandler != null) {
            mHandler.postDelayed(mLoadTimeoutRunnable, 20 * 1000);
        }
    }

    private void stopTimer() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mLoadTimeoutRunnable);
        }
    }

    /**
     * Null when there is no view, so callers must check before changing settings.
     */
    public WebSettings getSettings() {
        if (mWebView == null) {
            return null;
        }

        return mWebView.getSettings();
    }

    public NativeUICommandInterface getUiCommandInterface() {
        return mUiCommandInterface;
    }

    public WebView getView() {
        return mWebView;
    }

    public void setLocalClickListener(LocalClickListener listener) {
        mLocalClickListener = listener;
    }

    /**
     * onStart is called from onPageStarted; onLoadSuccess or onLoadErr is called from
     * onPageFinished, depending on whether an error or timeout was recorded.
     */
    public interface LoadListener {

        void onStart();

        void onLoadSuccess();

        void onLoadErr();
    }

    public interface LocalClickListener {

        void onLocalClick();
    }

    /**
     * Values kept in mLoadStatus: LOADING between start and finish, LOAD_ERROR after a failure,
     * LOAD_SUCCESS otherwise.
     */
    public class LoadStatus {

        /**
         * 正在加载
         */
        public static final int LOADING = 0;

        /**
         * 加载成功
         */
        public static final int LOAD_SUCCESS = 1;

        /**
         * 加载失败
         */
        public static final int LOAD_ERROR = 2;

    }
}
