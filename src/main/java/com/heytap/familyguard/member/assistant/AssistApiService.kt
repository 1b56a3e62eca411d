/*
 * Retrofit API with one suspending POST that sends AssistantParams as the request body and returns
 * the full HTTP Response around the status result.
 */
package com.heytap.familyguard.member.assistant

import com.heytap.familyguard.common.bean.network.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AssistApiService {
    @POST("/core/instruction/v1/remote-assistance/status/update")
    suspend fun updateInstructionStatus(@Body params: AssistantParams): Response<BaseResponse<AssistantStatusResult>>
}
