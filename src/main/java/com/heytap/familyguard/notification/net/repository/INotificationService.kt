/*
 * Groups the guard, note and apply message list calls in one Retrofit interface, each posting the
 * same NotificationQueryRequest shape and returning a raw Response holding a list of
 * NotificationQueryResponse. The paths are the same as those of the single-endpoint interfaces in
 * this package, so either form reaches the same server routes.
 */
package com.heytap.familyguard.notification.net.repository

import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.notification.net.bean.NotificationQueryRequest
import com.heytap.familyguard.notification.net.bean.NotificationQueryResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface INotificationService {
    /**
     * 查询安全消息
     */
    @POST("/core/mailbox/v1/list-guard-msg")
    suspend fun queryNotificationGuardList(@Body request: NotificationQueryRequest): Response<BaseResponse<List<NotificationQueryResponse>>>

    /**
     * 查询留言消息
     */
    @POST("/core/mailbox/v1/list-note-msg")
    suspend fun queryNotificationMessageList(@Body request: NotificationQueryRequest): Response<BaseResponse<List<NotificationQueryResponse>>>

    /**
     * 查询通知的请求
     */
    @POST("/core/mailbox/v1/list-apply-msg")
    suspend fun queryNotificationRequestList(@Body request: NotificationQueryRequest): Response<BaseResponse<List<NotificationQueryResponse>>>
}
