/*
 * Decides whether the app is ready for family-guard status reporting: privacy agreement first,
 * then a stored user token. It turns that decision into an AbnormalAppStatusBean and queries and
 * uploads abnormal app status through a proxied network service. Server calls are gated by
 * per-member capability bitmasks. Those bitmasks live only in memory and come only from
 * saveMemberContent, so it must run for a family and uid before queryAbnormalSceneAppStatus can
 * return anything but null. For suspend service calls, the proxy swaps the caller's continuation
 * for a wrapper built with a ThrowableResolver, so failures go through that resolver.
 */
package com.heytap.familyguard.common.member

import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readBooleanSync
import com.heytap.familyguard.common.extension.readIntSync
import com.heytap.familyguard.common.extension.readStringSync
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.bean.AbnormalAppStatusBean
import com.heytap.familyguard.common.member.bean.GetAbnormalAppStatusRequest
import com.heytap.familyguard.common.member.net.IAbnormalSceneService
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.network.proxy.FakeSuccessContinuationWrapper
import com.heytap.familyguard.common.network.proxy.ThrowableResolverFactory
import com.heytap.familyguard.common.network.proxy.getSuspendReturnType
import com.heytap.familyguard.common.network.proxy.isSuspendMethod
import com.heytap.familyguard.common.network.proxy.updateAt
import com.heytap.familyguard.common.openid.OpenIdManager
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.net.response.Instruction
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

object AbnormalSceneManager {

    const val TAG = "AbnormalSceneManager"

    const val UPLOAD_TIME_USAGE = 112029
    const val ID_UPLOAD_HEALTH_DATA = 252001
    const val QUERY_GUARDED_LOCATION = 192009
    const val FENCE_SET_MODIFIED_OR_INSERTED = 142010

    const val TYPE_ADD_APP_LIMIT = 122013
    const val TYPE_UPDATE_APP_LIMIT = 122014
    const val TYPE_DELETE_APP_LIMIT = 122015
    const val TYPE_SWITCH_APP_LIMIT = 122028

    const val TYPE_MODIFY_DISABLED_TIME = 132016

    const val TYPE_ADD_APP_LIMIT_INBOX = 122113
    const val TYPE_UPDATE_APP_LIMIT_INBOX = 122114
    const val TYPE_DELETE_APP_LIMIT_INBOX = 122115
    const val TYPE_SWITCH_APP_LIMIT_INBOX = 122128
    const val TYPE_MODIFY_DISABLED_TIME_INBOX = 132116

    const val CODE_OK = 1000
    const val CODE_DISAGREE_PRIVACY = 1001
    const val CODE_TOKEN_EMPTY = 1002

    /**
     * Proxy.getInvocationHandler throws IllegalArgumentException when the created instance is not
     * a java.lang.reflect.Proxy. In that case the failure is logged and the unwrapped service is
     * returned instead.
     */
    val service: IAbnormalSceneService by lazy {
        val original = ApiService.create(IAbnormalSceneService::class.java)
        var retrofitHandler: InvocationHandler? = null
        runCatching {
            retrofitHandler = Proxy.getInvocationHandler(original)
        }.onFailure {
            OppoLog.e("proxyRetrofit", "throw ${it.message}")
        }
        if (retrofitHandler != null) {
            // 包装 suspend 方法的 continuation，由 ThrowableResolver 处理异常
            Proxy.newProxyInstance(
                IAbnormalSceneService::class.java.classLoader,
                arrayOf(IAbnormalSceneService::class.java),
                InvocationHandler { proxy, method, args ->
                    method.takeIf { it.isSuspendMethod() }
                        ?.getSuspendReturnType()
                        ?.let { ThrowableResolverFactory.getThrowableResolver(it) }
                        ?.let { resolver ->
                            val lastIndex = args.lastIndex
                            @Suppress("UNCHECKED_CAST")
                            val continuation = (args.last() as Continuation<Any>).intercepted()
                            args.updateAt(lastIndex, FakeSuccessContinuationWrapper(continuation, resolver))
                        }
                    // Every call, wrapped or not, is delegated to the original Retrofit handler
                    // with the possibly updated args array.
                    retrofitHandler?.invoke(proxy, method, args)
                }
            ) as IAbnormalSceneService
        } else {
            original
        }
    }

    /**
     * Maps familyId to a map of uid to content code, a capability bitmask. It starts empty and is
     * not persisted, so it is empty again after a process restart.
     */
    private var memberUsableContentMap: MutableMap<Long, MutableMap<String, Int>> = mutableMapOf()

    @JvmStatic
    fun checkAppStatus(): Int {
        if (!checkPrivacyPolicy()) return CODE_DISAGREE_PRIVACY
        if (checkAccountTokenEmpty()) return CODE_TOKEN_EMPTY
        return CODE_OK
    }

    @JvmStatic
    fun checkAccountTokenEmpty(): Boolean {
        val userToken = dataStore.readStringSync(PreferenceKeys.USER_TOKEN)
        // Both a missing token and an empty token count as empty.
        return userToken.isNullOrEmpty()
    }

    @JvmStatic
    fun checkPrivacyPolicy(): Boolean {
        val isShow = dataStore.readBooleanSync(PreferenceKeys.IS_SHOW_USER_NOTICE)
        val version = dataStore.readIntSync(PreferenceKeys.USER_AGREEMENT_VERSION, 0)
        OppoLog.i(TAG, "checkPrivacyPolicy $isShow $version")
        // Either flag is enough. A missing version reads as the default 0, so it counts as not
        // agreed.
        return isShow || version > 0
    }

