// Stand-in for the web bridge SDK: collects the views a page fragment builds (root, web view and
// status layer).
package com.heytap.webpro.core;

import android.view.View;
import android.webkit.WebView;

public class ViewReceiver {
    View root;
    WebView webView;
    View statusLayer;

    public ViewReceiver receiveRoot(View root) {
        this.root = root;
        return this;
    }

    public ViewReceiver receiveWebView(WebView webView) {
        this.webView = webView;
        return this;
    }

    public ViewReceiver receiveStatusLayer(View statusLayer) {
        this.statusLayer = statusLayer;
        return this;
    }
}
