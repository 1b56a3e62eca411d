// Stand-in for the web bridge SDK: a fragment showing one web page. The subclass builds its views
// into a ViewReceiver; the page calls the app through the "WebPro" JavaScript object
// (WebPro.invoke(product, method, argumentsJson, callbackId)), reaching the built-in calls below or
// a method marked @JsApi; answers go back to window.WebProCallback(callbackId, resultJson).
package com.heytap.webpro.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsapi.JsApiResponse;

import org.json.JSONObject;

import java.lang.reflect.Method;

public abstract class WebProFragment extends Fragment {
    private static final String BRIDGE = "WebPro";
    private final ViewReceiver viewReceiver = new ViewReceiver();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected abstract void onCreateView(ViewGroup container, Bundle savedInstanceState,
            ViewReceiver viewReceiver);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        onCreateView(container, savedInstanceState, viewReceiver);
        return viewReceiver.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = viewReceiver.webView;
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(onCreateWebViewClient());
            webView.setWebChromeClient(onCreateWebChromeClient());
            webView.addJavascriptInterface(new Bridge(), BRIDGE);
        }
    }

    protected WebProViewClient onCreateWebViewClient() {
        return new WebProViewClient(this);
    }

    protected WebProChromeClient onCreateWebChromeClient() {
        return new WebProChromeClient(this);
    }

    /** The page asked to finish; true when the fragment handled it. */
    public boolean onJsFinish(JsApiObject apiObject, IJsApiCallback callback) {
        return false;
    }

    /** The page asked to open another page; true when the fragment handled it. */
    public boolean onOpenWebView(JsApiObject apiObject, IJsApiCallback callback) {
        return false;
    }

    public void setClientTitle(JsApiObject apiObject, IJsApiCallback callback) {
        JsApiResponse.invokeSuccess(callback);
    }

    public void onDomLoadFinish(JsApiObject apiObject, IJsApiCallback callback) {
        JsApiResponse.invokeSuccess(callback);
    }

    public String getProductId() {
        return "";
    }

    /** Calls window[name](argument) in the page. */
    public void callJsFunction(String name, JSONObject argument) {
        WebView webView = viewReceiver.webView;
        if (webView == null) {
            return;
        }
        String arg = argument == null ? "" : argument.toString();
        webView.evaluateJavascript("javascript:if(window." + name + "){" + name + "(" + arg + ")}", null);
    }

    private void answer(String callbackId, JSONObject result) {
        WebView webView = viewReceiver.webView;
        if (webView != null && callbackId != null) {
            webView.evaluateJavascript("javascript:if(window.WebProCallback){WebProCallback("
                    + JSONObject.quote(callbackId) + "," + result + ")}", null);
        }
    }

    private void dispatch(String product, String method, JSONObject arguments, IJsApiCallback callback) {
        JsApiObject apiObject = new JsApiObject(arguments);
        switch (method) {
            case "finish":
                if (!onJsFinish(apiObject, callback)) {
                    JsApiResponse.invokeSuccess(callback);
                }
                return;
            case "openWebView":
                if (!onOpenWebView(apiObject, callback)) {
                    JsApiResponse.invokeFailed(callback, "openWebView not handled");
                }
                return;
            case "setClientTitle":
                setClientTitle(apiObject, callback);
                return;
            case "domLoadFinish":
                onDomLoadFinish(apiObject, callback);
                return;
            default:
                break;
        }
        for (Method m : getClass().getMethods()) {
            JsApi api = m.getAnnotation(JsApi.class);
            if (api != null && api.method().equals(method)
                    && (product == null || product.isEmpty() || api.product().equals(product))) {
                try {
                    m.invoke(this, apiObject, callback);
                } catch (Exception e) {
                    JsApiResponse.invokeFailed(callback, method + " failed: " + e);
                }
                return;
            }
        }
        JsApiResponse.invokeFailed(callback, "no such method: " + method);
    }

    private final class Bridge {
        @JavascriptInterface
        public void invoke(String product, String method, String arguments, String callbackId) {
            mainHandler.post(() -> {
                if (!isAdded()) {
                    return;
                }
                JSONObject args;
                try {
                    args = arguments == null || arguments.isEmpty() ? new JSONObject() : new JSONObject(arguments);
                } catch (Exception e) {
                    args = new JSONObject();
                }
                dispatch(product, method == null ? "" : method, args, result -> answer(callbackId, result));
            });
        }
    }
}
