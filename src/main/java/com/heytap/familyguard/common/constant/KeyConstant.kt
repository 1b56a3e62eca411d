/*
 * Collects string names for config values, intent extras, call actions, web page arguments and
 * host feature flags, plus two Int card type codes, all as compile-time constants.
 */
package com.heytap.familyguard.common.constant

object KeyConstant {
    const val KEY_CARD_TYPE: String = "card_type"
    const val KEY_APP_ID: String = "appId"
    const val KEY_APP_KEY: String = "appKey"
    const val KEY_APP_SECRET: String = "appSecret"
    const val KEY_APP_BUSINESS_ID: String = "businessId"
    /**
     * The _test variants pair one-to-one with the four keys above, for the test configuration.
     */
    const val KEY_APP_ID_TEST: String = "appId_test"
    const val KEY_APP_KEY_TEST: String = "appKey_test"
    const val KEY_APP_SECRET_TEST: String = "appSecret_test"
    const val KEY_APP_BUSINESS_ID_TEST: String = "businessId_test"
    const val KEY_CDP_APP_ID: String = "YOUR_CDP_APP_ID"
    const val KEY_CDP_APP_CODE: String = "YOUR_CDP_APP_CODE"
    const val KEY_CDP_APP_SECRET: String = "YOUR_CDP_APP_SECRET"
    const val KEY_CDP_APP_ID_TEST: String = "YOUR_CDP_APP_ID_TEST"
    const val KEY_CDP_APP_CODE_TEST: String = "CDPAppCode_Test"
    const val KEY_CDP_APP_SECRET_TEST: String = "YOUR_CDP_APP_SECRET_TEST"
    const val KEY_USER_ID = "userId"
    const val KEY_USER_NAME = "userName"
    const val KEY_PHOTO = "photo"
    const val KEY_IS_SELF = "isSelf"
    const val KEY_NEXT_OPERATION = "nextOp"
    const val KEY_FAMILY_ID = "familyId"
    const val KEY_MEMBER_INFO = "key_member_info"
    const val KEY_SELECT_MEMBER_FROM_CARD = "select_member_from_card"

    // 取消分享距离和位置跳转设置页时的第一个入参
    const val KEY_FROM_SETTINGS_JUMP = "is_from_settings_close_share_data"

    // 邀请家庭成员相关的intent key
    const val KEY_INVITE_FAMILY_BY_PHONE_NUMBER = "key_invite_family_by_phone_number"

    // 通知是否点击进入应用
    const val IS_FROM_NOTIFICATION = "is_from_notification"

    const val KEY_INSTRUCTION = "key_instruction"
    const val KEY_SHOW_DATA_LIST = "key_show_data_list"
    const val KEY_HIDE_DATA_LIST = "key_hide_data_list"

    /**
     * Four distinct call-action strings, all lowercase.
     */
    const val CALL_ASSIST = "assist"
    const val CALL_PROFILE = "profile"
    const val CALL_VIDEO = "video"
    const val CALL_DIAL = "dial"

    const val KEY_WEB_URL: String = "url"
    const val KEY_WEB_TITLE: String = "title"
    const val KEY_UNREAD_NOTIFICATION_FLAG = "KEY_UNREAD_NOTIFICATION_FLAG"

    /**
     * Unlike the keys around them, these are Int values: 96 for the calendar card and 97 for the
     * member card.
     */
    const val CARD_TYPE_CALENDAR = 96 // 日历卡片类型
    const val CARD_TYPE_MEMBER = 97 // 成员卡片类型

    // host 支持的开启关闭的哪些功能
    const val KEY_FLAG_SUPPORT_TIME_LIMIT = "timeLimit"
    /**
     * The stored value does not echo the constant name, so look the flag up through the constant
     * rather than a string built from its name.
     */
    const val KEY_FLAG_SUPPORT_PHONE_LIMIT = "supportDorreTra"

    /**
     * The value is observerUserId, which is spelt differently from the userId in KEY_USER_ID.
     */
    const val BROADCAST_ACTION_UNBIND_OBSERVERID_KEY = "observerUserId"
}
