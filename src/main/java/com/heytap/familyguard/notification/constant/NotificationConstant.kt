/*
 * Collects the notification module's shared constants: intent extra keys and actions, category and
 * unread codes, button states and click result codes, numeric instruction types that identify each
 * kind of server message, server path fragments for the mailbox and permission endpoints, and
 * paging and request codes. It holds no state and only supplies fixed values, so every reader sees
 * the same numbers and strings.
 */
package com.heytap.familyguard.notification.constant

import androidx.annotation.Keep

@Keep
object NotificationConstant {
    const val NOTIFICATION_DETAIL_KEY = "notification_detail"
    /**
     * The source extra takes FROM_LIST (0) or FROM_NOTIFY (1).
     */
    const val NOTIFICATION_DETAIL_SOURCE = "notification_detail_source"
    const val NOTIFICATION_DETAIL_FROM_LIST = 0
    const val NOTIFICATION_DETAIL_FROM_NOTIFY = 1

    /**
     * Category codes run GUARD 0, REQUEST 1, MESSAGE 2 and do not line up with the unread codes
     * below, where MESSAGE is 1 and REQUEST is 2, so a value from one set cannot stand in for the
     * other.
     */
    const val NOTIFICATION_TYPE_MESSAGE = 2
    const val NOTIFICATION_TYPE_REQUEST = 1
    const val NOTIFICATION_TYPE_GUARD = 0

    /**
     * Unread codes are distinct powers of two, so they can be combined with or and tested with
     * and: MESSAGE or GUARD gives 5, and 5 and REQUEST gives 0.
     */
    const val NOTIFICATION_UNREAD_TYPE_MESSAGE = 1
    const val NOTIFICATION_UNREAD_TYPE_REQUEST = 2
    const val NOTIFICATION_UNREAD_TYPE_GUARD = 4

    /**
     * Button states are not ordered by meaning: REFUSED 0, AGREED 1, INVALID 2, VALID 3, GONE 4,
     * then the _ONE variants 5 and 6, so compare against the names rather than numeric ranges.
     */
    const val NOTIFICATION_BUTTON_STATUS_AGREED = 1
    const val NOTIFICATION_BUTTON_STATUS_REFUSED = 0
    const val NOTIFICATION_BUTTON_STATUS_VALID = 3
    const val NOTIFICATION_BUTTON_STATUS_INVALID = 2
    const val NOTIFICATION_BUTTON_STATUS_GONE = 4
    const val NOTIFICATION_BUTTON_STATUS_VALID_ONE = 5
    const val NOTIFICATION_BUTTON_STATUS_INVALID_ONE = 6

    /**
     * SUCCESS is 10000 and the failure codes count down from 9999, while DEFAULT at -10000 lies
     * outside both.
     */
    const val BUTTON_CLICK_CODE_SUCCESS = 10000
    const val BUTTON_CLICK_CODE_NO_PERMISSION = 9999
    const val BUTTON_CLICK_CODE_OPERATE_FAIL = 9998
    const val BUTTON_CLICK_CODE_MEMBER_EXIT = 9997
    const val BUTTON_CLICK_CODE_DEFAULT = -10000

    const val INSTRUCTION_TYPE_GUARD_MESSAGE = 102001        // 监护消息
    /**
     * Shares the value 102001 with INSTRUCTION_TYPE_GUARD_MESSAGE, so the two names match the same
     * instructions when compared.
     */
    const val INSTRUCTION_TYPE_MESSAGE_RECEIVE = 102001             // 收到消息
    const val INSTRUCTION_TYPE_GUARD_MESSAGE_DELETE = 102002       // 删除消息
    const val INSTRUCTION_TYPE_GUARD_MESSAGE_DELETE_MEMBER_EXIT = 104001       // 成员退群时删除其消息
    const val INSTRUCTION_TYPE_GUARD_MESSAGE_ON = 102003       // 开启消息

