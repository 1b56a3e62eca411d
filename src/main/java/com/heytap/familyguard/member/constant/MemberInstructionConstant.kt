/*
 * Lists the numeric type codes of one-way instructions, each an Int whose comment names the event
 * it marks, such as a member leaving the group or a battery query.
 */
package com.heytap.familyguard.member.constant

/**
 * All eleven codes differ, so each value matches exactly one instruction when compared in a when
 * branch.
 */
object MemberInstructionConstant {
    /**
     * 单向指令
     */
    //领地地标移除
    const val INSTRUCTION_TYPE_LEAVE_FENCE = 143119
    //成员退群
    const val INSTRUCTION_TYPE_GUARD_QUIT = 171003
    //监护人同意数据共享
    const val INSTRUCTION_TYPE_AGREE_DATA_SHARE_TOGETHER = 163211
    //系统限制儿童Useid(时长变化)
    const val INSTRUCTION_TYPE_SYSTEM_LIMIT_CHILD_CHANGE = 302003
    //系统限制儿童Useid(没使用过变化)
    const val INSTRUCTION_TYPE_SYSTEM_LIMIT_CHILD = 302001
    //成员个人移除地标时，能力不足提示给家长获取
    const val INSTRUCTION_TYPE_UPLOAD_USABLE = 311001
    //成员个人 价格能力值变化
    const val INSTRUCTION_TYPE_SYSTEM_LIMIT_CHANGE = 302009
    //家长查看电量
    const val INSTRUCTION_TYPE_BATTERY = 202007
    //修改位置分享内容
    const val INSTRUCTION_TYPE_UPDATE_FOLLOW_CONTENT = 162003
    //请求监护人订阅关注内容
    const val INSTRUCTION_TYPE_REQUEST_SUBSCRIBE_FEEDBACK = 163202
    //监护人处理安全事件
    const val INSTRUCTION_TYPE_HANDLE_SECURITY_EVENT = 152012
}
