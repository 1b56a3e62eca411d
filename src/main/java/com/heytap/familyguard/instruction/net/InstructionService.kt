/*
 * Declares Retrofit suspend POST endpoints to fetch unhandled instructions or one instruction by
 * ID, report a processing status and query a status; each returns a Response wrapping
 * BaseResponse, so callers check HTTP success before reading the body.
 */
package com.heytap.familyguard.instruction.net

import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.instruction.net.request.InstructionId
import com.heytap.familyguard.instruction.net.request.InstructionProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.instruction.net.response.InstructionStatusResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * @Description 指令相关服务
 */
interface InstructionService {

    @POST("/core/instruction/v1/get-all-unhandled")
    suspend fun queryUnhandledInstruction(): Response<BaseResponse<List<Instruction>>>

    /**
     * Sends the ID as an object in the request body, not as a path or query parameter.
     */
    @POST("/core/instruction/v1/find-by-instruction")
    suspend fun queryInstructionDetail(
        @Body instructionId: InstructionId
    ): Response<BaseResponse<Instruction>>

    @POST("/core/instruction/v1/status/update")
    suspend fun updateInstructionStatus(
        @Body request: InstructionProcessResult
    ): Response<BaseResponse<Unit>>

    /**
     * Takes the same request body as updateInstructionStatus but posts to an abnormal-scene path
     * and expects an untyped payload.
     */
    @POST("/core/abnormal-scene/v1/instruction/update-status")
    suspend fun updateInstructionStatusIgnoreAccount(
        @Body request: InstructionProcessResult
    ): Response<BaseResponse<Any>>

    /**
     * 查询指令的处理状态
     */
    @POST("/core/instruction/v1/status/query")
    suspend fun queryInstructionStatus(@Body instruction: InstructionId): Response<BaseResponse<InstructionStatusResponse>>

}
