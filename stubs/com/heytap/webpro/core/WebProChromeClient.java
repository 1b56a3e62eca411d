// Stand-in for the web bridge SDK: the chrome client of a page fragment.
package com.heytap.webpro.core;

import android.webkit.WebChromeClient;

public class WebProChromeClient extends WebChromeClient {
    protected final WebProFragment fragment;

    public WebProChromeClient(WebProFragment fragment) {
        this.fragment = fragment;
    }
}
