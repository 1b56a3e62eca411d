// Stand-in for the account verification SDK: told the outcome of a verification.
package com.platform.usercenter.sdk.verifysystembasic.callback;

import com.platform.usercenter.sdk.verifysystembasic.data.VerifyResultData;

public interface VerifySysCallBack {
    void onResult(VerifyResultData result);
}
