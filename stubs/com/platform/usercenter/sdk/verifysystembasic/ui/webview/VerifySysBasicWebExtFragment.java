// Stand-in for the account verification SDK's web page fragment. There is no face verification
// service here (see WBH5FaceVerifySDK), so no page asks for the camera and the request is only
// logged.
package com.platform.usercenter.sdk.verifysystembasic.ui.webview;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.uws.view.UwsWebExtFragment;

public class VerifySysBasicWebExtFragment extends UwsWebExtFragment {
    private static final String TAG = "VerifySysBasicWebExtFragment";

    public void requestCameraPermission(boolean isTrtc, boolean isBelowApi21) {
        UCLogUtil.i(TAG, "camera requested, isTrtc=" + isTrtc + ", isBelowApi21=" + isBelowApi21);
    }
}
