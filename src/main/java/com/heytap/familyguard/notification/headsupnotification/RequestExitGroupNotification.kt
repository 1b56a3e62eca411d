/*
 * Shows a heads-up notification asking a manager to refuse or approve a member's request to leave
 * the family group, then carries out the answer. dealInstruction fills the title and message from
 * the instruction. dealOperation maps the pressed button to a status code and, on the IO
 * dispatcher, fetches the family's manager message list. It then finds the sender's QUIT message,
 * calls reject or pass on the service and reports the status. The service is a Retrofit client
 * that may be wrapped in a second dynamic proxy, which swaps the continuation of some suspend
 * calls.
 */
package com.heytap.familyguard.notification.headsupnotification

import com.heytap.familyguard.account.entity.CommonFamilyIdParams
import com.heytap.familyguard.account.entity.GroupExitManagerParams
import com.heytap.familyguard.account.network.IManagerService
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.network.proxy.FakeSuccessContinuationWrapper
import com.heytap.familyguard.common.network.proxy.ThrowableResolverFactory
import com.heytap.familyguard.common.network.proxy.getSuspendReturnType
import com.heytap.familyguard.common.network.proxy.isSuspendMethod
import com.heytap.familyguard.common.network.proxy.updateAt
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.member.manager.MemberCardSortManager
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RequestExitGroupNotification : BaseFamilyNotification() {

    companion object {
        const val MESSAGE_TYPE_QUIT = "QUIT"
    }

    /**
     * Created on first use. Proxy.getInvocationHandler throws when the object is not a proxy
     * instance; in that case the error is logged, the handler stays null and the plain Retrofit
     * service is returned unwrapped.
     */
    private val groupManagerService: IManagerService by lazy {
        val service = ApiService.instance.retrofit.create(IManagerService::class.java)
        var retrofitHandler: InvocationHandler? = null
        runCatching {
            retrofitHandler = Proxy.getInvocationHandler(service)
        }.exceptionOrNull()?.let {
            OppoLog.e("proxyRetrofit", "throw ${it.message}")
        }
        if (retrofitHandler != null) {
            // Wraps the continuation of suspend calls that have a ThrowableResolver before Retrofit handles them
            Proxy.newProxyInstance(
                IManagerService::class.java.classLoader,
                arrayOf(IManagerService::class.java)
            ) { proxy, method, args ->
                method.takeIf { it.isSuspendMethod() }?.getSuspendReturnType()?.let { returnType ->
                    ThrowableResolverFactory.getThrowableResolver(returnType)?.let { resolver ->
                        val index = args.lastIndex
                        // A suspend method receives its Continuation as its last argument, so
                        // args.last() is cast, and intercepted() binds it to the caller's
                        // dispatcher before it is wrapped.
                        @Suppress("UNCHECKED_CAST")
                        val continuation = (args.last() as Continuation<Any>).intercepted()
                        args.updateAt(index, FakeSuccessContinuationWrapper(continuation, resolver))
                    }
                }
                // Delegates to Retrofit's own handler with the args array, which holds the wrapper
                // only when a resolver was found; other methods pass through unchanged.
                retrofitHandler?.invoke(proxy, method, args)
            } as IManagerService
        } else {
            service
        }
    }

    init {
        // Button order matters: dealOperation treats index 0 as this refuse button and any other
        // index as agree.
        mNotificationButtonList.apply {
            add(object : FamilyNotificationButton(R.string.notification_refuse) {
            })
            add(object : FamilyNotificationButton(R.string.notification_agree) {
            })
        }
    }

    /**
     * Texts are filled only when senderData is present; the result is ProcessResult(true, -1)
     * either way.
     */
    override fun dealInstruction(instruction: Instruction): ProcessResult {
        instruction.senderData?.run {
            NotificationGsonUtils.formatInstructionRequestExit(this)
            mTitle = context.resources.getString(R.string.notification_detail_exit_group_title)
            mMessage =
                context.resources.getString(R.string.notification_detail_group_tips, instruction.senderUsername)
        }

        return ProcessResult(true, -1)
    }

    override fun dealOperation(btnType: Int, instruction: Instruction) {
        // Refuse (0) maps to status 5; agree or any other index maps to 6, so btnType 1 gives 6.
        val btnStatus = when (btnType) {
            0 -> 5
            else -> 6
        }
        GlobalScope.launch(Dispatchers.IO) {
            // answer or not is same
            val params = CommonFamilyIdParams(instruction.familyId)
            val response = groupManagerService.requestManagerMessageList(params)

            // A failed HTTP response still reports the button's status, so the instruction is
            // closed even though no reject or pass request was sent.
            if (!response.isSuccessful) {
                InstructionManager.reportInstructionStatus(instruction.instructionId, btnStatus)
                return@launch
            }
            val list = response.body()?.data

            // A null or empty list is treated as the group already having been exited: a toast is
            // posted on the main dispatcher and status 7 is reported instead of btnStatus.
            if (null == list || list.isEmpty()) {
                GlobalScope.launch(Dispatchers.Main) {
                    CancelPrevToast.toast(context, R.string.notification_detail_group_exited)
                }
                InstructionManager.reportInstructionStatus(instruction.instructionId, 7)
                return@launch
            } else {
                // Only the first QUIT message whose memberId equals the sender's user id is acted
                // on, because return@launch ends the loop after it; if none matches, no status is
                // reported.
                list.forEach { manager ->
                    if (MESSAGE_TYPE_QUIT == manager.messageType) {
                        instruction.senderUserId?.let { uid ->
                            if (manager.memberId == instruction.senderUserId) {
                                when (btnType) {
                                    0 -> {
                                        val rejectQuit = GroupExitManagerParams(instruction.familyId, manager.messageId)
                                        groupManagerService.requestRejectQuit(rejectQuit)
                                    }
                                    else -> {
                                        // 删除所有隐藏的昵称
                                        MemberCardSortManager.updateHideList(uid, ArrayList())
                                        //删除排序
                                        MemberCardSortManager.updateSortedPosition(uid, ArrayList<Int>())
                                        // Before the quit is passed, the sender's stored hide list
                                        // and sort order are emptied and the upload time is set to
                                        // the current time.
                                        MemberCardSortManager.updateUploadTime(uid, System.currentTimeMillis())
                                        val passQuit = GroupExitManagerParams(instruction.familyId, manager.messageId)
                                        groupManagerService.requestPassQuit(passQuit)
                                    }
                                }
                                InstructionManager.reportInstructionStatus(instruction.instructionId, btnStatus)
                                return@launch
                            }
                        }
                    }
                }
            }
        }
        // Runs right after the coroutine is launched, so the notification is removed without
        // waiting for the network calls.
        cancelNotification(instruction)
    }

}
