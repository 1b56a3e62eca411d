/*
 * Starts an account verification in one of two ways. If an app matching the verify action can take
 * it, the request goes to that app; otherwise it runs the verification built into this library.
 * Both public methods build an Intent for the verify action, aimed at the package returned by
 * ApkInfoUtil.getPkgName. They then run the same three-part check and set a fixed operateType on
 * the config. On failure they fall back to VerifyAgent.startVerifyForResult, which runs
 * VerifyAgent.init before delegating.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler

import androidx.annotation.Keep
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.utils.ApkInfoUtil
import com.platform.usercenter.sdk.verifysystembasic.utils.ConstantProvider
import com.platform.usercenter.tools.log.UCLogUtil

/**
 * Keep stops code shrinking from removing or renaming this object, so callers can still reach it
 * by name.
 */
@Keep
object AccountVerifyAgent {

    /**
     * 以COMPLETE_TYPE操作类型启动验证
     */
    @JvmStatic
    @JvmOverloads
    @Throws(PackageManager.NameNotFoundException::class)
    fun startCompleteForResult(activity: Context, param: VerifyBusinessParamConfig, handler: Handler, isHuawei: Boolean? = false, verifyBusinessExtraParams: VerifyBusinessExtraParams? = null) {
        // The package name fixes which app the Intent is sent to, and the same name is checked for
        // metadata below.
        val pkgName = ApkInfoUtil.getPkgName(activity)
        val intent = Intent(ConstantProvider.getVerifyActionStr())
        intent.setPackage(pkgName)
        // All three checks must pass, and && stops at the first that fails. Example: if the host
        // check is true, the in-library flow runs even when the intent resolves.
        if (ApkInfoUtil.isIntentAvailable(activity, intent) && ApkInfoUtil.checkHasMetaInfo(activity, pkgName) && !ApkInfoUtil.hostIsAc(activity)) {
            UCLogUtil.i("AccountVerifyAgent", "startCompleteForResult apk")
            // Builds the config from param with operateType set to COMPLETE_TYPE before handing it
            // to the account app.
            val verifyBusinessParamConfig = param.newBuilder().operateType("COMPLETE_TYPE").create()
            ApkInfoUtil.startAccountApk(intent, activity, handler, verifyBusinessParamConfig, isHuawei, verifyBusinessExtraParams)
        } else {
            //账号APK不可用时由SDK内的验证流程处理
            UCLogUtil.e("AccountVerifyAgent", "startCompleteForResult")
            // The fallback sets the same operateType, so both routes get the same request type.
            val verifyBusinessParamConfig = param.newBuilder().operateType("COMPLETE_TYPE").create()
            // Handler, isHuawei and the extra params pass through unchanged in both routes.
            VerifyAgent.startVerifyForResult(activity, verifyBusinessParamConfig, handler, isHuawei, verifyBusinessExtraParams)
        }
    }

    /**
     * 验证
     */
    @JvmStatic
    @JvmOverloads
    @Throws(PackageManager.NameNotFoundException::class)
    fun startOperateVerify(activity: Context, param: VerifyBusinessParamConfig, handler: Handler, isHuawei: Boolean? = false, verifyBusinessExtraParams: VerifyBusinessExtraParams? = null) {
        // Same routing as startCompleteForResult, with VERIFY_TYPE as the operate type.
        UCLogUtil.i("AccountVerifyAgent", "startOperateVerify")
        val pkgName = ApkInfoUtil.getPkgName(activity)
        val intent = Intent(ConstantProvider.getVerifyActionStr())
        intent.setPackage(pkgName)
        // Same three-part check as in startCompleteForResult, evaluated in the same order.
        if (ApkInfoUtil.isIntentAvailable(activity, intent) && ApkInfoUtil.checkHasMetaInfo(activity, pkgName) && !ApkInfoUtil.hostIsAc(activity)) {
            UCLogUtil.i("AccountVerifyAgent", "startVerifyForResult apk")
            val verifyBusinessParamConfig = param.newBuilder().operateType("VERIFY_TYPE").create()
            ApkInfoUtil.startAccountApk(intent, activity, handler, verifyBusinessParamConfig, isHuawei, verifyBusinessExtraParams)
        } else {
            //账号APK不可用时由SDK内的验证流程处理
            UCLogUtil.e("AccountVerifyAgent", "startVerifyForResult")
            // The fallback config carries VERIFY_TYPE, matching the account-app route.
            val verifyBusinessParamConfig = param.newBuilder().operateType("VERIFY_TYPE").create()
            VerifyAgent.startVerifyForResult(activity, verifyBusinessParamConfig, handler, isHuawei, verifyBusinessExtraParams)
        }
    }

}
