// Stand-in for the account verification SDK. There is no verification service here: the request
// passes when it carries the token of the signed-in local account, and the answer holds a fresh
// opaque ticket; otherwise it fails.
package com.platform.usercenter.sdk.verifysystembasic

import android.app.Activity
import android.util.Log
import com.platform.usercenter.account.ams.LocalAccountStore
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.sdk.verifysystembasic.callback.VerifySysCallBack
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyParam
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyResultData
import java.util.UUID

object AcVerifyAgent {
    @JvmStatic
    fun startVerifyForResult(activity: Activity, param: VerifyParam, callback: VerifySysCallBack, isShowPage: Boolean) {
        val account = LocalAccountStore.current(activity)
        val result = if (account != null && account.accessToken == param.userToken) {
            VerifyResultData(ResponseEnum.SUCCESS.code, ResponseEnum.SUCCESS.remark, UUID.randomUUID().toString())
        } else {
            VerifyResultData(ResponseEnum.NOT_LOGIN.code, ResponseEnum.NOT_LOGIN.remark, null)
        }
        Log.i("AcVerifyAgent", "verify ${param.operateType} -> ${result.code}")
        callback.onResult(result)
    }
}
