/*
 * Turns a data-share stop instruction into a heads-up title and message, then starts three
 * unawaited GlobalScope coroutines: one rewrites the stored follow permission, one records a
 * per-sender timestamp, and one refreshes the shared health-data flags. Because none is awaited,
 * dealInstruction returns before any database write or network call finishes. The lazily built
 * memberService sits between these calls and Retrofit, so suspend calls can have their
 * continuation swapped before Retrofit handles them.
 */
package com.heytap.familyguard.notification.headsupnotification

import com.coloros.timemanagement.util.UsagePermissionCheckProvider
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.common.app.GlobalDataRepository
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.database.entity.FollowPermission
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.member.FollowPermissionManager
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.network.proxy.FakeSuccessContinuationWrapper
import com.heytap.familyguard.common.network.proxy.ThrowableResolverFactory
import com.heytap.familyguard.common.network.proxy.getSuspendReturnType
import com.heytap.familyguard.common.network.proxy.isSuspendMethod
import com.heytap.familyguard.common.network.proxy.updateAt
import com.heytap.familyguard.common.openid.OpenIdManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils
import androidx.datastore.preferences.core.longPreferencesKey
import dagger.hilt.android.EntryPointAccessors
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

class DataShareStopGuardianAgreeChildNotification : BaseFamilyNotification() {

    /**
     * Nothing happens unless senderData is non-null, yet the same ProcessResult is returned on
     * every path, including a failed parse.
     */
    override fun dealInstruction(instruction: Instruction): ProcessResult {
        if (instruction.senderData != null) {
            // The title is set before parsing, so it stays set even when parsing returns null and
            // mMessage is left untouched.
            mTitle = context.getResources()
                .getString(R.string.notification_data_share_guardian_agree_title)
            instruction.senderData?.let {
                val entity = NotificationGsonUtils.formatInstructionShareDataStop(it)
                if (entity != null) {
                    mMessage = context.getResources().getString(
                        R.string.notification_detail_data_share_request_stop_agree_content_new,
                        entity.getMemberUsername(),
                        NotificationStringUtils.getShareDataType(entity.getChangedContent())
                    )
                    // This runs on the default dispatcher and captures entity and instruction, so
                    // the write can complete after this method has returned.
                    GlobalScope.launch {
                        // 1.更新数据share db
                        val followPermission = FollowPermission(
                            instruction.familyId, OpenIdManager.getVaidString(false),
                            entity.getMemberUserId(),
                            entity.getSubscribeContent() xor entity.getChangedContent()
                        )
                        // The stored content is subscribeContent xor changedContent. For example,
                        // 11 (0b1011) xor 2 (0b0010) gives 9, which clears the changed bit. A null
                        // checker would skip only this status update, and insertPermission still
                        // runs after it.
                        usagePermissionCheck?.updateInstructionStatus(
                            context, followPermission.familyId, followPermission.vaid,
                            followPermission.observerUserId, followPermission.followContent
                        )
                        FollowPermissionManager.insertPermission(followPermission)
                    }
                }
            }
            // The timestamp is written whenever senderData exists, even if parsing failed. Its key
            // is the constant's name, a colon and the sender's user id, so each sender keeps only
            // its latest time.
            GlobalScope.launch(Dispatchers.IO) {
                // 2.纪录该条信息的时间戳
                dataStore.saveData(
                    longPreferencesKey(PreferenceKeys.SHARE_DATA_HISTORY.name + ":" + instruction.senderUserId),
                    System.currentTimeMillis()
                )
            }

            // 此刻查询下健康数据授权列表，并设置给global里面
            checkedHealthDataPermission()
        }
        return ProcessResult(true, 6)
    }

    /**
     * This publishes the OR of fitnessSubscribe over the kept entries. For example, entries
     * (subscribeContent 9, fitness 1), (12, 4) and (3, 2) give 1 or 4 = 5. A null response or null
     * data publishes 0, which still overwrites the repository value.
     */
    private fun checkedHealthDataPermission() {
        GlobalScope.launch(Dispatchers.IO) {
            val response = memberService.queryListedFollowPermissionFitness().toBaseResponse()
            val listdFollowContentResponses = response?.data
            var healthDataShared = 0
            // keep entries whose subscribe content has the fitness bit (8)
            listdFollowContentResponses?.filter {
                (it.subscribeContent and 8) == 8
            }?.forEach { healthDataShared = healthDataShared or it.fitnessSubscribe }
            GlobalDataRepository.getInstance().setHealthDataShared(healthDataShared)
        }
    }

    /**
     * A Retrofit service is a JDK proxy, so its handler can be extracted and called from a second
     * proxy. If getInvocationHandler throws, the error is logged and the plain service is used.
     */
    private val memberService: IMemberService by lazy {
        val service = ApiService.instance.retrofit.create(IMemberService::class.java)
        var retrofitHandler: InvocationHandler? = null
        runCatching {
            retrofitHandler = Proxy.getInvocationHandler(service)
        }.exceptionOrNull()?.let {
            OppoLog.e("proxyRetrofit", "throw " + it.message)
        }
        if (retrofitHandler != null) {
            // wrap suspend calls so failures are resolved into a fake success result
            Proxy.newProxyInstance(
                IMemberService::class.java.classLoader,
                arrayOf(IMemberService::class.java),
                InvocationHandler { proxy, method, args ->
                    method.takeIf { it.isSuspendMethod() }?.getSuspendReturnType()?.let { returnType ->
                        ThrowableResolverFactory.getThrowableResolver(returnType)?.let { resolver ->
                            val lastIndex = args.lastIndex
                            // A suspend method receives its Continuation as the last argument.
                            // That argument is replaced only when the method is suspend, has a
                            // known return type and has a resolver for that type.
                            val continuation = args.last() as Continuation<Any>
                            args.updateAt(lastIndex, FakeSuccessContinuationWrapper(continuation.intercepted(), resolver))
                        }
                    }
                    // Every call, whether its continuation was replaced or not, goes to Retrofit's
                    // own handler with the args.
                    retrofitHandler?.invoke(proxy, method, args)
                }
            ) as IMemberService
        } else {
            service
        }
    }

    /**
     * This is resolved from the application's Hilt component on first access, so context must be
     * available by then.
     */
    internal val usagePermissionCheck by lazy {
        EntryPointAccessors.fromApplication(context, UsagePermissionCheckProvider::class.java).bindUsagePermissionCheckObj()
    }
}
