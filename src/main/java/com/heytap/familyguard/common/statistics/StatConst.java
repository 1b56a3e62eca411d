/*
 * Holds the tag, event IDs, parameter keys and fixed values that StatUtil puts into its TrackApi
 * calls. Each StatUtil helper sends under STAT_TAG_DEFAULT. An ID_/EVENT_ string names what
 * happened, and a KEY_ string names one entry of the parameter map sent with it. Only the string
 * values reach the tracking SDK, so changing a value changes what is reported, while renaming a
 * field does not.
 */
package com.heytap.familyguard.common.statistics;

public class StatConst {
    /**
     * STAT_TAG_DEFAULT below joins this int with the text "01". Because an int plus a String is
     * concatenation, the tag is the string "2018201", not a sum. Every report helper in StatUtil
     * passes that tag.
     */
    public static final int APP_CODE = 20182;
//    ============= 公共 start =============
    public static final String STAT_TAG_DEFAULT = APP_CODE + "01";
    /**
     * reportBoolValue sends VALUE_1 for true and VALUE_0 for false under KEY_FLAG_BOOL, so a
     * boolean always arrives as "1" or "0".
     */
    public static final String VALUE_0 = "0";
    public static final String VALUE_1 = "1";
    public static final int REPORT_STAY_TIME_MIN = 3;
    public static final int REPORT_INTERVAL = 3000;

    //枚举
    public static final int NUM_0 = 0;
    public static final int NUM_1 = 1;
    /**
     * VALUE_START_IN_SELLMODE is defined as this constant, so changing it also changes the count
     * that reportAppStart sends in sell mode.
     */
    public static final int NUM_2 = 2;
    public static final int NUM_3 = 3;

    //key字段
    public static final String KEY_COUNT = "key_count";
    /**
     * KEY_SINGLE_TYPE ("type") and KEY_TYPE ("key_type") are different strings and produce
     * different map entries. reportEventType uses KEY_SINGLE_TYPE.
     */
    public static final String KEY_SINGLE_TYPE = "type";
    public static final String KEY_LOGIN = "key_login";
    /**
     * reportBoolValue and reportIntValue put their single value under these two keys.
     */
    public static final String KEY_FLAG_BOOL = "key_flag_bool";
    public static final String KEY_FLAG_INT = "key_flag_int";
    /**
     * reportMemberCount writes its number under this key. EVENT_PARAM_KEY_COUNT has the same value
     * "count", so a map filled through either constant gets the same entry.
     */
    public static final String KEY_MEMBER_COUNT = "count";
    /**
     * reportEventJumpPath puts the jumpFrom int here as text and the guardId under
     * KEY_GUARD_USER_ID. The field and value names differ, so the entry goes out as "page_id".
     */
    public static final String KEY_JUMP_FROM = "page_id";
    public static final String KEY_GUARD_USER_ID = "guard_user_id";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_RESULT = "key_result";
    /**
     * reportClickEvent puts its id argument under this key, unchanged.
     */
    public static final String KEY_ID = "key_id";
    public static final String KEY_SCENE = "key_scene";
    public static final String KEY_CODE = "key_code";
    public static final String KEY_FAM_ID = "key_fam_id";
    public static final String KEY_STATUS = "key_status";
//    ============= 公共 end =============

//    ============= 家庭卫士 start =============
    //监护人事件数据上报
    public static final String ID_ENTER_APP = "event_enter_app";
    public static final String ID_ENTER_SHARE_SCREEN = "event_enter_sharescreen";
    public static final String ID_INVITE_MEMBER = "event_invite_member";
    public static final String ID_MEMBER_DELTE = "event_delete_member";
    public static final String ID_MANAGE_MEMBER = "event_manage_member";
    public static final String ID_FENCE_COUNT = "id_fence_count";
    public static final String ID_NEW_ACCOUNT = "event_new_account";
    public static final String ID_FENCE_DATA_SUCCESS = "id_fence_data_success";
    public static final String ID_EVENT_CLICK_DISABLEDTIME = "event_click_disabledtime";  //点击禁止使用时间段
    public static final String ID_EVENT_CLICK_APPLIMIT = "event_click_applimit";    //点击APP管理
    public static final String ID_EVENT_CLICK_DORRETRA = "event_click_dorretra";    //点击通话管理成功

    //设置的时间统计
    public static final String ID_MESSAGE_TIME_SET = "event_time_setting";

    /**
     * No StatUtil helper sends this ID. A caller must pass it to onCommon or to a helper that
     * takes an eventId.
     */
    public static final String ID_REPLY_FOR_INVITE = "event_reply_for_invite";

