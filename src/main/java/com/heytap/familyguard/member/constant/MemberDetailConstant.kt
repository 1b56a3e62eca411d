/*
 * Collects request paths, intent extra keys, card type values, bit flags and millisecond timing
 * constants for member details. Card type values identify cards, and CARD_DEFAULT_POSITION gives
 * their default display order, tips card first and share-more card last. Follow-content values are
 * distinct single bits, so several authorized contents fit in one Int.
 */
package com.heytap.familyguard.member.constant

/**
 * 成员详情常量
 */
object MemberDetailConstant {

    /**
     * 位置相关
     */
    const val QUERY_MEMBER_LOCATION: String = "/core/fence/v1/get-position" //获取位置相关信息
    const val QUERY_MEMBER_LOCATION_V2: String = "/core/fence/v2/get-position" //获取位置相关信息
    const val MEMBER_LOCATION_AQUIRE_FAIL = -1 //获取地理位置信息失败
    const val MODIFY_MEMBER_PHONE = "/core/member/v1/modify-phone" //修改成员手机型号

    /**
     * 电量相关
     */
    const val QUERY_MEMBER_BATTERY = "/core/member/v1/second/electricity" //获取电量信息
    const val UPLOAD_MEMBER_BATTERY = "/receiver/member/v1/client/electricity-upload" //上传成员电量信息

    /**
     * 关注的权限相关信息
     */
    const val QUERY_MEMBER_LIST_FOLLOW_PERMISSION = "/core/member/v1/client/list-follow" //查询被关注列表
    const val UPDATE_APP = "/core/member/v1/app-update-notify" //是否更新成员APP信息
    const val QUERY_MEMBER_APP_USAGE = "/core/app-usage/v1/observer/today-usage" //是否更新成员APP使用情况信息
    const val QUERY_MEMBER_REQUEST_FOLLOW_PERMISSION = "/core/member/v1/observer/follow" //查询被关注权限Url
    const val QUERY_MEMBER_REQUEST_FOLLOW_PERMISSION_V3 = "/follow/v1/observer/guardian-follow" //新查询关注权限Url
    const val NOTIFY_PERMISSION_CHANGED = "/core/permission/v1/client/permission-changed" //权限改变提醒

    /**
     * 登出相关
     */
    const val LOG_OUT = "/core/member/v1/logout" //踢下线Url

    /**
     * 家庭相关
     */
    const val MODIFY_REMARK_NAME_RESULT_CODE_ILLEGAL = 6001018
    const val MODIFY_REMARK_NAME_RESULT_CODE_SPECIAL = 2001006
    const val MODIFY_REMARK_NAME = "/core/family-group/v1/member/edit-nickname" //修改监护人昵称
    const val SHARE_DATA = "/follow/v1/client/data-share" //数据共享
    const val SHARE_DATA_BELLOW_13_1 = "/core/member/v1/client/data-share" //数据共享13.1以下版本
    const val SHARE_DATA_INVITE = "/core/member/v1/observer/notify-share" //邀请监护人数据共享

    /**
     * 安全事件
     */
    const val EXTRA_SECURITY_USER_ID = "extra_secure_event_userid"
    const val EXTRA_SECURE_EVENT_URL = "extra_secure_event_url"
    /**
     * Positions 0 to 2 index the location, app usage and security permissions; they are not the
     * TYPE_ values.
     */
    const val PERMISSION_INDEX_LOCATION = 0
    const val PERMISSION_INDEX_APP_USAGE = 1
    const val PERMISSION_INDEX_APP_SECURITY = 2

    /**
     * 超出容量提示
     */
    const val REPORT_LOCATION_CAPACITY_LACK = "/capacity/v1/fence/client/upload-capacity-lack"

    /**
     * 权限类型值
     */
    const val TYPE_FOLLOWER_INFO = 0x00
    const val TYPE_LOCATION = 0x01
    const val TYPE_APP_USAGE = 0x02

    /**
     * Each ENABLE_ value is a single bit (0x01, 0x02, 0x08, 0x20); TYPE_SECURE_EVENT, placed among
     * them, is a card type of 3, not a bit.
     */
    const val ENABLE_APP_LIMIT = 0x02
    const val ENABLE_APP_GET_USAGE = 0x08
    const val TYPE_SECURE_EVENT = 0x03

    const val ENABLE_SECURITY_EVENT = 0x01

    //系统通知
    const val TYPE_PERMISSION = 0x04
    const val ENABLE_NOTIFY_PERMISSION_OPEN = 0x20

    const val TYPE_HEALTH = 0x06
    const val TYPE_NETWORK = 0x05
    const val TYPE_SHARE_MORE = 0x07
    /**
     * 0x08 is also FOLLOW_CONTENT_HEALTH and ENABLE_APP_GET_USAGE, so compare type values only
     * with other TYPE_ constants.
     */
    const val TYPE_HIDE_ALL_DATA = 0x08
    const val TYPE_HIDE_DATA = 0x09
    /**
     * Negative values keep these two types clear of every non-negative type value.
     */
    const val TYPE_TIPS = -0x01
    const val TYPE_UNKNOWN = -0x02

    //授权的权限
    const val FOLLOW_CONTENT_LOCATION = 0x01
    const val FOLLOW_CONTENT_APP_USAGE = 0x02
    const val FOLLOW_CONTENT_SECURITY_EVENT = 0x04
    const val FOLLOW_CONTENT_HEALTH = 0x08

    /**
     * The flags are distinct bits, so their sum equals their bitwise OR: 1 + 2 + 4 + 8 = 15
     * (0x0F).
     */
    const val FOLLOW_CONTENT_ALL = FOLLOW_CONTENT_LOCATION + FOLLOW_CONTENT_APP_USAGE +
            FOLLOW_CONTENT_SECURITY_EVENT + FOLLOW_CONTENT_HEALTH

    /**
     * 默认卡片展示位置
     */
    val CARD_DEFAULT_POSITION = arrayListOf(
        TYPE_TIPS, TYPE_FOLLOWER_INFO, TYPE_HEALTH, TYPE_LOCATION,
        TYPE_APP_USAGE, TYPE_SECURE_EVENT, TYPE_PERMISSION, TYPE_NETWORK, TYPE_HIDE_ALL_DATA, TYPE_HIDE_DATA, TYPE_SHARE_MORE
    )

    const val PAYLOAD_GUIDE_TIPS = "payload_guide_tips"
    const val IS_NOT_MANAGER = 0x00
    const val GRANULAR_SHORT_VIBRATE = 302

    /**
     * Three days: 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, computed as Int and below
     * Int.MAX_VALUE of 2,147,483,647.
     */
    const val DATA_TIME_OUT = 3 * 24 * 60 * 60 * 1000

    /**
     * Three minutes: 3 × 60 × 1000 = 180,000 ms.
     */
    const val DATA_TIME_OUT_DEBUG = 3 * 60 * 1000

    /**
     * One hour: 60 × 60 × 1000 = 3,600,000 ms.
     */
    const val ONE_HOUR_MILLI = 60 * 60 * 1000

    const val DATA_SORT_RESULT_CODE = 1001
}
