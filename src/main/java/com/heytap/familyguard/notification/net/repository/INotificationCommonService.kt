/*
 * Declares Retrofit suspend endpoints for mailbox notifications: marking messages read, deleting
 * them, fetching unread info, looking up the message tied to an instruction, and reporting a
 * permission change. Each call returns the raw Retrofit Response, so callers must check the HTTP
 * status before unwrapping the BaseResponse body. The instructionId query uses encoded = true, so
 * Retrofit puts the value into the URL without URL-encoding it.
 */
package com.heytap.familyguard.notification.net.repository

import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.notification.net.bean.NotificationOperateRequest
import com.heytap.familyguard.notification.net.bean.NotificationQueryResponse
import com.heytap.familyguard.notification.net.bean.NotifyPermissionChangeRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface INotificationCommonService {
    /**
     * notification operation
     */
    @POST("/core/mailbox/v1/msg-read")
    suspend fun uploadNotificationInfo(@Body request: NotificationOperateRequest): Response<BaseResponse<Any>>

    /**
     * Delete the notification
     */
    @POST("/core/mailbox/v1/msg-delete")
    suspend fun deleteNotification(@Body request: NotificationOperateRequest): Response<BaseResponse<Any>>

    /**
     * query unread notification info
     */
    @POST("/core/mailbox/v1/get-unread-msg-info")
    suspend fun queryUnreadNotificationType(): Response<BaseResponse<Int>>

    /**
     * query notification corresponding to instruction id
     * @param instructionId : String
     */
    @POST("/core/mailbox/v1/find-by-instruction")
    suspend fun queryNotification(@Query("instructionId", encoded = true) instructionId: String): Response<BaseResponse<NotificationQueryResponse>>

    /**
     * Posts the permission change body; the payload is typed Any, so no specific result data is
     * parsed from it.
     */
    @POST("/core/permission/v1/client/permission-changed")
    suspend fun notificationPermissionChanged(@Body request: NotifyPermissionChangeRequest): Response<BaseResponse<Any>>
}
