/*
 * Lists Int instruction type codes for app time limits, device disabled time and phone limits,
 * grouped by message role: inbox to the child, reply, inbox after a parent change, request, and
 * has taken effect.
 */
package com.heytap.familyguard.common.constant

object InstructionConst {
    /**
     * All fifteen codes in this object are distinct, so each code maps to exactly one message
     * kind; keep new ones unique.
     */
    const val INSTRUCTION_TYPE_ADD_APP_LIMIT_INBOX = 122113
    const val INSTRUCTION_TYPE_ADD_APP_LIMIT_REPLY = 122036
    const val INSTRUCTION_TYPE_ADD_APP_LIMIT_CHANGE_PARENT_INBOX = 122238 //应用时间限制更改家长后给子女的消息
    const val INSTRUCTION_TYPE_REQUEST_ADD_APP_LIMIT_TIME = 123213
    const val INSTRUCTION_TYPE_APP_LIMIT_HAS_TAKEN_EFFECT = 123228

    const val INSTRUCTION_TYPE_DELETE_APP_LIMIT_INBOX = 122115
    const val INSTRUCTION_TYPE_DELETE_APP_LIMIT_REPLY = 122034
    const val INSTRUCTION_TYPE_DELETE_APP_LIMIT_CHANGE_PARENT_INBOX = 122239 //移除应用时间限制更改家长后给子女的消息
    const val INSTRUCTION_TYPE_REQUEST_DELETE_APP_LIMIT_TIME = 123215

    const val INSTRUCTION_TYPE_MODIFY_DISABLED_TIME_INBOX = 132116 //设备禁用时间添加或修改时子女端收件箱消息
    const val INSTRUCTION_TYPE_MODIFY_DISABLED_TIME_INBOX_CHANGE_PARENT =
        132233 //设备禁用时间添加或修改更改家长后给子女的消息
    const val INSTRUCTION_TYPE_MODIFY_DISABLED_TIME_REPLY = 132032
    const val INSTRUCTION_TYPE_REQUEST_ADD_DISABLE_TIME = 133225
    const val INSTRUCTION_TYPE_DISABLE_TIME_HAS_TAKEN_EFFECT = 133227

    const val INSTRUCTION_TYPE_PHONE_LIMIT_HAS_TAKEN_EFFECT = 293209
}