    @JvmStatic
    fun covertAppStatusCodeToBean(code: Int, vaid: String): AbnormalAppStatusBean {
        return when (code) {
            CODE_DISAGREE_PRIVACY -> {
                AbnormalAppStatusBean(vaid, false, false, false, false, true)
            }
            CODE_TOKEN_EMPTY -> {
                AbnormalAppStatusBean(vaid, false, false, false, true)
            }
            else -> {
                AbnormalAppStatusBean()
            }
        }
    }

    /**
     * 成员不支持异常状态时返回 null
     */
    @JvmStatic
    suspend fun queryAbnormalSceneAppStatus(familyId: Long = getFamilyId(), uid: String?): BaseResponse<AbnormalAppStatusBean>? {
        // A null uid returns null before any network call.
        val uid = uid ?: return null
        if (!supportAbnormalStatus(familyId, uid)) return null
        val response = service.queryAbnormalSceneAppStatus(GetAbnormalAppStatusRequest(uid)).toBaseResponse()
        // When the member has the 0x4000 bit, tokenExpired and logOutFamilySpace in the returned
        // data are forced to false. A null response or null data is returned untouched.
        if (supportTokenDetach(familyId, uid) && response != null) {
            response.data?.let {
                it.tokenExpired = false
                it.logOutFamilySpace = false
            }
        }
        return response
    }

    @JvmStatic
    suspend fun uploadAbnormalSceneAppStatus(eventBean: AbnormalAppStatusBean) {
        service.uploadAbnormalSceneAppStatus(eventBean)
    }

    @JvmStatic
    fun saveMemberContent(familyId: Long, uid: String, content: Int) {
        // The inner map is created on the first save for a family. Saving again for the same uid
        // overwrites the earlier content code.
        val memberContent = memberUsableContentMap[familyId] ?: mutableMapOf()
        memberContent[uid] = content
        memberUsableContentMap[familyId] = memberContent
    }

    // 0x400: 支持异常应用状态
    @JvmStatic
    fun supportAbnormalStatus(familyId: Long, uid: String): Boolean {
        // An unknown family or uid falls back to -1, which gives false. Example: content 0x401
        // gives 0x401 and 0x400 = 0x400, so true. Content 0x4000 gives 0, so false here, but true
        // in supportTokenDetach.
        val contentCode = memberUsableContentMap[familyId]?.get(uid) ?: -1
        return (contentCode != -1 && (contentCode and 0x400 != 0x0)).apply {
            OppoLog.i(TAG, "supportAbnormalStatus $this")
        }
    }

    @JvmStatic
    fun supportTokenDetach(familyId: Long, uid: String): Boolean {
        val contentCode = memberUsableContentMap[familyId]?.get(uid) ?: -1
        return (contentCode != -1 && (contentCode and 0x4000 != 0x0)).apply {
            OppoLog.i(TAG, "supportTokenDetach $this")
        }
    }

    @JvmStatic
    fun getFamilyId(): Long {
        // Falls back to 0L when the repository has no family id.
        return SingletonRepository.getInstance().getFamilyId(0L)
    }

    @JvmStatic
    suspend fun uploadStatusWhenResponseTokenError(code: Int, instruction: Instruction) {
        // Only 2004002 is handled. Any other code does nothing.
        when (code) {
            // cookie 失效
            2004002 -> {
                OppoLog.i(TAG, "reportLocationLackIfConditionNotOk cookie error,need refresh")
                // The status upload is skipped when the vaid is null or empty.
                OpenIdManager.getVaidString(true)?.let {
                    if (it.isNotEmpty()) {
                        uploadAbnormalSceneAppStatus(
                            AbnormalAppStatusBean(it, false, true)
                        )
                    }
                }
                // The instruction status is reported with 7 whether or not the status upload above
                // ran.
                InstructionManager.reportInstructionStatusIgnoreAccount(
                    instruction.instructionId,
                    7
                )
            }
        }
    }

    @JvmStatic
    fun isSpecialInstruction(statusCode: Int): Boolean {
        // True for 13 codes: location query, time usage, health data, and the five app-limit and
        // disabled-time types, each in plain and inbox form. FENCE_SET_MODIFIED_OR_INSERTED is not
        // among them.
        return statusCode == QUERY_GUARDED_LOCATION || statusCode == UPLOAD_TIME_USAGE || statusCode == ID_UPLOAD_HEALTH_DATA ||
                statusCode == TYPE_ADD_APP_LIMIT ||
                statusCode == TYPE_UPDATE_APP_LIMIT ||
                statusCode == TYPE_DELETE_APP_LIMIT ||
                statusCode == TYPE_SWITCH_APP_LIMIT ||
                statusCode == TYPE_MODIFY_DISABLED_TIME ||
                statusCode == TYPE_ADD_APP_LIMIT_INBOX ||
                statusCode == TYPE_UPDATE_APP_LIMIT_INBOX ||
                statusCode == TYPE_DELETE_APP_LIMIT_INBOX ||
                statusCode == TYPE_SWITCH_APP_LIMIT_INBOX ||
                statusCode == TYPE_MODIFY_DISABLED_TIME_INBOX
    }
}
