/*
 * Turns a guardian's data-share agreement instruction into the child device's heads-up title and
 * message, then records the result in the background. dealInstruction parses senderData into a
 * bean and sets the inherited mTitle and mMessage. The message text comes either from a per-code
 * template (no avatar) or from a first-share or changed-content template. Coroutines then store a
 * FollowPermission, update the usage permission check and save an agreement timestamp.
 * checkedHealthDataPermission recomputes the shared health-data value through memberService, which
 * re-proxies the Retrofit service so suspend calls carry a wrapped continuation.
 */
package com.heytap.familyguard.notification.headsupnotification

import com.coloros.timemanagement.util.UsagePermissionCheck
import com.coloros.timemanagement.util.UsagePermissionCheckProvider
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.common.app.GlobalDataRepository
import com.heytap.familyguard.common.database.entity.FollowPermission
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.getResIdByOs
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.FollowPermissionManager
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
import com.heytap.familyguard.notification.bean.InstructionAnotherSubscribeForChildBean
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils
import androidx.datastore.preferences.core.longPreferencesKey
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import dagger.hilt.android.EntryPointAccessors

/**
 * 孩子端接收：监护人A同意孩子端授权
 */
class DataShareGuardianAgreeChildNotification: BaseFamilyNotification() {

    /**
     * Resolved from the application's Hilt entry point the first time the agreement coroutine
     * touches it; a null result makes that coroutine skip the instruction-status update.
     */
    private val usagePermissionCheck: UsagePermissionCheck? by lazy {
        val usagePermissionProvider = EntryPointAccessors.fromApplication(context, UsagePermissionCheckProvider::class.java)
        usagePermissionProvider.bindUsagePermissionCheckObj()
    }

    /**
     * If Proxy.getInvocationHandler rejects the Retrofit object, the error is logged and the
     * unwrapped service is returned, so calls still work without the continuation swap.
     */
    private val memberService by lazy {
        val service = ApiService.instance.retrofit.create(IMemberService::class.java)
        var retrofitHandler: InvocationHandler? = null
        runCatching {
            retrofitHandler = Proxy.getInvocationHandler(service)
        }.exceptionOrNull()?.let {
            OppoLog.e("proxyRetrofit", "throw " + it.message)
        }
        if (retrofitHandler != null) {
            // Only suspend methods whose return type has a resolver get their arguments rewritten;
            // every other call reaches Retrofit's handler with its arguments untouched.
            Proxy.newProxyInstance(IMemberService::class.java.classLoader, arrayOf(IMemberService::class.java)) { proxy, method, args ->
                // 挂起方法的续体替换为包装类，由 ThrowableResolver 处理请求异常
                method.takeIf { it.isSuspendMethod() }?.getSuspendReturnType()?.let { returnType ->
                    ThrowableResolverFactory.getThrowableResolver(returnType)?.let { resolver ->
                        val index = args.lastIndex
                        // A suspend method's Continuation is its last argument; wrapping the
                        // intercepted one makes the resolver's result resume through the caller's
                        // dispatcher.
                        val continuation = args.last() as Continuation<Any>
                        args.updateAt(index, FakeSuccessContinuationWrapper(continuation.intercepted(), resolver))
                    }
                }
                // Delegates to Retrofit with the args array as modified above.
                retrofitHandler?.invoke(proxy, method, args)
            } as IMemberService
        } else {
            service
        }
    }

    /**
     * 获取另一个监护人同意孩子端数据授权时占位符显示内容
     * @param bean 单个内容订阅指令
     * @param guardianName 监护人名称
     */
    private fun getMessageStringForChildAnotherSubscribe(
            bean: InstructionAnotherSubscribeForChildBean,
            guardianName: String,
    ) = when (bean.subscribeContent) {
            // Each subscribeContent code from 1 to 7 picks its own template; codes 2, 3, 6 and 7
            // also choose between two variants through getResIdByOs.
            1 -> context.resources.getString(R.string.notification_title_reply_for_child_by_another_apply_1, guardianName)
            2 -> context.resources.getString(getResIdByOs(context,
                    R.string.notification_title_reply_for_child_by_another_apply_5,
                    R.string.notification_title_reply_for_child_by_another_apply_5_14), guardianName)
            3 -> context.resources.getString(getResIdByOs(context,
                    R.string.notification_title_reply_for_child_by_another_apply_2,
                    R.string.notification_title_reply_for_child_by_another_apply_2_14), guardianName)
            4 -> context.resources.getString(R.string.notification_title_reply_for_child_by_another_apply_7, guardianName)
            5 -> context.resources.getString(R.string.notification_title_reply_for_child_by_another_apply_4, guardianName)
            6 -> context.resources.getString(getResIdByOs(context,
                    R.string.notification_title_reply_for_child_by_another_apply_6,
                    R.string.notification_title_reply_for_child_by_another_apply_6_14), guardianName)
            7 -> context.resources.getString(getResIdByOs(context,
                    R.string.notification_title_reply_for_child_by_another_apply_3,
                    R.string.notification_title_reply_for_child_by_another_apply_3_14), guardianName)
            else -> ""
        }

