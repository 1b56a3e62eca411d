/*
 * Fetches instruction details, status and the list of unhandled instructions from a network
 * service, and reports each instruction's execution status back. Every method shares one lazily
 * built service instance and converts the raw reply with toBaseResponse. When the created service
 * is a dynamic proxy, its handler is wrapped: for suspend methods whose return type has a
 * throwable resolver, the trailing continuation is replaced by a FakeSuccessContinuationWrapper
 * before the call is handed on to the original handler.
 */
package com.heytap.familyguard.instruction.repository

import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.toSensitiveLog
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.network.proxy.FakeSuccessContinuationWrapper
import com.heytap.familyguard.common.network.proxy.ThrowableResolverFactory
import com.heytap.familyguard.common.network.proxy.getSuspendReturnType
import com.heytap.familyguard.common.network.proxy.isSuspendMethod
import com.heytap.familyguard.common.network.proxy.updateAt
import com.heytap.familyguard.instruction.net.InstructionService
import com.heytap.familyguard.instruction.net.request.InstructionId
import com.heytap.familyguard.instruction.net.request.InstructionProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.instruction.net.response.InstructionStatusResponse
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

class InstructionRepository {
    companion object {
        const val TAG = "InstructionRepository"
    }

    /**
     * Built once, on first access. If getInvocationHandler throws because the object is not a
     * proxy, the error is logged and the unwrapped service is used as is.
     */
    private val instructionService by lazy {
        var service = ApiService.create(InstructionService::class.java)
        var retrofitHandler: InvocationHandler? = null
        runCatching {
            retrofitHandler = Proxy.getInvocationHandler(service)
        }.exceptionOrNull()?.let {
            OppoLog.e("proxyRetrofit", "throw " + it.message)
        }
        if (retrofitHandler != null) {
            // Wrap the Retrofit handler so suspend calls resume through a resolver for thrown errors
            service = Proxy.newProxyInstance(
                InstructionService::class.java.classLoader,
                arrayOf(InstructionService::class.java),
                InvocationHandler { proxy, method, args ->
                    method.takeIf { it.isSuspendMethod() }
                        ?.getSuspendReturnType()
                        ?.let { ThrowableResolverFactory.getThrowableResolver(it) }
                        ?.let { resolver ->
                            val continuation = args.last() as Continuation<Any>
                            // A suspend method's continuation is always its last JVM argument, so
                            // it is swapped in place. intercepted() makes it resume through the
                            // caller's dispatcher. Methods without a resolver keep their arguments
                            // unchanged.
                            args.updateAt(
                                args.lastIndex,
                                FakeSuccessContinuationWrapper(continuation.intercepted(), resolver)
                            )
                        }
                    // The original handler receives the possibly modified arguments, and its
                    // return value is passed back untouched.
                    retrofitHandler?.invoke(proxy, method, args)
                }
            ) as InstructionService
        }
        service
    }

    /**
     * Unlike the other queries, this one has no null check, so it relies on the service reply
     * being non-null.
     */
    suspend fun queryInstructionDetail(instructionId: String): BaseResponse<Instruction>? {
        return instructionService.queryInstructionDetail(InstructionId(instructionId)).toBaseResponse()
    }

    /**
     * Returns null when queryInstructionStatus yields null.
     */
    suspend fun queryInstructionResult(instructionId: String): BaseResponse<InstructionStatusResponse>? {
        return instructionService?.let {
            val result = InstructionId(instructionId)
            it.queryInstructionStatus(result)?.toBaseResponse()
        }
    }

    /**
     * 查询未处理的指令
     */
    suspend fun queryUnhandledInstruction(): List<Instruction> {
        // A missing reply or missing data produces an empty list, never null. The log lists each
        // instruction on its own line, each passed through toSensitiveLog.
        val instructions = instructionService?.queryUnhandledInstruction()?.toBaseResponse()
        OppoLog.d(TAG, "queryUnhandledInstruction  " + instructions?.data?.joinToString("\n") {
            it.toString().toSensitiveLog().orEmpty()
        })
        return instructions?.data ?: emptyList()
    }

    /**
     * 上报指令结果
     * @param instructionId 指令ID
     * @param status 执行状态
     */
    suspend fun updateInstructionStatus(
        instructionId: String,
        status: Int
    ): BaseResponse<Unit>? {
        // The request carries the id and the caller's status code. The method returns null if the
        // service reply is null.
        return instructionService?.let {
            val result = InstructionProcessResult(instructionId, status)
            it.updateInstructionStatus(result)?.toBaseResponse()
        }
    }

    suspend fun updateInstructionStatusIgnoreAccount(
        instructionId: String,
        status: Int
    ) : BaseResponse<Any>? {
        // Same request shape as updateInstructionStatus, but sent to the account-independent
        // endpoint, with the data typed as Any.
        val result = InstructionProcessResult(instructionId, status)
        return instructionService.updateInstructionStatusIgnoreAccount(result)?.toBaseResponse()
    }
}
