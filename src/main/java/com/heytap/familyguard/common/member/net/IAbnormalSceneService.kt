/*
 * Retrofit endpoints for abnormal-scene app status: one POST fetches status for a request, the
 * other uploads a status bean. Both are suspend calls returning the raw Response, so callers check
 * the HTTP result before reading the BaseResponse body.
 */
package com.heytap.familyguard.common.member.net

import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.member.bean.AbnormalAppStatusBean
import com.heytap.familyguard.common.member.bean.GetAbnormalAppStatusRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface IAbnormalSceneService {

    @POST("/core/abnormal-scene/v1/observer/get-abnormal")
    suspend fun queryAbnormalSceneAppStatus(@Body request: GetAbnormalAppStatusRequest): Response<BaseResponse<AbnormalAppStatusBean>>

    @POST("/receiver/abnormal-scene/v1/client/upload-abnormal")
    suspend fun uploadAbnormalSceneAppStatus(@Body bean: AbnormalAppStatusBean): Response<BaseResponse<Any>>
}
