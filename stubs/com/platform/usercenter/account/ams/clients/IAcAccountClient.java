// Stand-in for the account SDK: the account calls one app id can make.
package com.platform.usercenter.account.ams.clients;

import android.content.Context;

import com.platform.usercenter.account.ams.apis.AcCallback;
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.bean.AcLoginParam;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;

public interface IAcAccountClient {
    void getSdkToken(AcCallback<AcApiResponse<AcAccountToken>> callback);

    void login(Context context, boolean isShowPage, AcCallback<AcApiResponse<AcAccountToken>> callback);

    void loginWithParam(Context context, boolean isShowPage, AcLoginParam loginParam,
            AcCallback<AcApiResponse<AcAccountToken>> callback);

    void getH5Token(AcCallback<AcApiResponse<AcAccountToken>> callback);

    boolean isTokenExist();

    AcApiResponse<String> getId();

    AcApiResponse<AcAccountToken> getAccountToken();

    boolean switchEnv(int env, Boolean isOpOverSea);

    void getAccountTokenAsync(AcCallback<AcApiResponse<AcAccountToken>> callback);

    void getAccountInfo(AcCallback<AcApiResponse<AcAccountInfo>> callback);

    void refreshToken(AcCallback<AcApiResponse<AcAccountToken>> callback);
}
