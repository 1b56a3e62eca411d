/*
 * Declares one Retrofit call that posts a NotificationQueryRequest to the apply-message list
 * endpoint and returns the raw Response wrapping a list of NotificationQueryResponse items, whose
 * HTTP status the caller checks.
 */
package com.heytap.familyguard.notification.net.repository

import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.notification.net.bean.NotificationQueryRequest
import com.heytap.familyguard.notification.net.bean.NotificationQueryResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface INotificationRequestService {

    /**
     * 查询通知的请求
     */
    @POST("/core/mailbox/v1/list-apply-msg")
    suspend fun queryNotificationRequestList(@Body request: NotificationQueryRequest): Response<BaseResponse<List<NotificationQueryResponse>>>
}