    /**
     * The title is set before parsing, so a bean that fails to parse leaves the new title with
     * whatever mMessage already held; the returned result is the same in every case.
     */
    override fun dealInstruction(instruction: Instruction): ProcessResult {
        instruction.senderData?.let {
            mTitle = context.resources.getString(R.string.notification_data_share_guardian_agree_title)

            instruction.senderData?.let { data ->
                val instructionAnsSubscribeEntity = NotificationGsonUtils.formatInstructionAnotherSubscribeForChild(data)
                instructionAnsSubscribeEntity?.also {
                    // Without an avatar, the text depends only on the code and the sender's name.
                    // A null senderUsername leaves mMessage unchanged, and a code outside 1..7
                    // yields an empty message.
                    if (it.guardianAvatarUrl.isNullOrEmpty()) {
                        // 不显示头像 只显示文案
                        val mAccount = instruction.senderUsername
                        if (null != mAccount) {
                            mMessage = getMessageStringForChildAnotherSubscribe(it, mAccount)
                        }
                    } else {
                        val message = if (it.firstShare) {
                            context.resources.getString(R.string.notification_data_share_guardian_agree_content,
                                    it.guardianUsername, instruction.senderUsername)
                        } else {
                            // XOR keeps the bits that differ between the new and old masks, e.g.
                            // new 7 and old 3 give 4, so only the changed share types are named.
                            val subscribeContent = it.subscribeContent xor it.oldSubscribeContent
                            // The old fitness value goes in as the second argument and the new one
                            // as the third.
                            val fitnessSubscribe = it.oldFitnessSubscribe
                            val fitnessSubscribeChanged = it.fitnessSubscribe
                            val subscribeName = NotificationStringUtils.getShareDataType(subscribeContent, fitnessSubscribe, fitnessSubscribeChanged)
                            context.resources.getString(R.string.notification_detail_data_share_request_share_agree_content,
                                    it.guardianUsername, subscribeName)
                        }

                        mMessage = message
                    }
                    // 录入授权关系
                    GlobalScope.launch {
                        // senderUserId must be non-null here; otherwise the !! throws before
                        // either write happens.
                        val followPermission = FollowPermission(instruction.familyId, OpenIdManager.getVaidString(false), instruction.senderUserId!!,
                                it.subscribeContent)
                        // Runs before the insert in the same coroutine, so the status update
                        // always precedes storing the permission.
                        usagePermissionCheck?.updateInstructionStatus(
                                context,
                                followPermission.familyId,
                                followPermission.vaid,
                                followPermission.observerUserId,
                                followPermission.followContent)
                        FollowPermissionManager.insertPermission(followPermission)
                    }

                }

                //记录数据请求授权时间
                GlobalScope.launch(Dispatchers.IO) {
                    // The key joins the constant's name and the sender id, so each sender keeps
                    // one timestamp that is overwritten by each later agreement; a null id
                    // produces a key ending in "null".
                    dataStore.saveData(longPreferencesKey(PreferenceKeys.SHARE_DATA_HISTORY.name + ":" + instruction.senderUserId),
                            System.currentTimeMillis())
                }
                // Runs whenever senderData is present, even if parsing failed, and is not ordered
                // against the coroutines launched above.
                checkedHealthDataPermission()
            }
        }


        // Both outcomes, a parsed bean or a parse failure, return this same result.
        return ProcessResult(true, 6)
    }

    /**
     * ORs together the fitnessSubscribe values of every listed permission whose subscribeContent
     * has bit 0x08 set; e.g. items with 0x01 and 0x04 give 0x05.
     */
    private fun checkedHealthDataPermission() {
        GlobalScope.launch(Dispatchers.IO) {
            var healthData = 0
            // Goes through the wrapped memberService, so the continuation it suspends on is the
            // resolver wrapper.
            val response = memberService.queryListedFollowPermissionFitness().toBaseResponse()
            val listdFollowContentResponse = response?.data
            listdFollowContentResponse?.let {
                val fritnessData = it.filter { item -> item.subscribeContent and 0x08 == 0x08 }
                fritnessData.forEach { fitness ->
                    healthData = fitness.fitnessSubscribe or healthData
                }
            }
            // A null response or null data leaves healthData at 0, and 0 is still stored.
            GlobalDataRepository.getInstance().setHealthDataShared(healthData)
        }
    }


}
