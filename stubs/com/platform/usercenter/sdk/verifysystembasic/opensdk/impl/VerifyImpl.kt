// Stand-in for the account verification SDK's in-app verify flow. There is no verification service
// here: a request passes for the signed-in local account, with a fresh opaque ticket, and fails
// with "noToken" while nobody is signed in. The teenage flow opens the teenage page of this tree.
package com.platform.usercenter.sdk.verifysystembasic.opensdk.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Messenger
import com.platform.usercenter.account.ams.LocalAccountStore
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageAuthActivity
import com.platform.usercenter.sdk.verifysystembasic.utils.SendMsgUtil
import com.platform.usercenter.tools.log.UCLogUtil
import java.util.UUID

class VerifyImpl {
    fun init(context: Context) {
        UCLogUtil.i(TAG, "init")
    }

    fun startVerifyForResult(
        activity: Context,
        param: VerifyBusinessParamConfig,
        handler: Handler,
        isHuawei: Boolean?,
        verifyBusinessExtraParams: VerifyBusinessExtraParams?
    ) {
        val result = if (LocalAccountStore.current(activity) != null) {
            InnerVerifyResultData(
                "VERIFY_RESULT_CODE_SUCCESS", "",
                InnerVerifyResultData.Data(UUID.randomUUID().toString(), false)
            )
        } else {
            InnerVerifyResultData(
                "VERIFY_RESULT_CODE_FAILED", "noToken",
                InnerVerifyResultData.Data(null, false)
            )
        }
        SendMsgUtil.sendVerifyResultMessage(
            Messenger(handler), result, null, null, param.operateType ?: ""
        )
    }

    fun startTeenageVerifyForResult(
        activity: Context,
        app: String,
        scene: String,
        processToken: String,
        handler: Handler
    ) {
        val intent = Intent(activity, TeenageAuthActivity::class.java)
            .putExtra("key_messenger", Messenger(handler))
            .putExtra("KEY_SCENE_PARAM", scene)
            .putExtra("KEY_PACKAGE_PARAM", app)
            .putExtra("KEY_PROCESS_TOKEN_PARAM", processToken)
        if (activity !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        activity.startActivity(intent)
    }

    private companion object {
        const val TAG = "VerifyImpl"
    }
}
