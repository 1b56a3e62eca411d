// Stand-in for the web bridge SDK: the web view client of a page fragment.
package com.heytap.webpro.core;

import android.webkit.WebViewClient;

public class WebProViewClient extends WebViewClient {
    protected final WebProFragment fragment;

    public WebProViewClient(WebProFragment fragment) {
        this.fragment = fragment;
    }
}
