package com.heytap.familyguard.account;

public final class R {

    public static final class attr {
        public static final int colorNaviIconGradientEnd = 2130969138;

        private attr() {
        }
    }

    public static final class color {
        public static final int black_alpha_55 = 2131100640;
        public static final int cv_detail_color = 2131102786;
        public static final int cv_title_color = 2131102787;
        public static final int login_content_text_color = 2131102944;
        public static final int login_page_content_color = 2131102945;
        public static final int login_page_title_color = 2131102946;
        public static final int selector_card_color = 2131104121;

        private color() {
        }
    }

    public static final class dimen {
        public static final int add_button_height = 2131165670;
        public static final int btn_join_family_height = 2131165726;
        public static final int btn_join_family_width = 2131165727;
        public static final int btn_line_height = 2131165728;
        public static final int btn_login_family_margin_bottom = 2131165729;
        public static final int btn_login_family_margin_bottom_fold = 2131165730;
        public static final int cpi_height = 2131167267;
        public static final int cpi_margin_bottom = 2131167268;
        public static final int dp24 = 2131167388;
        public static final int dp28 = 2131167392;
        public static final int dp_20 = 2131167417;
        public static final int dp_280 = 2131167419;
        public static final int fading_edge_length = 2131167453;
        public static final int full_page_guide_button_margin_bottom = 2131167548;
        public static final int full_page_guide_button_margin_bottom_no_nav = 2131167549;
        public static final int full_page_panel_max_height = 2131167550;
        public static final int multiple_page_guides_image_margin_top = 2131168480;
        public static final int multiple_page_guides_item_padding_horizontal = 2131168483;
        public static final int multiple_page_guides_scrollview_max_height = 2131168484;
        public static final int multiple_page_guides_text_padding_horizontal = 2131168485;
        public static final int multiple_page_guides_title_margin_top = 2131168486;
        public static final int panel_ordinary_first_level_toolbar_height = 2131168965;
        public static final int qr_code_bottom_icon_margin = 2131169013;
        public static final int qr_title_margin_top = 2131169014;
        public static final int scan_view_height = 2131169056;
        public static final int scan_view_height_padding = 2131169057;
        public static final int scan_view_height_padding_bottom = 2131169058;
        public static final int scan_view_height_padding_top = 2131169059;
        public static final int scan_view_height_wrapper = 2131169060;
        public static final int scan_view_width = 2131169061;
        public static final int scan_view_width_padding_end = 2131169062;
        public static final int scan_view_width_padding_start = 2131169063;
        public static final int scan_view_width_wrapper = 2131169064;
        public static final int tv_app_detail_line_height = 2131169472;
        public static final int tv_app_detail_margin_top = 2131169473;
        public static final int tv_app_detail_size = 2131169474;
        public static final int tv_app_detail_width = 2131169475;
        public static final int tv_app_name_line_height = 2131169476;
        public static final int tv_app_name_margin_top = 2131169477;
        public static final int tv_app_name_size = 2131169478;
        public static final int tv_app_name_width = 2131169479;
        public static final int view_pager_height = 2131169690;
        public static final int view_pager_margin_top = 2131169691;
        public static final int multiple_page_guides_image_max_size = 2131168481;
        public static final int multiple_page_guides_image_min_size = 2131168482;
        public static final int my_view_item_scale = 2131168487;
        public static final int panel_qr_code_height = 2131168966;
        public static final int panel_qr_code_width = 2131168967;
        public static final int space_item_decoration = 2131169235;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int card_background = 2131232062;
        public static final int editview_card_bg_shape = 2131232400;
        public static final int ic_invite_link = 2131232529;
        public static final int ic_start_input = 2131232597;
        public static final int ic_start_scan = 2131232598;
        public static final int photo_album_icon = 2131233373;
        public static final int scan_layout_bg = 2131233392;
        public static final int flashlight_icon = 2131232439;
        public static final int flashlight_icon_selected = 2131232440;
        public static final int ic_login_care_family = 2131232544;
        public static final int ic_login_location = 2131232545;
        public static final int ic_login_share_data = 2131232546;
        public static final int invite_notify_album = 2131232643;
        public static final int invite_notify_schedule = 2131232644;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_add = 2131296516;
        public static final int btn_create_family = 2131296525;
        public static final int btn_join_family = 2131296530;
        public static final int cpi = 2131296740;
        public static final int guide_content = 2131297009;
        public static final int guide_image_view = 2131297010;
        public static final int guide_title = 2131297013;
        public static final int image = 2131297045;
        public static final int image_container = 2131297046;
        public static final int img_under_tool_pager = 2131297053;
        public static final int inner_root = 2131297065;
        public static final int inputCard = 2131297067;
        public static final int invite_not_now = 2131297075;
        public static final int invite_now = 2131297076;
        public static final int iv_qr_code = 2131297154;
        public static final int iv_user = 2131297163;
        public static final int led = 2131297192;
        public static final int linear_container = 2131297206;
        public static final int ll_login = 2131297237;
        public static final int login_btn = 2131297271;
        public static final int normal_bottom_sheet_toolbar = 2131297441;
        public static final int open_album = 2131297487;
        public static final int root_layout = 2131297733;
        public static final int rv_invite_list = 2131297750;
        public static final int scanCard = 2131297762;
        public static final int scanView = 2131297763;
        public static final int scanViewWrapper = 2131297764;
        public static final int scroll_container = 2131297773;
        public static final int scrollview = 2131297780;
        public static final int shareCard = 2131297828;
        public static final int text_field = 2131297962;
        public static final int toolbar = 2131298007;
        public static final int tv_add = 2131298070;
        public static final int tv_compat_os_tip = 2131298087;
        public static final int tv_content = 2131298088;
        public static final int tv_invite_content = 2131298166;
        public static final int tv_invite_title = 2131298167;
        public static final int tv_message = 2131298183;
        public static final int tv_refuse = 2131298228;
        public static final int tv_title = 2131298258;
        public static final int tv_whole_family_name = 2131298267;
        public static final int view_pager = 2131298341;
        public static final int zxing_view = 2131298378;
        public static final int dialog_container = 2131357696;
        public static final int stretch_panel = 2131357697;
        public static final int fixed_panel = 2131357698;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_my_uninstall = 2131492920;
        public static final int activity_qr_code_capture = 2131492929;
        public static final int dialog_bottom_sheet_be_invite = 2131493150;
        public static final int dialog_bottom_sheet_invite = 2131493151;
        public static final int dialog_bottom_sheet_invite_list = 2131493152;
        public static final int dialog_bottom_sheet_join_family = 2131493153;
        public static final int dialog_bottom_sheet_qr_code = 2131493154;
        public static final int fragment_introduce = 2131493187;
        public static final int fragment_invite_notify = 2131493188;
        public static final int head_multi_invite = 2131493209;
        public static final int item_multi_invite = 2131493253;
        public static final int item_view_pager_multiple_page_guides = 2131493263;
        public static final int item_view_pager_page_guide = 2131493264;
        public static final int under_toolbar_pager = 2131493670;

