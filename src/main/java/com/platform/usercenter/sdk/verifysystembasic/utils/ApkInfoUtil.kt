package com.platform.usercenter.sdk.verifysystembasic.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Messenger
import com.platform.usercenter.common.constants.AcConstants
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig

/**
 * Holds the package name of the app that asked for the current verification, and finds and starts
 * the account app's verify page.
 */
object ApkInfoUtil {
    @Volatile
    private var reqPkgName = ""

    @JvmStatic
    fun setReqPkgName(pkgName: String) {
        reqPkgName = pkgName
    }

    @JvmStatic
    fun getReqPkgName() = reqPkgName

    /** The package of the account app whose verify page can serve the request. */
    @JvmStatic
    fun getPkgName(context: Context): String = AcConstants.PACKAGE_NAME_OPS_ACCOUNT

    @JvmStatic
    fun isIntentAvailable(context: Context, intent: Intent): Boolean =
        context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()

    /** Whether the installed account app declares meta-data; throws when it is not installed. */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun checkHasMetaInfo(context: Context, pkgName: String): Boolean =
        context.packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
            .metaData?.isEmpty == false

    /** Whether this app is itself the account app. */
    @JvmStatic
    fun hostIsAc(context: Context): Boolean = context.packageName == getPkgName(context)

    /** Opens the account app's verify page; the result comes back to the handler. */
    @JvmStatic
    fun startAccountApk(
        intent: Intent,
        activity: Context,
        handler: Handler,
        param: VerifyBusinessParamConfig,
        isHuawei: Boolean?,
        verifyBusinessExtraParams: VerifyBusinessExtraParams?
    ) {
        intent.putExtra("key_messenger", Messenger(handler))
        intent.putExtra(SendMsgUtil.KEY_VERIFY_TYPE, param.operateType)
        if (activity !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        activity.startActivity(intent)
    }
}
