/*
 * Native UI actions that the bridge handlers forward to, implemented outside this package and
 * obtained from the WebView wrapper.
 */
package com.heytap.familyguard.member.web.js;

public interface NativeUICommandInterface {
    void clickDataCircle();

    void fetchH5Parms(OnFetchH5ParmsListener l);

    void showToast(String msg);

    void showLoadingView(boolean show);

    void clickSafeEvent();

    void statisticsByType(int type);

    interface CheckResultCallback {
        void onCheckResult(boolean result);
    }

    interface OnFetchH5ParmsListener {
        /**
         * Arguments arrive positionally, and the fetch handler maps them in this order to
         * clientOpenId, controllerToken, clientVaid, tokenDeviceId and packageName.
         */
        void onFetched(String clientOpenId, String controllerToken, String clientVaid, String tokenDeviceId, String PackageName);
    }
}
