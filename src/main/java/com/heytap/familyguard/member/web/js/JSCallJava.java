package com.heytap.familyguard.member.web.js;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.heytap.familyguard.common.log.OppoLog;
import com.heytap.familyguard.member.web.WebViewWrapper;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Runs a page's call to the app. The page sends it through prompt() as
 * {@code scheme://host:sid/method?params}: method names a public static method of
 * JSCommandMethod taking (WebViewWrapper or WebView, JSONObject, JSCallback), params is a JSON
 * object, and sid is the id under which the answer goes back through JSCallback.
 */
public class JSCallJava {
    private static final String TAG = "JSCallJava";

    public String call(WebViewWrapper webView, String message) {
        if (webView == null || TextUtils.isEmpty(message)) {
            return "";
        }
        try {
            Uri uri = Uri.parse(message);
            String method = uri.getPath();
            if (method != null && method.startsWith("/")) {
                method = method.substring(1);
            }
            String sid = String.valueOf(uri.getPort());
            String query = uri.getEncodedQuery();
            JSONObject params = TextUtils.isEmpty(query) ? new JSONObject() : new JSONObject(Uri.decode(query));
            JSCallback callback = new JSCallback(webView, sid);
            for (Method m : JSCommandMethod.class.getMethods()) {
                if (!m.getName().equals(method) || !Modifier.isStatic(m.getModifiers())
                        || m.getParameterTypes().length != 3) {
                    continue;
                }
                Class<?> first = m.getParameterTypes()[0];
                Object target = WebView.class.isAssignableFrom(first) ? webView.getView() : webView;
                m.invoke(null, target, params, callback);
                return "";
            }
            OppoLog.e(TAG, "call() no method: " + method);
        } catch (Exception e) {
            OppoLog.e(TAG, "call() exception: " + e);
        }
        return "";
    }
}