        private layout() {
        }
    }

    public static final class plurals {
        public static final int member_video_call_device_max_des = 2131820583;

        private plurals() {
        }
    }

    public static final class string {
        public static final int account_logging_in = 2131951724;
        public static final int align_the_qr_code = 2131951841;
        public static final int app_name_apply_for_clear_all_data_dialog_content = 2131951889;
        public static final int app_name_apply_for_uninstall_app_dialog_message = 2131951890;
        public static final int app_name_apply_for_uninstall_app_dialog_title = 2131951891;
        public static final int app_name_dialog_content_request_usage_stats_permission = 2131951915;
        public static final int app_name_home_page_invite_link_content_new = 2131951930;
        public static final int app_name_home_page_invite_link_dissolve = 2131951931;
        public static final int app_name_home_page_invite_link_welcome = 2131951932;
        public static final int app_name_home_page_invite_max_member = 2131951933;
        public static final int app_name_home_page_qrcode_second_title = 2131951934;
        public static final int app_name_home_page_scan_qrcode_content_addition = 2131951936;
        public static final int app_name_home_page_scan_qrcode_content_new = 2131951937;
        public static final int app_name_share_interaction_content = 2131952057;
        public static final int app_name_web_invite_link_dissolve = 2131952075;
        public static final int app_name_web_invite_link_join = 2131952076;
        public static final int apply_for_clear_all_data_dialog_comfim_btn = 2131952130;
        public static final int apply_for_clear_all_data_dialog_content = 2131952131;
        public static final int apply_for_clear_all_data_dialog_title = 2131952132;
        public static final int apply_for_uninstall_app_dialog_button_sure = 2131952133;
        public static final int apply_for_uninstall_app_dialog_button_sure_with_time = 2131952134;
        public static final int apply_for_uninstall_app_dialog_message = 2131952135;
        public static final int apply_for_uninstall_app_dialog_title = 2131952136;
        public static final int apply_for_uninstall_app_toast_message = 2131952137;
        public static final int apply_for_uninstall_app_toast_message_fail = 2131952138;
        public static final int apply_for_uninstall_app_toast_message_passed = 2131952139;
        public static final int btn_add = 2131952207;
        public static final int btn_allow = 2131952208;
        public static final int btn_refuse = 2131952210;
        public static final int dialog_content_child_account_tips = 2131952581;
        public static final int dialog_content_child_account_tips_new = 2131952582;
        public static final int dialog_content_child_account_title = 2131952583;
        public static final int dialog_content_guardian_status_invalid_reminder_for_child = 2131952584;
        public static final int dialog_content_guardian_status_invalid_reminder_for_guardian = 2131952585;
        public static final int dialog_content_guardian_status_invalid_reminder_for_other = 2131952586;
        public static final int dialog_content_not_child_tips = 2131952587;
        public static final int dialog_content_not_child_tips_new = 2131952588;
        public static final int dialog_content_not_child_tips_new_14 = 2131952589;
        public static final int dialog_content_not_child_tips_title = 2131952590;
        public static final int dialog_content_request_location_permission = 2131952591;
        public static final int dialog_content_request_location_permission_pq = 2131952592;
        public static final int dialog_content_request_usage_stats_permission = 2131952593;
        public static final int dialog_create = 2131952594;
        public static final int family_care = 2131952671;
        public static final int family_care_content = 2131952672;
        public static final int family_guard_location_member = 2131952693;
        public static final int family_guard_share_interaction_content = 2131952775;
        public static final int home_page_add_account_title_new = 2131953044;
        public static final int home_page_choose_mode_title = 2131953045;
        public static final int home_page_invite_link_content = 2131953046;
        public static final int home_page_invite_link_content_new = 2131953047;
        public static final int home_page_invite_link_dissolve = 2131953048;
        public static final int home_page_invite_link_expired = 2131953049;
        public static final int home_page_invite_link_invalid = 2131953050;
        public static final int home_page_invite_link_mananger_changed = 2131953051;
        public static final int home_page_invite_link_max_member = 2131953052;
        public static final int home_page_invite_link_title = 2131953053;
        public static final int home_page_invite_link_welcome = 2131953054;
        public static final int home_page_invite_max_member = 2131953055;
        public static final int home_page_invite_max_time = 2131953056;
        public static final int home_page_invite_msg_has_joined = 2131953057;
        public static final int home_page_invite_msg_has_send = 2131953058;
        public static final int home_page_invite_msg_max_receive = 2131953059;
        public static final int home_page_invite_msg_resend = 2131953060;
        public static final int home_page_invite_msg_self = 2131953061;
        public static final int home_page_invite_same_number = 2131953062;
        public static final int home_page_qrcode_second_content = 2131953063;
        public static final int home_page_qrcode_second_title = 2131953064;
        public static final int home_page_scan_qrcode_content = 2131953066;
        public static final int home_page_scan_qrcode_content_addition = 2131953067;
        public static final int home_page_scan_qrcode_content_addition_os16 = 2131953068;
        public static final int home_page_scan_qrcode_content_new = 2131953069;
        public static final int home_page_scan_qrcode_content_os16 = 2131953070;
        public static final int home_page_scan_qrcode_title = 2131953072;
        public static final int home_page_scan_qrcode_title_new = 2131953073;
        public static final int invite_benifit = 2131953115;
        public static final int invite_benifit_album_des = 2131953116;
        public static final int invite_benifit_album_title = 2131953117;
        public static final int invite_benifit_calendar_des = 2131953118;
        public static final int invite_benifit_calendar_title = 2131953119;
        public static final int invite_not_now = 2131953126;
        public static final int invite_now = 2131953127;
        public static final int logging_in = 2131953194;
        public static final int login_page_account_auth_privacy = 2131953203;
        public static final int login_page_alert_privacy_message = 2131953207;
        public static final int login_page_alert_privacy_position = 2131953208;
        public static final int login_page_alert_privacy_title = 2131953209;
        public static final int login_page_content = 2131953210;
        public static final int login_page_content_new = 2131953211;
        public static final int login_page_create_family_btn = 2131953212;
        public static final int login_page_create_family_dlg = 2131953213;
        public static final int login_page_create_family_title = 2131953214;
        public static final int login_page_family_name_hint = 2131953215;
        public static final int login_page_input_error = 2131953216;
        public static final int login_page_input_illegal = 2131953217;
        public static final int login_page_input_sensitive = 2131953218;
        public static final int login_page_input_timeout = 2131953219;
        public static final int login_page_invite_invalid = 2131953220;
        public static final int login_page_invite_list_content = 2131953221;
        public static final int login_page_join_family_btn = 2131953223;
        public static final int login_page_join_family_title = 2131953224;
        public static final int login_page_sign_btn = 2131953225;
        public static final int login_page_sign_btn_14 = 2131953226;
        public static final int login_page_tv_invite_content = 2131953227;
        public static final int login_page_user_agree = 2131953228;
        public static final int login_page_user_disagree = 2131953229;
        public static final int login_page_warning_content = 2131953230;
        public static final int login_page_warning_enter = 2131953231;
        public static final int login_page_warning_title = 2131953232;
        public static final int login_page_warning_title_another = 2131953233;
        public static final int login_time_out = 2131953234;
        public static final int main_account_login_fail = 2131953271;
        public static final int main_account_login_success = 2131953273;
        public static final int main_toast_refresh_no_network = 2131953348;
        public static final int member_video_call_device_max_confirm = 2131953661;
        public static final int member_video_call_device_max_title = 2131953662;
        public static final int notification_card_content_apply_for_guardian_agree_1 = 2131953863;
        public static final int notification_card_content_apply_for_guardian_agree_2 = 2131953864;
        public static final int notification_card_content_apply_for_guardian_agree_2_14 = 2131953865;
        public static final int notification_card_content_apply_for_guardian_agree_3 = 2131953866;
        public static final int notification_card_content_apply_for_guardian_agree_3_14 = 2131953867;
        public static final int notification_card_content_apply_for_guardian_agree_4 = 2131953868;
        public static final int notification_card_content_apply_for_guardian_agree_5 = 2131953869;
        public static final int notification_card_content_apply_for_guardian_agree_5_14 = 2131953870;
        public static final int notification_card_content_apply_for_guardian_agree_6 = 2131953871;
        public static final int notification_card_content_apply_for_guardian_agree_6_14 = 2131953872;
        public static final int notification_card_content_apply_for_guardian_agree_7 = 2131953873;
        public static final int notification_card_content_guardian_view_data = 2131953874;
        public static final int notification_card_content_reply_for_child_by_another_apply_1 = 2131953876;
        public static final int notification_card_content_reply_for_child_by_another_apply_2 = 2131953877;
        public static final int notification_card_content_reply_for_child_by_another_apply_3 = 2131953879;
        public static final int notification_card_content_reply_for_child_by_another_apply_4 = 2131953881;
        public static final int notification_card_content_reply_for_child_by_another_apply_5 = 2131953882;
        public static final int notification_card_content_reply_for_child_by_another_apply_6 = 2131953884;
        public static final int notification_card_content_reply_for_child_by_another_apply_7 = 2131953886;
        public static final int notification_card_title_apply_for_guardian_agree = 2131953887;
        public static final int notification_card_title_guardian_view_data = 2131953888;
        public static final int notification_card_title_not_child_tips = 2131953889;
        public static final int notification_card_title_reply_for_child_by_another_apply = 2131953890;
        public static final int notification_content_apply_for_guardian_agree_1 = 2131953903;
        public static final int notification_content_apply_for_guardian_agree_2 = 2131953904;
        public static final int notification_content_apply_for_guardian_agree_3 = 2131953906;
        public static final int notification_content_apply_for_guardian_agree_4 = 2131953908;
        public static final int notification_content_apply_for_guardian_agree_5 = 2131953909;
        public static final int notification_content_apply_for_guardian_agree_6 = 2131953911;
        public static final int notification_content_apply_for_guardian_agree_7 = 2131953913;
        public static final int notification_content_guardian_view_data = 2131953917;
        public static final int notification_content_not_child_tips = 2131953919;
        public static final int notification_list_item_content_guardian_view_data = 2131954111;
        public static final int notification_list_item_content_not_child_tips = 2131954112;
        public static final int notification_list_item_content_reply_for_child_by_another_apply = 2131954113;
        public static final int notification_title_not_child_tips = 2131954151;
        public static final int notification_title_reply_for_child_by_another_apply_1 = 2131954152;
        public static final int notification_title_reply_for_child_by_another_apply_2 = 2131954153;
        public static final int notification_title_reply_for_child_by_another_apply_3 = 2131954155;
        public static final int notification_title_reply_for_child_by_another_apply_4 = 2131954157;
        public static final int notification_title_reply_for_child_by_another_apply_5 = 2131954158;
        public static final int notification_title_reply_for_child_by_another_apply_6 = 2131954160;
        public static final int notification_title_reply_for_child_by_another_apply_7 = 2131954162;
        public static final int notification_title_reply_for_guardian_agree = 2131954163;
        public static final int notification_title_reply_for_guardian_refuse = 2131954164;
        public static final int qrcode_exceed_limit = 2131955104;
        public static final int qrcode_expired = 2131955105;
        public static final int qrcode_limited_maximum = 2131955106;
        public static final int qrcode_repeat = 2131955107;
        public static final int qrcode_try_again_later = 2131955108;
        public static final int real_time_positioning = 2131955115;
        public static final int real_time_positioning_content = 2131955116;
        public static final int scan_page_invalid_qr_code = 2131955180;
        public static final int scan_page_tip = 2131955181;
        public static final int scan_page_tip_new = 2131955182;
        public static final int scan_page_title = 2131955183;
        public static final int scan_page_title_new = 2131955184;
        public static final int share_interaction = 2131955495;
        public static final int share_interaction_content = 2131955496;
        public static final int them_cancel_share_data = 2131955560;
        public static final int third_brand_non_support_call_other = 2131955571;
        public static final int third_brand_non_support_other = 2131955572;
        public static final int third_brand_non_support_self = 2131955573;
        public static final int third_brand_non_support_title = 2131955574;
        public static final int third_brand_tips_title = 2131955575;
        public static final int web_invite_link_album_content = 2131955798;
        public static final int web_invite_link_album_title = 2131955799;
        public static final int web_invite_link_assistance_content = 2131955800;
        public static final int web_invite_link_assistance_title = 2131955801;
        public static final int web_invite_link_browser = 2131955802;
        public static final int web_invite_link_dissolve = 2131955803;
        public static final int web_invite_link_expired = 2131955804;
        public static final int web_invite_link_health_content = 2131955805;
        public static final int web_invite_link_health_title = 2131955806;
        public static final int web_invite_link_join = 2131955807;
        public static final int web_invite_link_location_content = 2131955808;
        public static final int web_invite_link_location_title = 2131955809;
        public static final int web_invite_link_max_member = 2131955810;
        public static final int web_invite_link_usage_content = 2131955811;
        public static final int web_invite_link_usage_title = 2131955812;

        private string() {
        }
    }

    public static final class style {
        public static final int ScanTextStyle = 2132018503;
        public static final int ScanTextStyleBig = 2132018504;
        public static final int activityAnimationWithDialog = 2132019533;
        public static final int activityAnimationWithDialogForSystemReset = 2132019534;
        public static final int transparentDialogTheme = 2132019592;
        public static final int transparentDialogThemeForSystemReset = 2132019593;
        public static final int COUIAlertDialog_Bottom = 2132078592;

        private style() {
        }
    }

    private R() {
    }
}
