/*
 * Defines typed Jetpack DataStore preference keys, each pairing a stored name with a value type
 * (Boolean, Int, Long, String or Set<String>) through the androidx factory functions. A read or
 * write through a key yields that key's type. Renaming a key leaves older values under the old
 * name, and reusing a name with another type makes reads of old data fail with a cast error. The
 * keys are grouped by area: notice, login and family identity, instructions, member cards, health
 * permissions, backup and permission requests.
 */
package com.heytap.familyguard.common.constant

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

object PreferenceKeys {
    /*COMMON*/
    val IS_SHOW_USER_NOTICE = booleanPreferencesKey(name = "is_show_user_notice")
    val USER_AGREEMENT_VERSION = intPreferencesKey(name = "user_agreement_version")

    /*LOGIN&REGISTER*/
    val USER_TOKEN_VALID = intPreferencesKey(name = "user_token_valid")
    /**
     * Stored names mix snake_case and camelCase; DataStore keys on the string inside the factory
     * call, not on the Kotlin name.
     */
    val USER_TOKEN = stringPreferencesKey(name = "userToken")
    val LOGIN_FAIL_CODE = intPreferencesKey(name = "login_fail_code")
    val FAMILY_ID = longPreferencesKey(name = "familyId")
    val DISSOLVE_FAMILY_ID = longPreferencesKey(name = "dissolveFamilyId")
    val FAMILY_NAME = stringPreferencesKey(name = "familyName")
    val PUSH_TOKEN = stringPreferencesKey(name = "pushToken")
    val VAID = stringPreferencesKey(name = "vaid")
    val USER_ID = stringPreferencesKey(name = "userId")
    val USER_NAME = stringPreferencesKey(name = "userName")
    val IS_FIRST_ENTER_IN_CURRENT_FAMILY = booleanPreferencesKey(name = "is_first_enter_in_current_family")
    val NETWORK_ALLOW = booleanPreferencesKey(name = "network_allow")
    val IS_ACCOUNT_AUTHED = booleanPreferencesKey(name = "is_account_authed")
    val TOKEN_DEVICE_ID = stringPreferencesKey(name = "tokenDeviceId")
    /**
     * The stored name receiveFamilyInvite breaks the pattern of its neighbours; keep it so ids
     * already saved stay readable.
     */
    val RECEIVE_INVITE_FAMILY_ID = longPreferencesKey(name = "receiveFamilyInvite") // 收到过邀请时存下的家庭id
    val RECEIVE_INVITE_FAMILY_NAME = stringPreferencesKey(name = "inviteFamilyName")
    val RECEIVE_INVITE_FAMILY_AVATAR = stringPreferencesKey(name = "inviteFamilyAvatar")

    /*INSTRUCTION*/
    val APP_LIMIT_DELAY_KEY = stringSetPreferencesKey(name = "appLimitDelay")

    /*DIALOG VERSION*/
    val INVITE_NOTIFY_DIALOG_SHOW = intPreferencesKey(name = "inviteDialogShow")

    /*TIME LAST SHOW*/
    val TIME_LAST_SHOW_APP = longPreferencesKey(name = "time_last_show_app")

    val CALENDAR_CARD_COUNT_TIME = longPreferencesKey(name = "calendar_card_count_report_time")
    val ALBUM_CARD_COUNT_TIME = longPreferencesKey(name = "album_card_count_report_time")

    // ui mode access to video call authorization
    val VIDEO_CALL_AUTH = booleanPreferencesKey(name = "video_call_auth")
    // 记录系统版本
    val SYSTEM_VERSION = intPreferencesKey(name = "system_version")
    // 是否允许用户体验改进计划
    val USER_EXPERIENCE_PLAN = booleanPreferencesKey(name = "user_experience_plan")

    val NOTIFY_OPEN_USAGE_TIME = longPreferencesKey(name = "notify_open_usage_time")
    @JvmField
    val NOTIFY_OPEN_LOCATION_TIME = longPreferencesKey(name = "notify_open_location_time")
    val CLASSIFY_BY_AGE = stringPreferencesKey(name = "classify_by_age")
    /**
     * Sort position, hide list and sync time are single strings, not sets, so any list must be
     * packed into one string by its writer.
     */
    val MEMBER_CARD_SORT_POSITION = stringPreferencesKey(name = "member_card_sort_position")
    val MEMBER_CARD_SORT_GUIDES = booleanPreferencesKey(name = "member_card_sort_guides")
    // 在关心下，隐藏掉的成员
    val MEMBER_CARD_HIDE_LIST = stringPreferencesKey(name = "member_card_hide_list")
    val MEMBER_CARD_SORT_AND_HIDE_SYNC_TIME = stringPreferencesKey(name = "member_card_sort_and_hide_sync_time")
    val MEMBER_CARD_SORT_GUIDE_TIPS_SHOW = booleanPreferencesKey(name = "member_card_sort_guide_tips")
    val MEMBERS_COUNT = intPreferencesKey(name = "members_count")
    val SHARE_DATA_HISTORY = stringPreferencesKey(name = "share_data_history")

    // 最后一次转到授权页面的时间，单位ms
    val HEALTH_AUTH_TIME = longPreferencesKey(name = "health_auth_time")

    // 用户关注状态变更，关注成功或取消关注
    val FOLLOW_STATUS = booleanPreferencesKey(name = "follow_status")

    // 定位中首页健康数据权限申请次数
    val HOME_HEALTH_DATA_PERMISSION_COUNT = intPreferencesKey(name = "home_health_data_permission_count")

    // data backup
    val BACKUP_USERID = stringPreferencesKey(name = "backup_userid")
    /**
     * The backup keys use their own stored names, distinct from USER_ID and the notice keys, so
     * the two sets of entries never collide.
     */
    val BACKUP_IS_SHOW_NOTICE = booleanPreferencesKey(name = "backup_is_show_notice")
    val BACKUP_NOTICE_VERSION = intPreferencesKey(name = "backup_notice_version")
    val BACKUP_APP_VERSION_CODE = intPreferencesKey(name = "backup_app_version_code")

    //存储小布包名
    val XIAOBU_PACKAGE = stringPreferencesKey(name = "xiaobu_package")

    /*REQUEST PERMISSION*/
    val REQUEST_PERMISSION_LOCATION = booleanPreferencesKey(name = "request_permission_location")
    /**
     * An unset key reads back as null from Preferences.get, so each reader picks its own default.
     */
    val REQUEST_PERMISSION_CALENDAR = booleanPreferencesKey(name = "request_permission_calendar")
    val REQUEST_PERMISSION_MEDIA = booleanPreferencesKey(name = "request_permission_media")
}
