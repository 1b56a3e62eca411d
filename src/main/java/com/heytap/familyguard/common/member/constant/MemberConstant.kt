/*
 * Defines the member capability bit mask, the follow-content bit mask and query paths for member
 * basic info and guardian approval sharing. Each ENABLE_ flag is one bit, and ENABLE_BASIC ors
 * most of them into a single Int. The FOLLOW_CONTENT_ values combine location, app usage, security
 * event and health bits, and the combined names are built from the single ones.
 */
package com.heytap.familyguard.common.member.constant

object MemberConstant {
    // 基础功能
    const val ENABLE_SECURITY_EVENT = 0x00000001 shl 0 // 安全事件子功能
    /**
     * The ENABLE_ flags fill bits 0 through 19 with no gaps or repeats. They are declared out of
     * bit order, for example bit 3 before bit 2 and bit 19 before bit 17, so a new flag must be
     * chosen by its shl value, not by its position.
     */
    const val ENABLE_APP_LIMIT = 0x00000001 shl 1 // 应用限制子功能
    const val ENABLE_GET_APP_USAGE = 0x00000001 shl 3 // 拉取应用使用记录子功能
    const val ENABLE_ASSISTANT_SHARE_SCREEN = 0x00000001 shl 2 // 查看分享屏幕内容
    const val ENABLE_VIDEO_CALL = 0x00000001 shl 4 // 视频通话子功能
    const val ENABLE_NOTIFY_PERMISSION_OPEN = 0x00000001 shl 5 // 查看通知权限开关
    const val ENABLE_CHILD_ACCOUNT = 0x00000001 shl 6 // 创建子账号
    const val ENABLE_NOTIFY_IN_MAP_GUARD = 0x00000001 shl 7 // 开关子设备通知地图守护
    const val ENABLE_HEALTH_DATA = 0x00000001 shl 8  // 获取健康守护数据
    const val ENABLE_RECEIVE_UPDATE_APP = 0x00000001 shl 9 // 接收更新弹窗通知的能力
    const val ENABLE_UPLOAD_ABNORMAL_STATUS = 0x00000001 shl 10 // 读取上报设备异常状态密钥
    const val ENABLE_INVITE_LINK = 0x00000001 shl 12 // 生成邀请链接
    const val ENABLE_BIG_BATCH_UPLOAD = 0x00000001 shl 13 //  是否需要大批量上传
    const val ENABLE_DETACH_TOKEN = 0x00000001 shl 14 // 脱敏Token
    const val ENABLE_PROCESS_LIMIT = 0x00000001 shl 15 // 进程限制子功能
    const val ENABLE_MULTI_PARENT_CONFIG_LIMIT = 0x00000001 shl 19 //多父母不能下发配置
    const val ENABLE_PHONE_LIMIT = 0x00000001 shl 17 // 电话限制
    const val ENABLE_PART_INSTRUCTION_DETAIL_LIMIT = 0x00000001 shl 16 // 指令明细部分能力限制
    const val ENABLE_PROCESS_LIMIT_RESET_SYSTEM = 0x00000001 shl 18 // 进程限制多一个强制性开启且不允许关闭的功能
    const val ENABLE_APP_LIMIT_MESSAGE_INBOX = 0x00000001 shl 11 // 应用限制及安全事件子功能接受消息中心推送
    /**
     * ORs nineteen flags, every ENABLE_ flag except ENABLE_VIDEO_CALL (bit 4). That gives 0xFFFFF
     * with bit 4 cleared, i.e. 0xFFFEF. A newly added flag stays out of this mask unless it is
     * listed here.
     */
    const val ENABLE_BASIC = (
            ENABLE_SECURITY_EVENT or ENABLE_APP_LIMIT
                    or ENABLE_ASSISTANT_SHARE_SCREEN or ENABLE_GET_APP_USAGE
                    or ENABLE_NOTIFY_PERMISSION_OPEN
                    or ENABLE_CHILD_ACCOUNT or ENABLE_NOTIFY_IN_MAP_GUARD
                    or ENABLE_HEALTH_DATA or ENABLE_RECEIVE_UPDATE_APP
                    or ENABLE_UPLOAD_ABNORMAL_STATUS
                    or ENABLE_INVITE_LINK or ENABLE_APP_LIMIT_MESSAGE_INBOX
                    or ENABLE_BIG_BATCH_UPLOAD or ENABLE_DETACH_TOKEN
                    or ENABLE_PROCESS_LIMIT or ENABLE_PHONE_LIMIT
                    or ENABLE_PROCESS_LIMIT_RESET_SYSTEM or ENABLE_PART_INSTRUCTION_DETAIL_LIMIT
                    or ENABLE_MULTI_PARENT_CONFIG_LIMIT)

    /**接口查询 */
    const val QUERY_MEMBER_BASIC_INFO = "/core/member/v4/second/basic-info"
    const val GUARDIAN_APPROVAL_SHARE = "/core/member/v1/observer/guardian-approval-share"

    const val IS_NOT_MANAGER = 0


    /**功能关注问题 */
    const val FLAG_LOGIN_ENABLE_CONTENT = 0x00000007
    /**
     * These are single bits: 0x1 location, 0x2 app usage, 0x4 security event and 0x8 health. Each
     * combined name is the or of its parts, for example LOCATION_SECURITY = 0x1 or 0x4 = 0x5.
     */
    const val FOLLOW_CONTENT_LOCATION = 0x0001
    const val FOLLOW_CONTENT_APP_USAGE = 0x0002
    const val FOLLOW_CONTENT_LOCATION_APPUSAGE = FOLLOW_CONTENT_LOCATION or FOLLOW_CONTENT_APP_USAGE
    const val FOLLOW_CONTENT_SECURITY_EVENT = 0x0004
    const val FOLLOW_CONTENT_LOCATION_SECURITY = FOLLOW_CONTENT_LOCATION or FOLLOW_CONTENT_SECURITY_EVENT
    const val FOLLOW_CONTENT_APPUSAGE_SECURITY = FOLLOW_CONTENT_APP_USAGE or FOLLOW_CONTENT_SECURITY_EVENT
    const val FOLLOW_CONTENT_LOCATION_APPUSAGE_SECURITY = FOLLOW_CONTENT_LOCATION_APPUSAGE or FOLLOW_CONTENT_SECURITY_EVENT
    const val FOLLOW_CONTENT_HEALTH = 0x0008
    /**
     * FEATURE (0xF) has the same value as ALL, because ALL ors the four bits 0x1, 0x2, 0x4 and
     * 0x8. The login mask 0x7 above covers only the first three and leaves out health.
     */
    const val FOLLOW_CONTENT_FEATURE = 0x0000000F
    const val FOLLOW_CONTENT_ALL = FOLLOW_CONTENT_LOCATION or FOLLOW_CONTENT_APP_USAGE or FOLLOW_CONTENT_SECURITY_EVENT or FOLLOW_CONTENT_HEALTH
}
