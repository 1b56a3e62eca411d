/*
 * Shared constants for the leave-message network code: a delete status, the success response code,
 * string keys, load-state codes, a page size and the relative endpoint paths that the @POST
 * annotations in LeaveMessageService are built from.
 */
package com.heytap.familyguard.leavemessage.network

object LeaveMessageConstant {
    const val STATUS_FOR_DELETE_START = 1
    /**
     * deleteLeaveMessage passes this value to its callback on success, in place of the body's own
     * code.
     */
    const val CODE_RESPONSE_SUCCESS = 0

    const val LEAVE_MESSAGE_FAMILY_ID = "leave_message_family_id"
    const val LEAVE_MESSAGE_RECEIVER_USER_ID = "leave_message_receiver_user_id"
    /**
     * Keys 10 to 15 are the plain field names of a note result, unlike the prefixed keys above.
     */
    const val LEAVE_MESSAGE_RESULT_NOTE_ID = "noteId"
    const val LEAVE_MESSAGE_RESULT_CREATE_TIME = "createTime"
    const val LEAVE_MESSAGE_RESULT_CONTENT = "content"
    const val LEAVE_MESSAGE_RESULT_REPEAT_FREQUENCY = "repeatFrequency"
    const val LEAVE_MESSAGE_RESULT_END_TIME = "endTime"
    const val LEAVE_MESSAGE_RESULT_REMIND_TIME = "remindTime"

    //状态码
    const val STATE_LOADING = 4 //loading
    /**
     * 4, 5 and 6 form one loading, success and failure set of state codes.
     */
    const val STATE_LOAD_SUCCESS = 5 //Load成功
    const val STATE_LOAD_FAIL = 6 //Load失败

    const val PER_PAGE_SIZE = 10

    //创建留言
    const val CREATED_LEAVE_MESSAGE = "/core/note/v1/create"

    //获取留言列表
    const val QUERY_CREATED_LEAVE_MESSAGE = "/core/note/v1/query-send-notes"

    //删除留言
    const val DELETE_LEAVE_MESSAGE = "/core/note/v1/delete"

    //修改留言提醒方式
    const val UPDATE_LEAVE_MESSAGE_REMIND_METHOD = "/core/note/v1/update-remind-method"
}