    //请求查看成员不同权限上报
    public static final String ID_FOLLOW_PERMISSION_APPLY = "event_apply_permission";   // KEY_REQUEST_PERMISSION_TYPE
    /**
     * reportRequestFollowPermission pairs ID_FOLLOW_PERMISSION_APPLY with
     * KEY_REQUEST_PERMISSION_TYPE. reportRequestFollowPermissionReply pairs this ID with
     * KEY_REQUEST_PERMISSION_REPLY_TYPE ("resp_type").
     */
    public static final String ID_FOLLOW_PERMISSION_REPLY = "event_resp_apply";
    public static final String KEY_REPLY_TYPE = "reply_type";
    /**
     * reportFollowedPermission sends its request code as text under this key, with an event ID
     * chosen by the caller.
     */
    public static final String KEY_PERMISSION = "permission";
    public static final String ID_EVENT_ENTER_DWB = "event_enter_dwb";  //点击进入到智能看护成功
    public static final String ID_REFRESH_LOCATION = "id_refresh_location";

    public static final String ID_H5_CLICK_TYPE = "id_h5_click_type";


    /**
     * Both values are filled with Integer.toString of the caller's code. For example, a reply code
     * of 1 is sent as {"resp_type":"1"}.
     */
    public static final String KEY_REQUEST_PERMISSION_TYPE = "permission_type";
    public static final String KEY_REQUEST_PERMISSION_REPLY_TYPE = "resp_type";

    /**
     * These plain home-page, album and calendar events have sell-mode counterparts further down.
     * Their values carry the suffix "_in_sellmode", which keeps the two modes apart in reports.
     */
    public static final String EVENT_FALL_NOTIFY = "event_fall_notify";
    public static final String EVENT_ENTER_HOME_PAGE = "event_enter_home_page";
    public static final String CLICK_ABLUM_COVER = "click_ablum_cover";
    public static final String CLICK_ABLUM_TITLE = "click_ablum_title";
    public static final String CLICK_CALENDAR_TITLE = "click_calendar_title";
    public static final String CLICK_CALENDAR_ITEM = "click_calendar_item";

    /**
     * *****************私有相册页 start*****************
     */
    public static final String EVENT_ENTER_ALBUM_INVITE_DIALOG = "event_enter_album_invite";//进入私有相册邀请家人弹窗
    public static final String EVENT_CLICK_ALBUM_INVITE_NOW = "event_click_album_invite_now";//点击现在去邀请家人
    /**
     * *****************私有相册页 end*****************
     */

    /**
     * *****************日程提醒 start*****************
     */
    public static final String EVENT_ENTER_SCHEDULE_INVITE_DIALOG = "event_enter_schedule_invite";//进入日程提醒邀请家人弹窗
    public static final String EVENT_CLICK_SCHEDULE_INVITE_NOW = "event_click_schedule_invite_now";//点击现在去邀请家人
    /**
     * *****************日程提醒 end*****************
     */

    /**
     * *****************营销页 start*****************
     */
    public static final String ENTER_HOME_PAGE_IN_SELLMODE = "enter_home_page_in_sellmode";
    /**
     * Each value here is the matching plain event string with "_in_sellmode" appended. A caller
     * picks between the plain and sell-mode constant itself, because no helper in StatUtil chooses
     * between them.
     */
    public static final String CLICK_ABLUM_COVER_IN_SELLMODE = "click_ablum_cover_in_sellmode";
    public static final String CLICK_ABLUM_TITLE_IN_SELLMODE = "click_ablum_title_in_sellmode";
    public static final String CLICK_CALENDAR_TITLE_IN_SELLMODE = "click_calendar_title_in_sellmode";
    public static final String CLICK_CALENDAR_ITEM_IN_SELLMODE = "click_calendar_item_in_sellmode";

    /**
     * reportAppStart sends this as the KEY_COUNT value when SellModeUtil reports sell mode, and 1
     * otherwise. Because NUM_2 is 2, a sell-mode start arrives as {"key_count":"2"} and a normal
     * start as {"key_count":"1"}.
     */
    public static final int VALUE_START_IN_SELLMODE = NUM_2;

    /**
     * *****************营销页 end*****************
     */

    public static final String EVENT_MEMBER_COUNT = "event_member_count";
    public static final String ID_QR_FROM_GALLERY = "id_qr_from_gallery"; //扫描二维码成功

    public static final String ID_ENTER_SECURITY_EVENT = "event_enter_security";

    public static final String ID_FAMILY_GUARD_APP_STAY_TIME = "id_family_guard_app_stay_time";//监护人APP使用时长
    public static final String ID_GUIDE_ADD_MEMBER = "id_click_guide_add_member";//引导添加成员
    public static final String ID_GUIDE_IMMEDIATE_ADD_MEMBER = "id_click_immediate_guide_add_member";//立即引导添加成员

