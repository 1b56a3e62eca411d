/*
 * Gives single access to the leave-message endpoints through a Retrofit service wrapped in a
 * dynamic proxy. For each suspend call whose return type has a throwable resolver, the proxy swaps
 * the last argument, the continuation, for a FakeSuccessContinuationWrapper and then hands the
 * call to Retrofit's own handler. Create, delete and query turn the Response into callback calls:
 * a non-2xx status reports the HTTP code, a successful body reports data and/or the body code, and
 * a failed body reports its code. The update call returns the body instead, and the one instance
 * is built lazily through the companion.
 */
package com.heytap.familyguard.leavemessage.network

import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.network.proxy.FakeSuccessContinuationWrapper
import com.heytap.familyguard.common.network.proxy.ThrowableResolverFactory
import com.heytap.familyguard.common.network.proxy.getSuspendReturnType
import com.heytap.familyguard.common.network.proxy.isSuspendMethod
import com.heytap.familyguard.common.network.proxy.updateAt
import com.heytap.familyguard.leavemessage.network.LeaveMessageConstant.CODE_RESPONSE_SUCCESS
import com.heytap.familyguard.leavemessage.network.bean.CreateLeaveMessage
import com.heytap.familyguard.leavemessage.network.bean.DeleteLeaveMessage
import com.heytap.familyguard.leavemessage.network.bean.NoteInfoVO
import com.heytap.familyguard.leavemessage.network.bean.QuerySendNotes
import com.heytap.familyguard.leavemessage.network.bean.UpdateRemindMethod
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import retrofit2.Response

class LeaveMessageRepository private constructor() {
    /**
     * Built once per repository; the fallback keeps the plain Retrofit service when the proxy
     * handler cannot be read.
     */
    private val leaveMessageService: LeaveMessageService =
        ApiService.instance.retrofit.create(LeaveMessageService::class.java).run {
            // retrofit 原始的 InvocationHandler
            var retrofitHandler: InvocationHandler? = null
            // Proxy.getInvocationHandler throws IllegalArgumentException for a non-proxy object,
            // so the failure is logged rather than thrown.
            runCatching {
                retrofitHandler = Proxy.getInvocationHandler(this)
            }.onFailure {
                OppoLog.e("proxyRetrofit", "throw " + it.message)
            }
            // When the handler is null, the proxy step is skipped and calls go straight to the
            // Retrofit object.
            if (retrofitHandler != null) {
                Proxy.newProxyInstance(
                    LeaveMessageService::class.java.classLoader,
                    arrayOf(LeaveMessageService::class.java)
                ) { proxy, method, args ->
                    // 只代理suspend方法
                    if (method.isSuspendMethod()) {
                        // With a null return type, or no resolver for it, args stay untouched and
                        // Retrofit sees the original continuation.
                        method.getSuspendReturnType()?.let { returnClass ->
                            // 拿到到返回类型，拿到对应类型的解析器
                            val throwableResolver = ThrowableResolverFactory.getThrowableResolver(returnClass)
                            // 如果解析器不为空，就替换原始方法的args中的原始continuation
                            // 只代理拿到解析器的方法(只代理continuation的方法)
                            throwableResolver?.let {
                                // 原始continuation
                                val originContinuation = args.last() as Continuation<Any>
                                // 拿到拦截后的continuation并用最后一个元素替换掉原始continuation
                                args.updateAt(
                                    args.lastIndex,
                                    FakeSuccessContinuationWrapper(originContinuation.intercepted(), it)
                                )
                            }
                        }
                    }
                    // Every call, changed or not, is forwarded with the same proxy, method and
                    // args so Retrofit builds and runs the HTTP request.
                    retrofitHandler?.invoke(proxy, method, args)
                } as LeaveMessageService
            } else {
                this
            }
        }

    /**
     * 创建留言
     */
    suspend fun createLeaveMessage(createLeaveMessage: CreateLeaveMessage, back: ICreateMessageCallBack) {
        val response = leaveMessageService.createLeaveMessage(createLeaveMessage)
        // isSuccessful means an HTTP 2xx status; for example, a 500 reaches the else branch and
        // reports 500.
        if (response.isSuccessful) {
            val body = response.body()
            // A 2xx response with a null body makes no callback at all.
            if (body != null) {
                if (body.isSuccessful()) {
                    body.data?.let {
                        back.onMessageInfoResult(it)
                    }
                    // The code is reported after the data, so on success the caller gets both,
                    // data first.
                    back.onCreateMessageCodeResult(body.code)
                } else {
                    back.onCreateMessageCodeResult(body.code)
                }
            }
        } else {
            back.onCreateMessageCodeResult(response.code())
        }
    }

    /**
     * 删除留言
     */
    suspend fun deleteLeaveMessage(deleteMessageIdList: List<String>, back: IDeleteMessageCallBack) {
        val deleteLeaveMessage = DeleteLeaveMessage()
        deleteLeaveMessage.noteIds = deleteMessageIdList
        val response = leaveMessageService.deleteLeaveMessage(deleteLeaveMessage)
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                if (body.isSuccessful()) {
                    // On success the caller always receives 0, whatever code the body carried.
                    back.onDeleteMessageCodeResult(CODE_RESPONSE_SUCCESS)
                } else {
                    back.onDeleteMessageCodeResult(body.code)
                }
            }
        } else {
            back.onDeleteMessageCodeResult(response.code())
        }
    }

    /**
     * 获取留言
     */
    suspend fun queryCreateLeaveMessage(querySendNotes: QuerySendNotes, back: IQueryMessageCallBack) {
        val response = leaveMessageService.queryCreateLeaveMessage(querySendNotes)
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                if (body.isSuccessful()) {
                    // The let returns Unit, which is non-null, so the elvis branch runs only when
                    // data is null and then reports the body code.
                    body.data?.let {
                        back.onMessageListResult(it)
                    } ?: back.onMessageInfoCodeResult(body.code)
                } else {
                    back.onMessageInfoCodeResult(body.code)
                }
            }
        } else {
            back.onMessageInfoCodeResult(response.code())
        }
    }

    /**
     * 修改留言提醒方式
     */
    suspend fun updateLeaveMessageRemindMethod(updateRemindMethod: UpdateRemindMethod): BaseResponse<Any>? {
        val response = leaveMessageService.updateLeaveMessageRemindMethod(updateRemindMethod)
        if (response.isSuccessful) {
            // The result is null for a non-2xx status, and can also be null for a 2xx with an
            // empty body.
            return response.body()
        }
        return null
    }

    interface IQueryMessageCallBack {
        /**
         * The code is nullable because it passes through the body's code unchanged.
         */
        fun onMessageInfoCodeResult(code: Int?)
        fun onMessageListResult(list: MutableList<NoteInfoVO>)
    }

    interface ICreateMessageCallBack {
        fun onCreateMessageCodeResult(code: Int?)
        /**
         * Called only for a successful body with non-null data, and always before
         * onCreateMessageCodeResult.
         */
        fun onMessageInfoResult(noteInfoVO: NoteInfoVO)
    }

    interface IDeleteMessageCallBack {
        /**
         * Receives 0 on success, otherwise the body code or the HTTP status.
         */
        fun onDeleteMessageCodeResult(code: Int?)
    }

    companion object {
        private const val TAG = "LeaveMessageRepository"

        /**
         * The constructor is private, so this lazily created value is the only instance.
         */
        val instance: LeaveMessageRepository by lazy {
            LeaveMessageRepository()
        }
    }
}
