package com.heytap.familyguard.leavemessage.network

import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.leavemessage.network.LeaveMessageConstant.CREATED_LEAVE_MESSAGE
import com.heytap.familyguard.leavemessage.network.LeaveMessageConstant.DELETE_LEAVE_MESSAGE
import com.heytap.familyguard.leavemessage.network.LeaveMessageConstant.QUERY_CREATED_LEAVE_MESSAGE
import com.heytap.familyguard.leavemessage.network.LeaveMessageConstant.UPDATE_LEAVE_MESSAGE_REMIND_METHOD
import com.heytap.familyguard.leavemessage.network.bean.CreateLeaveMessage
import com.heytap.familyguard.leavemessage.network.bean.DeleteLeaveMessage
import com.heytap.familyguard.leavemessage.network.bean.NoteInfoVO
import com.heytap.familyguard.leavemessage.network.bean.QuerySendNotes
import com.heytap.familyguard.leavemessage.network.bean.UpdateRemindMethod
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 留言相关网络请求
 */
interface LeaveMessageService {
    /**
     * 创建留言
     */
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST(CREATED_LEAVE_MESSAGE)
    suspend fun createLeaveMessage(@Body createLeaveMessage: CreateLeaveMessage): Response<BaseResponse<NoteInfoVO>>

    /**
     * 删除留言
     */
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST(DELETE_LEAVE_MESSAGE)
    suspend fun deleteLeaveMessage(@Body deleteLeaveMessage: DeleteLeaveMessage): Response<BaseResponse<Any>>

    /**
     * 获取留言
     */
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST(QUERY_CREATED_LEAVE_MESSAGE)
    suspend fun queryCreateLeaveMessage(@Body querySendNotes: QuerySendNotes): Response<BaseResponse<MutableList<NoteInfoVO>>>

    /**
     * 修改留言提醒方式
     */
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST(UPDATE_LEAVE_MESSAGE_REMIND_METHOD)
    suspend fun updateLeaveMessageRemindMethod(@Body updateRemindMethod: UpdateRemindMethod): Response<BaseResponse<Any>>

}