    const val GUARD_SECURITY_VIRUS_VIRUS = 0 // 病毒
    const val GUARD_SECURITY_VIRUS_INSTALL_APPLICATION = 1 // 其他应用安装应用
    const val GUARD_SECURITY_FRAUD_CALL = 2 // 未知号码通话
    const val GUARD_SECURITY_FRAUD_RECV_CALL = 3 // 疑似诈骗来电
    const val GUARD_SECURITY_FUNDS_BANK = 4 // 营业性钓鱼网站
    const val GUARD_SECURITY_FRAUD_SEND_MMS = 5 // 诈骗链接短信
    const val GUARD_SECURITY_FUNDS_PAY = 6 // 个人收款
    const val GUARD_SECURITY_FRAUD_STATION = 7 // 伪基站
    const val GUARD_SECURITY_FUNDS_SEND_MMS = 8 // 转账短信

    const val INSTRUCTION_TYPE_TUMBLE_REMINDER = 253101         // 跌倒提醒

    const val INSTRUCTION_TYPE_HEART_ABNORMAL = 253102          // 心率异常

    const val INSTRUCTION_TYPE_VIDEO_CALL_INVITE = 231201          // 视频通话邀请
    const val INSTRUCTION_TYPE_VIDEO_CALL_INVITE_FEEDBACK = 231202

    const val INSTRUCTION_TYPE_REQUEST_REMOVE_LIMIT = 303205      // 申请解除限制
    const val INSTRUCTION_TYPE_RESPONSE_REMOVE_LIMIT = 302206      // 解除限制的回复
    const val INSTRUCTION_TYPE_REQUEST_SUBSCRIBE = 162201          // 申请订阅
    const val INSTRUCTION_TYPE_GUARD_INVITE = 174001      // 邀请
    const val INSTRUCTION_TYPE_GUARD_QUIT = 171003         // 退出监护群
    const val INSTRUCTION_TYPE_GUARD_DISSOLVE = 174004         // 解散监护群
    const val INSTRUCTION_TYPE_GUARD_JONE = 171207         // 加入监护群
    const val INSTRUCTION_TYPE_PHONE_INVITE_REJECT = 171206
    const val INSTRUCTION_TYPE_GUARD_SECURITY = 153120
    const val INSTRUCTION_TYPE_REQUEST_EXIT_GROUP = 171205
    const val INSTRUCTION_TYPE_REQUEST_EXIT_GROUP_MANAGER_ACCEPTED = 174010 // 管理员同意退群
    const val INSTRUCTION_TYPE_REQUEST_EXIT_GROUP_MANAGER_DECLINED = 174209 // 管理员拒绝退群

    const val INSTRUCTION_TYPE_REQUEST_DELAY_APP_TIME = 123224 // 即时申请延时
    const val INSTRUCTION_TYPE_REQUEST_SWITCH_APP_LIMIT_TIME = 123227 // 即时申请开关
    const val INSTRUCTION_TYPE_REQUEST_ADD_APP_LIMIT_TIME = 123213 // 即时申请新增
    const val INSTRUCTION_TYPE_REQUEST_CHANGE_APP_LIMIT_TIME = 123214 // 即时申请修改
    const val INSTRUCTION_TYPE_REQUEST_DELETE_APP_LIMIT_TIME = 123215 // 即时申请删除
    const val INSTRUCTION_TYPE_ADD_APP_LIMIT_INBOX = 122113 // inbox新增
    const val INSTRUCTION_TYPE_UPDATE_APP_LIMIT_INBOX = 122114 // inbox修改
    const val INSTRUCTION_TYPE_DELETE_APP_LIMIT_INBOX = 122115 // inbox删除
    const val INSTRUCTION_TYPE_SWITCH_APP_LIMIT_INBOX = 122128 // inbox开关
    const val INSTRUCTION_TYPE_MODIFY_DISABLED_TIME_INBOX = 132116 // inbox修改禁用时间
    const val INSTRUCTION_TYPE_REQUEST_ADD_DISABLE_TIME = 133225 // 即时申请新增禁用时间
    const val INSTRUCTION_TYPE_REQUEST_DELETE_DISABLE_TIME = 133226 // 即时申请删除禁用时间
    const val INSTRUCTION_TYPE_REQUEST_SWITCH_APP_LIMIT_TIME_CHANGED_PARENT = 122236 // 家长修改后子女的变更(开关)
    const val INSTRUCTION_TYPE_REQUEST_DELETE_PHONE_LIMIT_CHANGE_PARENT = 292211 // 家长修改后子女的变更(睡眠模式删除)
    const val INSTRUCTION_TYPE_REQUEST_PHONE_LIMIT_CHANGE_PARENT = 292210 // 家长修改后子女的变更(睡眠模式修改)
    const val INSTRUCTION_TYPE_REQUEST_ADD_DISABLE_TIME_CHANGED_PARENT = 132233 // 家长修改后子女的变更(禁用时间新增)
    const val INSTRUCTION_TYPE_REQUEST_ADMIN_TRANSFER = 174007 // 管理员转让
    const val INSTRUCTION_TYPE_REQUEST_CHANGE_APP_LIMIT_TIME_CHANGED_PARENT = 122237// 应用限额修改后子女的变更(修改)
    const val INSTRUCTION_TYPE_REQUEST_CHANGE_MUTI_APP_LIMIT_TIME_CHANGED_PARENT = 122238// 应用限额修改后子女的变更(批量修改)
    const val INSTRUCTION_TYPE_REQUEST_DELETE_APP_LIMIT_TIME_CHANGED_PARENT = 122239// 应用限额修改后子女的变更(删除)
    const val INSTRUCTION_TYPE_USAGE_NOTIFY_CHANGE_PERMISSION = 242202 // 使用通知权限变更

