/*
 * Builds the reply to a JavaScript bridge call and sends it back to the page as a javascript: URL
 * that calls RainbowBridge.onComplete with the callback id and a JSON string. apply assembles
 * {status:{code,msg},data}, escapes both arguments with escapeJsString, then posts loadUrl to the
 * UI thread. The WebView is held weakly, so a reply for a collected view is logged and dropped.
 */
package com.heytap.familyguard.member.web.js;

import static com.heytap.familyguard.member.web.js.JSConst.*;

import android.text.TextUtils;

import com.heytap.familyguard.common.log.OppoLog;
import com.heytap.familyguard.common.utils.ThreadManager;
import com.heytap.familyguard.member.web.WebViewWrapper;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class JSCallback {
    private static final String TAG = "JSCallback";

    private String mSid; //JS执行回调函数ID
    private WeakReference<WebViewWrapper> mWebViewRef;
    private static final String CALLBACK_JS_FORMAT = "javascript:RainbowBridge.onComplete('%s', '%s');";

    public static void invokeJSCallback(JSCallback callback, boolean success, JSONObject jsonObject) {
        callback.apply(success, null, jsonObject);
    }

    public JSCallback(WebViewWrapper webView, String sid) {
        mWebViewRef = new WeakReference<>(webView);
        mSid = sid;
    }

    public void apply(boolean success, String msg, JSONObject data) {
        // If the view is gone, nothing is built or sent, so the page's callback for this sid never
        // fires.
        if (mWebViewRef.get() == null) {
            OppoLog.e(TAG, "The WebView related to the JsCallback has been recycled!!!");
            return;
        }
        JSONObject jsonCallback = new JSONObject();

        try {
            JSONObject jsonStatus = new JSONObject();
            // Code 0 means success and 1 means failure; a failure carries msg only when it is
            // non-empty, while a success always has a msg that defaults to "SUCCESS".
            jsonStatus.put(RET_STATUS_CODE, success ? 0 : 1);
            if (!success && !TextUtils.isEmpty(msg))
                jsonStatus.putOpt(RET_STATUS_MSG, msg);

            if (success)
                jsonStatus.putOpt(RET_STATUS_MSG, TextUtils.isEmpty(msg) ? "SUCCESS" : msg);

            jsonCallback.putOpt(RET_STATUS, jsonStatus);

            if (data != null) {
                jsonCallback.putOpt(RET_DATA, data);
            }

        } catch (Exception e) {
            OppoLog.e(TAG, "apply() Exception: " + e);
        }
        // String.valueOf turns a null sid into the text "null" rather than failing, and both
        // arguments are escaped because they sit inside single-quoted JS strings.
        String formatJs = String.format(CALLBACK_JS_FORMAT, escapeJsString(String.valueOf(mSid)),
                escapeJsString(String.valueOf(jsonCallback)));

        OppoLog.d(TAG, formatJs);
        WebViewWrapper webView = mWebViewRef.get();
        ThreadManager.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view can still be collected between apply and the UI-thread run, hence the
                // second null check.
                if (webView != null)
                    webView.loadUrl(formatJs);
            }
        });
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>'
                    || c == '\u2028' || c == '\u2029') {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
