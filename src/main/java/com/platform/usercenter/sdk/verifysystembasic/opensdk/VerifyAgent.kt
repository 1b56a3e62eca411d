/*
 * A singleton entry point that passes verification requests on to one VerifyImpl. Each start
 * method calls init before delegating. The delegate's init runs once, guarded by hasInit. The DUID
 * fetch may run again on any later call while no DUID comes from the sensitive-info interface and
 * isOpen is false.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk

import android.content.Context
import android.os.Handler
import android.text.TextUtils

import com.platform.usercenter.basic.core.mvvm.AppExecutors
import com.platform.usercenter.sdk.verifysystembasic.api.VerifySensitiveInfoInterface
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.opensdk.impl.VerifyImpl
import com.platform.usercenter.sdk.verifysystembasic.utils.AcOpenIdHelper
import com.platform.usercenter.tools.log.UCLogUtil

object VerifyAgent {
    @JvmStatic
    private val mAgentDelegate: VerifyImpl by lazy {
        VerifyImpl()
    }

    var mVerifySensitiveInfoInterface: VerifySensitiveInfoInterface? = null
    /**
     * Holds "" until the interface supplies a value or the background fetch finishes.
     */
    private var duid: String = ""
    private var hasInit = false

    @JvmStatic
    fun init(context: Context, isOpen: Boolean) {
        // isEmpty is also true when no interface is set, because the safe call gives null. The
        // fetch is skipped when isOpen is true.
        if (TextUtils.isEmpty(mVerifySensitiveInfoInterface?.getDUID()) && !isOpen) {
            // Runs on the disk IO executor, so getDUID called right after init may still return
            // "".
            AppExecutors.getInstance().diskIO().execute {
                duid = AcOpenIdHelper.getInstance(context).getDuid()
            }
        }
        // Keeps the delegate from being initialised twice; later calls only log.
        if (!hasInit) {
            mAgentDelegate.init(context)
            UCLogUtil.i("VerifyAgent", "init () ")

            hasInit = true
        } else {
            UCLogUtil.i("VerifyAgent", "not init () ")
        }
    }

    /**
     * 使用空的processToken启动
     */
    @JvmStatic
    fun startTeenageVerifyForResult(activity: Context, app: String, scene: String, handler: Handler) {
        UCLogUtil.i("VerifyAgent", "startTeenageVerify")
        // Passes "" as processToken; this form lets Java callers skip the token.
        startTeenageVerifyForResult(activity, app, scene, "", handler)
    }

    @JvmStatic
    @JvmOverloads
    fun startVerifyForResult(activity: Context, param: VerifyBusinessParamConfig, handler: Handler, isHuawei: Boolean? = false, verifyBusinessExtraParams: VerifyBusinessExtraParams? = null) {
        // isOpen from param decides whether init may fetch the DUID.
        init(activity, param.isOpen)
        mAgentDelegate.startVerifyForResult(activity, param, handler, isHuawei, verifyBusinessExtraParams)
    }

    @JvmStatic
    fun startTeenageVerifyForResult(activity: Context, app: String, scene: String, processToken: String = "", handler: Handler) {
        // Teenage verification always passes isOpen false, so a missing DUID is fetched.
        init(activity, false)
        mAgentDelegate.startTeenageVerifyForResult(activity, app, scene, processToken, handler)
    }

    fun setVerifySensitiveInfoInterface(verifySensitiveInfoInterface: VerifySensitiveInfoInterface) {
        this.mVerifySensitiveInfoInterface = verifySensitiveInfoInterface
        // Caches the interface's DUID right away, so getDUID returns it without waiting for a
        // fetch.
        this.duid = verifySensitiveInfoInterface.getDUID()
    }

    fun getDUID(): String {
        return duid
    }

}