    /**
     * These two extras go with SECURITY_EVENT_WEB_ACTION; an intent sent with that action reaches
     * only components whose intent filter declares the identical string.
     */
    const val EXTRA_SECURITY_USER_ID = "extra_secure_event_userid"
    const val EXTRA_SECURE_EVENT_URL = "extra_secure_event_url"
    const val SECURITY_EVENT_WEB_ACTION = "com.oplus.familyguard.action.security_web"

    /**
     * When used as a NotificationManager id, a second post with 102 replaces the shown
     * notification instead of adding another.
     */
    const val NOTIFICATION_ID = 102
    /**
     * Distinct request codes (1000, 1001) are what let two PendingIntents with the same action
     * exist side by side, since differing extras alone do not make PendingIntents different.
     */
    const val BROADCAST_REQUEST_CODE0 = 1000
    const val BROADCAST_REQUEST_CODE1 = 1001
    const val EXTRA_INSTRUCTION = "extra_instruction"
    const val EXTRA_INSTRUCTION_ID = "extra_instruction_id"
    const val EXTRA_INSTRUCTION_TYPE = "extra_instruction_type"
    const val EXTRA_INSTRUCTION_DATA = "extra_instruction_data"
    const val EXTRA_BTN_TYPE = "extra_btn_type"
    const val EXTRA_BTN_VALUE0 = 0
    const val EXTRA_BTN_VALUE1 = 1
    const val ACTION_NOTIFICATION_CLICK =
        "oplus.familyguard.action.NOTIFICATION_CLICK"

    /**
     * Network result codes: 0 is success and 599 failure. QUERY_NOTIFICATION_CODE_DEFAULT (-1) is
     * neither.
     */
    const val NOTIFICATION_NET_CODE_SUCCESS = 0
    const val NOTIFICATION_NET_CODE_FAIL = 599
    const val QUERY_NOTIFICATION_CODE_DEFAULT = -1
    const val MANAGER_RESPONSE_CODE_REJECT = 0
    const val MANAGER_RESPONSE_CODE_AGREE = 1

    /**
     * Each path starts with a slash and carries no host, so a base URL has to be prepended before
     * a request can be made.
     */
    const val NOTIFICATION_QUERY_REQUEST_INFO = "/core/mailbox/v1/list-apply-msg"

    const val NOTIFICATION_QUERY_GUARD_INFO = "/core/mailbox/v1/list-guard-msg"

    const val NOTIFICATION_QUERY_MESSAGE_INFO = "/core/mailbox/v1/list-note-msg"

    const val NOTIFICATION_UPLOAD_INFO_STATUS = "/core/mailbox/v1/msg-read"

    const val NOTIFICATION_QUERY_UNREAD = "/core/mailbox/v1/get-unread-msg-info"

    const val NOTIFICATION_DELETE_INFO = "/core/mailbox/v1/msg-delete"