    public static final String MAP_EVENT_CLICK_CALL = "event_click_call";// 点击通话
    public static final String MAP_EVENT_CLICK_NAVIGATION = "event_click_navigation";//点击导航
    public static final String EVENT_NAVI_CLICK = "event_nv_click";
    public static final String ID_EVENT_REGISTER_VIDEO_CALL = "event_register_video_call";
    public static final String ID_EVENT_DIAL_VIDEO_CALL = "event_dial_video_call";
    public static final String ID_EVENT_CLICK_VIDEO_CALL = "event_click_video_call";
    public static final String EVENT_NAVI_CLICK_AGREE="event_nv_click_agree";
    public static final String EVENT_NAVI_CLICK_NO="event_nv_click_no";
    public static final String ID_CLICK_MAP_PAGE_CALL = "id_click_map_page_call";//地图页面打电话


    /**
     * reportSetMessageTime fills both keys under ID_MESSAGE_TIME_SET in one event. For example,
     * (5, 1) gives {"freq_remind":"5","strong_remind":"1"}.
     */
    public static final String KEY_MESSAGE_SET_TYPE = "freq_remind";
    public static final String KEY_MESSAGE_SET_STRING_REMIND = "strong_remind";

    //i健康功能上报
    public static final String EVENT_CHECK_HEALTH_ABNORMAL_INFO = "event_check_health_abnormal_info";
    public static final String EVENT_CLICK_HEALTH_ABNORMAL_NOTIFY = "event_click_health_abnormal_notify";
    public static final String EVENT_HEALTH_ABNORMAL_NOTIFY = "event_health_abnormal_notify";
    public static final String EVENT_DETAIL_HEALTH_DATA_ABNORMAL = "event_detail_health_data_abnormal";
    public static final String EVENT_CLICK_HEART_RATE_ABNORMAL = "event_click_heart_rate_abnormal";
    public static final String EVENT_CLICK_HEART_PRESSURE_ABNORMAL = "event_click_heart_pressure_abnormal";
    /**
     * These strings are parameter keys, not event IDs, even though they carry no KEY_ prefix. They
     * are meant to be used as map keys with an event such as ID_FENCE_COUNT.
     */
    public static final String FENCE_REPEAT = "fence_repeat";
    public static final String FENCE_RADIUS = "fence_radius";
    public static final String FENCE_BEGIN_TIME = "fence_begin_time";
    public static final String FENCE_END_TIME = "fence_end_time";

    //组织家庭管理
    public static final String EVENT_ID_CLICK_CREATE_GROUP = "event_id_click_create_group";
    public static final String EVENT_ID_CREATE_FENCE_CHOICE_POINT = "event_id_create_fence_choice_point";
    public static final String EVENT_ID_INVITE_ADD_GROUP_TYPE= "event_id_invite_add_group_type";
    public static final String EVENT_ID_APPLY_EXIT_GROUP = "event_id_apply_exit_group";
    public static final String EVENT_ID_ADD_GROUP_SUCCESS = "event_id_add_group_success";
    public static final String EVENT_ID_CLICK_ADD_GROUP = "event_id_click_add_group";
    public static final String EVENT_ID_EXIT_GROUP_COUNT = "event_id_exit_group_count";
    public static final String EVENT_ID_CLICK_LEAVEMESSAGE = "event_id_click_leaveMessage";

    /**
     * These are map keys for group-invite events. No helper here fills them, so callers build the
     * map and call onCommon themselves.
     */
    public static final String KEY_INVITE_PATH = "invite_path";
    public static final String KEY_INVITE_MODE = "invite_mode";

    public static final String EVENT_CLICK_BANNER = "event_click_banner";
    public static final String EVENT_CLICK_CARD_ADD_MEMBER = "event_click_card_add_member";
    public static final String EVENT_CLICK_CARD_ASSIST = "event_click_card_assist";
    public static final String EVENT_CLICK_CARD_CALL = "event_click_card_call";
    public static final String EVENT_CLICK_CARD_MEMBER = "event_click_card_member";
    public static final String EVENT_CLICK_CARD_VIDEO = "event_click_card_video";
    public static final String EVENT_CLICK_MENU = "event_click_menu";
    public static final String EVENT_FOLLOWED_PERMISSION = "event_followed_permission";
    /**
     * This has the same "count" value as KEY_MEMBER_COUNT, so the two are interchangeable on the
     * wire.
     */
    public static final String EVENT_PARAM_KEY_COUNT = "count";
    public static final String ID_POWER_TEST_FENCE_MAP_STAY_TIME = "id_power_test_fence_map_stay_time";



    //监护人APP最新上报 start
    public static final String MAP_EVENT_ENTER_LOCATION = "event_enter_location";//进入定位页
    /**
     * Both location events are plain IDs. Their parameters, if any, come from the caller's own
     * map.
     */
    public static final String MAP_EVENT_GUARD_RANGE = "event_guard_range";//低频定位监卫范围内上报

    //监护人APP最新上报 end
}
