// Stand-in for the web container library's chrome client: a plain WebChromeClient made for one
// page fragment.
package com.platform.usercenter.uws.view.web_client;

import android.webkit.WebChromeClient;

import androidx.annotation.NonNull;

import com.platform.usercenter.uws.view.UwsWebExtFragment;

public class UwsWebViewChromeClient extends WebChromeClient {
    protected final UwsWebExtFragment fragment;

    public UwsWebViewChromeClient(@NonNull UwsWebExtFragment fragment) {
        this.fragment = fragment;
    }
}
