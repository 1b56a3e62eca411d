/*
 * Static handlers that page scripts reach by name, each taking the wrapper, a JSON params object
 * and a JSCallback. Most handlers fetch the wrapper's NativeUICommandInterface, forward the
 * request and then report success through the callback. If a required param key is missing, the
 * handler reports failure. If the interface is null, it returns without replying. getWebParms is
 * asynchronous: its reply is sent only when the native side calls onFetched.
 */
package com.heytap.familyguard.member.web.js;

import static com.heytap.familyguard.member.web.js.JSConst.*;

import android.webkit.WebView;

import com.heytap.familyguard.common.base.BaseApplication;
import com.heytap.familyguard.common.log.OppoLog;
import com.heytap.familyguard.common.statistics.StatUtil;
import com.heytap.familyguard.common.utils.CommonUtils;
import com.heytap.familyguard.common.utils.OptionUtils;
import com.heytap.familyguard.member.web.WebViewWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class JSCommandMethod {
    private static final String TAG = "JSCommandMethod";

    private static JSONObject sHeaderJson;
    private static JSONObject sClientContext;

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //         js调java域的接口
    //////////////////////////////////////////////////////////////////////////////////////////////////
    private static void fetchH5ParmsInternal(WebViewWrapper webView, JSCallback callback) {
        NativeUICommandInterface uiCommandInterface = webView.getUiCommandInterface();
        // Returning here sends no reply at all, so the page waits on a callback that never comes.
        if (uiCommandInterface == null)
            return;

        // The reply is built inside the listener, so it goes out whenever, and on whatever thread,
        // the native side delivers the values.
        uiCommandInterface.fetchH5Parms(new NativeUICommandInterface.OnFetchH5ParmsListener() {
            @Override
            public void onFetched(String clientOpenId, String controllerToken, String clientVaid, String tokenDeviceId, String packageName) {
                JSONObject data = new JSONObject();
                try {
                    data.put(RET_DATA_CLIENTOPENID, clientOpenId);
                    data.put(RET_DATA_CONTROLLERTOKEN, controllerToken);
                    data.put(RET_DATA_VAID, clientVaid);
                    data.put(RET_DATA_TOKEN_DEVICE_ID, tokenDeviceId);
                    data.put(RET_DATA_PACKAGE_NAME, packageName);
                    // The app's own version code picks the label, so code 201 or above sends "7.0"
                    // and code 200 sends "6.1".
                    if (OptionUtils.getSelfVersionCode(BaseApplication.context) >= APP_VERSION_7_0_CODE) {
                        data.put(RET_APP_VERSION, APP_VERSION_7_0);
                    } else {
                        data.put(RET_APP_VERSION, APP_VERSION_6_1);
                    }
                } catch (JSONException e) {
                    OppoLog.e(TAG, "fetchH5ParmsInternal exception: " + e);
                }
                // Success is reported even if a put above threw; data then holds only the keys
                // added before the error.
                JSCallback.invokeJSCallback(callback, true, data);
            }
        });

    }
    public static void clickSafeEvent(WebViewWrapper webView, JSONObject params, JSCallback callback) {
        NativeUICommandInterface uiCommandInterface = webView.getUiCommandInterface();
        if (uiCommandInterface == null)
            return;
        uiCommandInterface.clickSafeEvent();
        JSCallback.invokeJSCallback(callback, true, null);
    }

    /**
     * @从js侧调用
     * @param webView
     * @param params undefined
     * @param callback undefined
     */
    public static void clickDataCircle(WebViewWrapper webView, JSONObject params, JSCallback callback) {
        NativeUICommandInterface uiCommandInterface = webView.getUiCommandInterface();
        if (uiCommandInterface == null)
            return;
        uiCommandInterface.clickDataCircle();
        JSCallback.invokeJSCallback(callback, true, null);
    }

    /**
     * @从js侧调用
     * @param webView
     * @param params undefined
     * @param callback undefined
     */
    public static void refresh(WebView webView, JSONObject params, JSCallback callback) {
        // This handler takes a plain WebView and needs no native interface; the success reply is
        // queued right after the reload is requested.
        webView.reload();
        JSCallback.invokeJSCallback(callback, true, null);
    }

    public static void showLoading(WebViewWrapper webView, JSONObject params, JSCallback callback) {
        // isNull is true both for a missing "show" key and for an explicit JSON null, and either
        // case gets a failure reply.
        if (params.isNull(RET_DATA_SHOW)) {
            JSCallback.invokeJSCallback(callback, false, null);
            return;
        }
        // 避免频繁点击
        if (CommonUtils.isFrequentlyClick()) {
            // A click judged too frequent is dropped with no reply of either kind.
            return;
        }
        NativeUICommandInterface uiCommandInterface = webView.getUiCommandInterface();
        if (uiCommandInterface == null)
            return;
        // optBoolean yields false when the value can't be read as a boolean, so a bad value hides
        // the loading view.
        uiCommandInterface.showLoadingView(params.optBoolean(RET_DATA_SHOW));
        JSCallback.invokeJSCallback(callback, true, null);
    }

    /**
     * @从js侧调用
     * @param webView
     * @param params{msg:msg_code}
     * @param callback undefined
     */
    public static void showToast(WebViewWrapper webView, JSONObject params, JSCallback callback) {
        if (params.isNull(RET_TOAST_MSG)) {
            JSCallback.invokeJSCallback(callback, false, null);
            return;
        }
        NativeUICommandInterface uiCommandInterface = webView.getUiCommandInterface();
        if (uiCommandInterface == null)
            return;
        // The toast text is passed on as given, and a non-string value is sent as its string form.
        uiCommandInterface.showToast(params.optString(RET_TOAST_MSG));
        JSCallback.invokeJSCallback(callback, true, null);
    }

    public static void getWebParms(WebViewWrapper webView, JSONObject params, JSCallback callback) {
        fetchH5ParmsInternal(webView, callback);
    }

    /**
     * @param params {type:btnType}
     * @param callback undefined
     */
    public static void statisticsByType(WebViewWrapper webView, JSONObject params, JSCallback callback) {
        if (params.isNull(RET_TYPE)) {
            JSCallback.invokeJSCallback(callback, false, null);
            return;
        }
        NativeUICommandInterface uiCommandInterface = webView.getUiCommandInterface();
        if (uiCommandInterface == null)
            return;
        // A type that can't be read as an int becomes -1, which still goes to the native side and
        // the stats report.
        int type = params.optInt(RET_TYPE, -1);
        uiCommandInterface.statisticsByType(type);
        JSCallback.invokeJSCallback(callback, true, null);
        // The stats report runs after the reply is queued, under the fixed key "id_h5_click_type".
        StatUtil.reportIntValue(BaseApplication.application, "id_h5_click_type", type);
    }

    /**
     * @param params {text:aesText}
     * @param callback undefined
     */
    public static void uncodeAES(WebViewWrapper webView, JSONObject params, JSCallback callback) {
        if (params.isNull(RET_NUMBER_TEXT)) {
            JSCallback.invokeJSCallback(callback, false, null);
            return;
        }
        NativeUICommandInterface uiCommandInterface = webView.getUiCommandInterface();
        if (uiCommandInterface == null) {
            return;
        }
        // The text is echoed back unchanged under "uncodeText"; no transformation happens in this
        // method.
        String aes = params.optString(RET_NUMBER_TEXT);
        JSONObject data = new JSONObject();
        try {
            data.put(RET_UNICODE_NUMBER_TEXT, aes);
        } catch (JSONException e) {
            OppoLog.e(TAG, "uncodeAES exception: " + e);
        }
        JSCallback.invokeJSCallback(callback, true, data);
    }
}
