/*
 * Wraps the health SDK's authorization API. The check methods each call init and then query the
 * granted scope list through the asynchronous valid() callback. They report the outcome as an Int
 * code, either to a callback or, for checkHealthPermission, by resuming a suspended coroutine.
 * checkHealthDataCapacity builds on checkHealthPermission: it passes the granted scopes and a
 * capacity value to HealthUtils.covertLackedAuthList and wraps what is lacking in a request bean.
 * Neither startHealthAuth overload calls init, so the SDK must already be initialized, as the
 * check methods do before they use it.
 */
package com.heytap.familyguard.health

import android.app.Activity
import android.content.Context
import com.heytap.databaseengine.HeytapHealthApi
import com.heytap.databaseengine.apiv2.HResponse
import com.heytap.databaseengine.apiv2.auth.AuthResult
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.health.models.HealthDataCapacityLackRequestBean
import com.heytap.familyguard.health.utils.HealthUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object HealthAuthUtils {

    private const val TAG = "HealthAuthUtils"
    // 通用错误码
    // 未完全授权
    const val ERROR_CODE_AUTHORIZE_PARENT = -1
    // 已完全授权
    const val ERROR_CODE_AUTHORIZE_ALL = 0

    /**
     * 判断健康授权权限，若未获取所需所有权限则跳起健康授权界面
     *
     * @param activity owner
     * @param authList 需要授权的权限列表
     * @param callback 结果
     */
    @JvmStatic
    fun checkAndStartHealthAuth(activity: Activity, authList: List<String>, callback: ((Int) -> Unit)?) {
        HeytapHealthApi.setLoggable(true)
        HeytapHealthApi.init(activity)
        // The callback is declared with nullable entries, so containsAll compares authList against
        // a list that may hold nulls. A null result skips launching authorization.
        HeytapHealthApi.getInstance().authorityApi().valid(object : HResponse<List<String?>?>() {
            override fun onSuccess(result: List<String?>?) {
                OppoLog.i(TAG, "Auth scope is $result")
                // Authorization opens only when a non-null scope lacks some entry of authList. An
                // empty authList never opens it, because containsAll of an empty list is true.
                if (result != null && !result.containsAll(authList)) {
                    startHealthAuth(activity)
                }
                // startHealthAuth's request is asynchronous, so this code is sent before its
                // outcome is known.
                callback?.invoke(ERROR_CODE_AUTHORIZE_ALL)
            }

            override fun onFailure(errorCode: Int) {
                OppoLog.e(TAG, "Auth valid failed! Error code: $errorCode")
                callback?.invoke(errorCode)
            }
        })
    }


    /**
     * 检查可下发的健康数据抓取授权
     * @param context Context
     * @param deviceUid String
     * @param currentCapacity Int
     */
    @JvmStatic
    suspend fun checkHealthDataCapacity(
        context: Context,
        deviceUid: String = "",
        currentCapacity: Int,
    ): Pair<Int, HealthDataCapacityLackRequestBean?> {

        val result = checkHealthPermission(context)
        // Only the code 100000 from checkHealthPermission takes this path. A nonzero first value
        // from covertLackedAuthList marks that something is lacking.
        if (result.first == 100000) {
            val need = HealthUtils.covertLackedAuthList(currentCapacity, result.second)
            return if (need.first != 0) {
                // All four flags are true because the query itself succeeded. For example, a
                // granted scope missing part of currentCapacity yields (-100000, bean).
                Pair(
                    -100000,
                    HealthDataCapacityLackRequestBean(
                        need.first, true, true,
                        true, true,
                        deviceUid, need.second
                    )
                )
            } else {
                // Nothing is lacking, so no request bean is built.
                Pair(100000, null)
            }
        }
        // On any other code, checkHealthPermission gave an empty list, so the lack is computed
        // against no granted scopes. Each flag is false only for its matching code: errorCode
        // 100007 makes only the second argument false.
        val need = HealthUtils.covertLackedAuthList(currentCapacity, result.second)
        return Pair(
            result.first,
            HealthDataCapacityLackRequestBean(
                need.first,
                result.first != 100007,
                result.first != 100008,
                result.first != 100004,
                result.first != 100006,
                deviceUid,
                need.second
            )
        )
    }

    /**
     * Suspends until valid() answers and never throws for an SDK failure. Success resumes with
     * 100000 and a mutable copy of the scope (empty if null). Failure resumes with the SDK code
     * and an empty list. If the caller was cancelled, the later resume is ignored.
     */
    @JvmStatic
    suspend fun checkHealthPermission(
        context: Context,
    ): Pair<Int, MutableList<String>> = suspendCancellableCoroutine { cont ->
        HeytapHealthApi.setLoggable(true)
        HeytapHealthApi.init(context)
        HeytapHealthApi.getInstance().authorityApi().valid(object : HResponse<List<String>?>() {
            override fun onSuccess(result: List<String>?) {
                OppoLog.i(TAG, "Auth scope is $result")
                if (result != null) {
                    // The copy gives the declared MutableList type, whatever list type the SDK
                    // returned.
                    val scope = mutableListOf<String>()
                    scope.addAll(result)
                    cont.resume(
                        100000 to scope
                    )
                } else {
                    cont.resume(
                        100000 to mutableListOf()
                    )
                }
            }

            override fun onFailure(errorCode: Int) {
                OppoLog.e(TAG, "checkHealthPermission auth onFailure $errorCode")
                cont.resume(
                    errorCode to mutableListOf()
                )
            }
        })
    }

    /**
     * Only reports, never opens authorization: 0 if every authList entry is granted, -1 if some is
     * missing or the scope is null, and the SDK code on failure.
     */
    @JvmStatic
    fun checkPermission(context: Context, authList: List<String>, callback: ((Int) -> Unit)?) {
        HeytapHealthApi.setLoggable(true)
        HeytapHealthApi.init(context)
        HeytapHealthApi.getInstance().authorityApi().valid(object : HResponse<List<String?>?>() {
            override fun onSuccess(result: List<String?>?) {
                OppoLog.i(TAG, "Auth scope is $result")
                if (result != null) {
                    val ret = if (result.containsAll(authList)) ERROR_CODE_AUTHORIZE_ALL else ERROR_CODE_AUTHORIZE_PARENT
                    // When a callback is set, invoke returns Unit, which is non-null, so let
                    // returns and the fallback below is skipped. With no callback, the fallback
                    // invoke is also a no-op.
                    callback?.invoke(ret)?.let { return }
                }
                callback?.invoke(ERROR_CODE_AUTHORIZE_PARENT)
            }

            override fun onFailure(errorCode: Int) {
                OppoLog.e(TAG, "checkPermission auth onFailure $errorCode")
                callback?.invoke(errorCode)
            }
        })
    }

    /**
     * 健康授权
     */
    @JvmStatic
    fun startHealthAuth(activity: Activity) {
        OppoLog.i(TAG, "startHealthAuth")
        // The outcome is only logged. Use the overload with callbacks to observe it.
        HeytapHealthApi.getInstance().authorityApi().request(activity, object : HResponse<AuthResult?>() {
                override fun onSuccess(result: AuthResult?) {
                    OppoLog.i(TAG, "auth onSuccess $result")
                }

                override fun onFailure(errorCode: Int) {
                    OppoLog.e(TAG, "auth onFailure $errorCode")
                }
            })
    }

    /**
     * @desc: startHealthAuth
     */
    @JvmStatic
    fun startHealthAuth(
        activity: Activity,
        onSuccess: ((result: AuthResult?) -> Unit)?,
        onFailure: ((Int) -> Unit)?
    ) {
        HeytapHealthApi.getInstance().authorityApi().request(activity, object : HResponse<AuthResult?>() {
            override fun onSuccess(result: AuthResult?) {
                // Callers are notified before the log line, so their handler runs first on both
                // paths.
                onSuccess?.invoke(result)
                OppoLog.i(TAG, "auth onSuccess $result")
            }

            override fun onFailure(errorCode: Int) {
                onFailure?.invoke(errorCode)
                OppoLog.i(TAG, "auth onFailure $errorCode")
            }
        })
    }
}
