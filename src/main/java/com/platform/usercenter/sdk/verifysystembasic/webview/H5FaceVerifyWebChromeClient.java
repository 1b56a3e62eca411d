/*
 * Routes face-verification camera needs from a WebView page to the hosting fragment.
 * onPermissionRequest, onShowFileChooser and openFileChooser store the request or upload callbacks
 * only when a WBH5FaceVerifySDK check passes, and then ask the fragment for camera permission.
 * enterTrtcFaceVerify and enterOldModeFaceVerify later read those stored fields. They therefore
 * only act on state left by the matching callback.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.platform.usercenter.sdk.verifysystembasic.ui.webview.VerifySysBasicWebExtFragment;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.uws.view.UwsWebExtFragment;
import com.platform.usercenter.uws.view.web_client.UwsWebViewChromeClient;

public class H5FaceVerifyWebChromeClient extends UwsWebViewChromeClient {

    private static final String TAG = "H5FaceWebChromeClient";

    /**
     * Set only by onPermissionRequest, and only when the origin passes the face-verify check.
     */
    private PermissionRequest request;
    private ValueCallback<Uri[]> filePathCallback;
    private WebView webView;

    private VerifySysBasicWebExtFragment fragment;
    private WebChromeClient.FileChooserParams fileChooserParams;

    /**
     * 小于5.0的版本回调参数
     */
    private ValueCallback<Uri> uploadMsg;
    /**
     * Saved from openFileChooser and used only on the below-API-21 recording path.
     */
    private String acceptType;

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue,
                           JsPromptResult pResult) {
        return super.onJsPrompt(webView, url, message, defaultValue, pResult);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        //总是确认
        result.confirm();
        // Returning true tells the WebView the dialog is handled, so no default confirm dialog is
        // shown.
        return true;
    }


    public H5FaceVerifyWebChromeClient(@NonNull UwsWebExtFragment fragment) {
        super(fragment);
        // The cast requires a VerifySysBasicWebExtFragment; any other UwsWebExtFragment makes
        // construction throw ClassCastException.
        this.fragment = (VerifySysBasicWebExtFragment) fragment;
    }

    /**
     * The flag picks which stored set is used: uploadMsg and acceptType from openFileChooser, or
     * webView, filePathCallback and fileChooserParams from onShowFileChooser. requireActivity
     * throws if the fragment is detached.
     */
    public boolean enterOldModeFaceVerify(boolean isBelowApi21) {
        UCLogUtil.d(TAG, "enterOldFaceVerify");
        if (isBelowApi21) {
            return WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg, acceptType, fragment.requireActivity());
        } else {
            return WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, filePathCallback, fragment.requireActivity(), fileChooserParams);
        }
    }

    public void enterTrtcFaceVerify() {
        UCLogUtil.d(TAG, "enterTrtcFaceVerify");
        // There are four outcomes. A stored request whose origin passes the check is granted every
        // resource it asked for. A failing origin is only logged. A null request navigates the
        // stored webView back if possible. A request with a null origin does nothing.
        if ((null != request) && (null != request.getOrigin())) {
            UCLogUtil.d(TAG, "enterTrtcFaceVerify getOrigin()!=null");
            if (WBH5FaceVerifySDK.getInstance().isTencentH5FaceVerify(request.getOrigin().toString())) {
                UCLogUtil.d(TAG, "enterTrtcFaceVerify 授权成功");
                request.grant(request.getResources());
                request.getOrigin();
            } else {
                UCLogUtil.d(TAG, "enterTrtcFaceVerify 授权成识别");
            }
        } else if (null == request) {
            UCLogUtil.d(TAG, "enterTrtcFaceVerify request==null");
            // webView is set only by onShowFileChooser, so it may still be null here.
            if (null != webView && webView.canGoBack()) {
                webView.goBack();
            }
        }
    }


    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Requests that fail the check are neither granted nor denied here, and the superclass
        // handler is not called.
        if ((null != request) && (null != request.getOrigin())) {
            if (WBH5FaceVerifySDK.getInstance().isTencentH5FaceVerify(request.getOrigin().toString())) {
                UCLogUtil.d(TAG, "onPermissionRequest 发起腾讯 h5 刷脸的相机授权");
                this.request = request;
                if (null != fragment) {
                    // The three call sites pass (true,false) for permission requests,
                    // (false,false) for onShowFileChooser and (false,true) for openFileChooser.
                    fragment.requestCameraPermission(true, false);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        // A null params object or an empty accept-type array is logged as null.
        if (null != fileChooserParams && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
            UCLogUtil.d(TAG, "onShowFileChooser-------acceptType=" + fileChooserParams.getAcceptTypes()[0]);
        } else {
            UCLogUtil.d(TAG, "onShowFileChooser-------acceptType=null");
        }
        if (WBH5FaceVerifySDK.getInstance().isTencentH5FaceVerify(webView, fileChooserParams, null)) {
            this.webView = webView;
            this.filePathCallback = valueCallback;
            this.fileChooserParams = fileChooserParams;
            // The callback is kept both in this client and in the SDK singleton, so either side
            // can deliver the result.
            WBH5FaceVerifySDK.getInstance().setUploadCallbackAboveL(valueCallback);
            if (null != fragment) {
                fragment.requestCameraPermission(false, false);
            }
        }
        // True is returned for every call, including non-face-verify ones, so the WebView treats
        // the chooser as handled by this client.
        return true;

    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
                                String capture) {
        UCLogUtil.d(TAG, "openFileChooser-------acceptType=" + acceptType);
        // Only acceptType is checked here, because this path has no WebView or FileChooserParams
        // to pass.
        if (WBH5FaceVerifySDK.getInstance().isTencentH5FaceVerify(null, null, acceptType)) {
            this.uploadMsg = valueCallback;
            this.acceptType = acceptType;
            WBH5FaceVerifySDK.getInstance().setUploadMessage(valueCallback);
            if (null != fragment) {
                fragment.requestCameraPermission(false, true);
            }
        }
    }
}