    const val NOTIFICATION_PERMISSION_CHANGED = "/core/permission/v1/client/permission-changed"

    const val NOTIFICATION_QUERY_DETAIL_INFO = "/core/mailbox/v1/find-by-instruction"

    const val NOTIFICATION_DEFAULT_PAGE_SIZE = 50

    const val NOTIFICATION_REQUEST_CODE = 10001

    const val INSTRUCTION_TYPE_REQUEST_SUBSCRIBE_FEEDBACK = 163202
    const val INSTRUCTION_TYPE_DATA_SHARE_GUARDIAN_AGREE_OTHER = 161205
    const val INSTRUCTION_TYPE_DATA_SHARE_GUARDIAN_AGREE_CHILD = 162208
    const val INSTRUCTION_TYPE_DATA_SHARE_GUARDIAN_REFUSE_OTHER = 161206
    const val INSTRUCTION_TYPE_DATA_SHARE_GUARDIAN_REFUSE_CHILD = 163213
    const val INSTRUCTION_TYPE_DATA_SHARE_CHILD_STOP_AGREE_OTHER = 161208
    const val INSTRUCTION_TYPE_DATA_SHARE_CHILD_STOP_AGREE_CHILD = 161207
    const val INSTRUCTION_TYPE_DATA_SHARE_CHILD_STOP_REFUSE_OTHER = 161211
    const val INSTRUCTION_TYPE_DATA_SHARE_CHILD_STOP_REFUSE_CHILD = 161209
    const val INSTRUCTION_TYPE_DATA_SHARE_CHILD_STOP_REQUEST = 163212
    const val INSTRUCTION_TYPE_DATA_SHARE_INVITE = 161210
    const val INSTRUCTION_TYPE_DATA_SHARE_UPDATE_APP = 261201
    const val INSTRUCTION_TYPE_GUARD_ENTER_FENCE = 143120
    const val INSTRUCTION_TYPE_GUARD_LEAVE_FENCE = 143119
    const val INSTRUCTION_TYPE_OBSERVE_ERROR = 283201
    const val INSTRUCTION_TYPE_FOR_MINOR_CLOSE_DATA_SHARE_RESULT_SUBSCRIBE = 302208
    const val INSTRUCTION_TYPE_FOR_ADULT_CLOSE_DATA_SHARE_REQUEST_SUBSCRIBE = 303207
    const val INSTRUCTION_TYPE_FOR_ADULT_CLOSE_SYSTEM_FUNCTION_LIMIT_SUBSCRIBE = 303204
    const val INSTRUCTION_TYPE_FOR_ADULT_AGREE_OPEN_SYSTEM_FUNCTION_LIMIT_SUBSCRIBE = 303202
    /**
     * 161205, 161206 and 162208 each appear under two names in this object (the
     * DATA_SHARE_GUARDIAN_* and FOR_ANOTHER_GUARDIAN_* pairs and FOR_CHILD_ANOTHER_SUBSCRIBE), so
     * either name matches the same instruction.
     */
    const val INSTRUCTION_TYPE_FOR_ANOTHER_GUARDIAN_AGREE_SUBSCRIBE = 161205
    const val INSTRUCTION_TYPE_FOR_ANOTHER_GUARDIAN_REFUSE_SUBSCRIBE = 161206
    const val INSTRUCTION_TYPE_FOR_CHILD_ANOTHER_SUBSCRIBE = 162208
    const val INSTRUCTION_TYPE_AGREE_DATA_SHARE_TOGETHER = 163211
    const val INSTRUCTION_TYPE_FOR_CHILD_ANOTHER_SUBSCRIBE_INVALID = 162209
    const val INSTRUCTION_TYPE_FOR_CHILD_GUARDIAN_SUBSCRIBE = 162207
    const val INSTRUCTION_TYPE_FOR_GUARDIAN_ANOTHER_REQUEST_CHILD_SUBSCRIBE = 161204
    /**
     * Sits next to INSTRUCTION_TYPE_USAGE_NOTIFY_CHANGE_PERMISSION (242202), so a new instruction
     * type must not reuse 242201 or 242202.
     */
    const val INSTRUCTION_TYPE_NOTIFY_CHANGE_LOCATION_CONFIG = 242201

}
