package com.heytap.familyguard.member;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int chart_mark_x_day_global = 2130908672;
        public static final int notification_activity_tab_title = 2130903110;
        public static final int share_data_health_choice_list = 2130903116;

        private array() {
        }
    }

    public static final class attr {
        public static final int horizontalItemMargin = 2130970162;
        public static final int pDesc = 2130971064;
        public static final int title = 2130971493;
        public static final int verticalItemMargin = 2130971570;

        private attr() {
        }
    }

    public static final class color {
        public static final int assistant_permission_path_color = 2131100622;
        public static final int chart_space_color = 2131105280;
        public static final int main_frame_title_text_color = 2131103385;
        public static final int main_menu_item_text_color = 2131103396;
        public static final int main_sample_setting_text_color = 2131103398;
        public static final int member_card_bg = 2131103575;
        public static final int member_card_bg_empty = 2131103576;
        public static final int member_card_edit_item_background_color = 2131103577;
        public static final int member_card_edit_shadow_blur_color = 2131103578;
        public static final int member_card_icon_color = 2131103579;
        public static final int member_card_text_color = 2131103582;
        public static final int member_content_tips_color = 2131103583;
        public static final int member_content_tips_color_emphasize = 2131103584;
        public static final int member_detail_card_background_color = 2131103585;
        public static final int member_detail_card_background_color_pressed = 2131103586;
        public static final int member_detail_info_button_assist_text_color_selector = 2131103587;
        public static final int member_detail_info_button_text_color = 2131103588;
        public static final int member_detail_info_name_text_color = 2131103589;
        public static final int member_detail_info_power_text_color = 2131103590;
        public static final int member_detail_item_background = 2131103591;
        public static final int member_detail_label_view_hint = 2131103592;
        public static final int member_detail_label_view_selected_color = 2131103593;
        public static final int member_detail_label_view_unselected_color = 2131103594;
        public static final int member_detail_location_map_night = 2131103595;
        public static final int member_detail_location_map_normal = 2131103596;
        public static final int member_detail_toolbar_color = 2131103597;
        public static final int permission_item_summary_textcolor = 2131104079;
        public static final int permission_item_title_textcolor = 2131104080;
        public static final int profile_indicator_background = 2131104103;
        public static final int setting_title_color = 2131104124;
        public static final int transparent = 2131104223;

        private color() {
        }
    }

    public static final class dimen {
        public static final int btn_request_permission_width = 2131165731;
        public static final int child_message_text_size = 2131165752;
        public static final int detail_member_button_height = 2131167343;
        public static final int detail_member_button_inner_margin_top = 2131167344;
        public static final int detail_member_button_layout_height = 2131167345;
        public static final int detail_member_button_layout_width = 2131167346;
        public static final int detail_member_button_margin_bottom = 2131167347;
        public static final int detail_member_button_margin_left_right = 2131167348;
        public static final int detail_member_button_margin_start_end = 2131167349;
        public static final int detail_member_button_margin_top = 2131167350;
        public static final int detail_member_button_text_height = 2131167351;
        public static final int detail_member_button_text_max_width = 2131167352;
        public static final int detail_member_button_width = 2131167353;
        public static final int detail_member_name_text_size = 2131167354;
        public static final int detail_member_power_margin_left = 2131167355;
        public static final int detail_member_power_text_size = 2131167356;
        public static final int main_card_padding_top = 2131168078;
        public static final int main_frame_card_min_height = 2131168084;
        public static final int main_frame_setting_text_padding = 2131168085;
        public static final int main_frame_setting_text_size = 2131168086;
        public static final int main_frame_title_text_size = 2131168088;
        public static final int main_info_btn_text_size = 2131168095;
        public static final int main_info_top_max_width = 2131168122;
        public static final int member_detail_call_margin_start = 2131168259;
        public static final int member_detail_call_margin_start_big_screen = 2131168260;
        public static final int member_detail_icon_margin_end = 2131168261;
        public static final int member_detail_icon_margin_end_big_screen = 2131168262;
        public static final int member_detail_icon_margin_start = 2131168263;
        public static final int member_detail_icon_margin_start_big_screen = 2131168264;
        public static final int member_detail_label_view_item_height = 2131168265;
        public static final int member_detail_label_view_item_margin_horizontal = 2131168266;
        public static final int member_detail_label_view_item_margin_vertical = 2131168267;
        public static final int member_detail_label_view_item_width = 2131168268;
        public static final int member_detail_message_margin_end = 2131168269;
        public static final int member_detail_message_margin_end_big_screen = 2131168270;
        public static final int member_detail_permission_group_margin_top = 2131168271;
        public static final int member_detail_permission_group_margin_top_big_screen = 2131168272;
        public static final int member_detail_permission_icon_margin_top = 2131168273;
        public static final int member_detail_permission_icon_width_big_screen = 2131168274;
        public static final int member_detail_permission_title_margin_top = 2131168275;
        public static final int member_detail_permission_title_margin_top_big_screen = 2131168276;
        public static final int member_share_data_list_margin_bottom = 2131168279;
        public static final int member_share_data_margin_bottom = 2131168280;
        public static final int member_share_data_next_height = 2131168281;
        public static final int member_share_data_next_width = 2131168282;
        public static final int recycler_view_item_height = 2131169035;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int anim_tips_bg = 2131232044;
        public static final int dragdrop_move_normal = 2131232398;
        public static final int ic_appusage_error_tips = 2131236352;
        public static final int ic_card_breeno = 2131232485;
        public static final int ic_card_call = 2131232486;
        public static final int ic_card_member_def = 2131232487;
        public static final int ic_card_member_empty = 2131232488;
        public static final int ic_card_share_screen = 2131232489;
        public static final int ic_default_photo_1 = 2131232503;
        public static final int ic_hide_data_big = 2131232524;
        public static final int ic_hide_data_small = 2131232525;
        public static final int ic_member_card_loading = 2131232552;
        public static final int ic_member_card_preview = 2131232553;
        public static final int ic_member_detail_edit = 2131232554;
        public static final int ic_member_sort_add = 2131232556;
        public static final int ic_member_sort_delete = 2131232557;
        public static final int ic_no_permission = 2131232578;
        public static final int icon_arrow = 2131232619;
        public static final int label_item_background = 2131232653;
        public static final int label_item_normal_background = 2131232654;
        public static final int label_item_selected_background = 2131232655;
        public static final int member_card_edit_item_background = 2131232716;
        public static final int member_common_color_card_shape = 2131232717;
        public static final int member_detail_button_layout_background = 2131232718;
        public static final int member_detail_common_card_shape = 2131232719;
        public static final int member_detail_common_card_shape_pressed = 2131232720;
        public static final int member_detail_info_button_assist = 2131232721;
        public static final int member_detail_info_button_background = 2131232722;
        public static final int member_detail_info_button_call = 2131232723;
        public static final int member_detail_info_button_message = 2131232724;

        private drawable() {
        }
    }

    public static final class id {
        public static final int appBarLayout = 2131296440;
        public static final int arrow = 2131296454;
        public static final int assignment = 2131296456;
        public static final int assist_view = 2131296459;
        public static final int bottom_view = 2131296494;
        public static final int bounce_layout = 2131296500;
        public static final int brand_hua = 2131296501;
        public static final int brand_mi = 2131296502;
        public static final int brand_oplus = 2131296503;
        public static final int brand_sung = 2131296504;
        public static final int brand_vi = 2131296505;
        public static final int bt_next = 2131296507;
        public static final int btn_left = 2131296531;
        public static final int btn_middle = 2131296533;
        public static final int btn_request_permission = 2131296538;
        public static final int btn_right = 2131296539;
        public static final int button = 2131296542;
        public static final int cb_checkbox = 2131296563;
        public static final int chain_flow = 2131296574;
        public static final int clAddNewMember = 2131296602;
        public static final int cl_loading = 2131296605;
        public static final int container = 2131296655;
        public static final int coordinator = 2131296672;
        public static final int coui_preference_widget_jump = 2131296718;
        public static final int dataHideRecyclerView = 2131296756;
        public static final int dataShowRecyclerView = 2131296757;
        public static final int desc = 2131296788;
        public static final int design_bottom_sheet = 2131296790;
        public static final int divider = 2131296823;
        public static final int divider_line = 2131296824;
        public static final int eav = 2131296843;
        public static final int error_tips = 2131296890;
        public static final int et_phone = 2131296895;
        public static final int et_remark_name = 2131296896;
        public static final int fl_security_content = 2131296954;
        public static final int fragment_container = 2131296974;
        public static final int guide_tips_line = 2131297012;
        public static final int handle = 2131297014;
        public static final int item = 2131297087;
        public static final int iv_arrow = 2131297101;
        public static final int iv_delete_or_add = 2131297111;
        public static final int iv_detail_info_member_eit = 2131297112;
        public static final int iv_detail_info_member_photo = 2131297113;
        public static final int iv_detail_member_assist_view = 2131297114;
        public static final int iv_detail_member_call_view = 2131297115;
        public static final int iv_detail_member_message_view = 2131297116;
        public static final int iv_detail_photo = 2131297117;
        public static final int iv_hide = 2131297127;
        public static final int iv_icon = 2131297128;
        public static final int iv_member_photo = 2131297135;
        public static final int iv_network = 2131297137;
        public static final int iv_photo = 2131297153;
        public static final int line = 2131297200;
        public static final int llDataHideCardBg = 2131297218;
        public static final int llDataShowCardBg = 2131297219;
        public static final int ll_content_title = 2131297225;
        public static final int ll_guides = 2131297231;
        public static final int ll_location_detail = 2131297236;
        public static final int ll_main_content = 2131297238;
        public static final int ll_member_assist_view = 2131297239;
        public static final int ll_member_call_view = 2131297240;
        public static final int ll_member_image_info = 2131297241;
        public static final int ll_member_info = 2131297242;
        public static final int ll_member_message_view = 2131297243;
        public static final int loading = 2131301888;
        public static final int loading_view = 2131297260;
        public static final int locate_bg = 2131297263;
        public static final int locate_map = 2131297265;
        public static final int locate_photo = 2131297266;
        public static final int location_address = 2131297267;
        public static final int lv_remark_label = 2131297276;
        public static final int ly_notify_open = 2131297277;
        public static final int main_card_info_layout = 2131297282;
        public static final int main_card_root_layout = 2131297283;
        public static final int main_frame_content_layout = 2131297285;
        public static final int main_layout = 2131297286;
        public static final int member_app_usage_view = 2131297323;
        public static final int member_hide_all_data_view = 2131297324;
        public static final int member_location_view = 2131297325;
        public static final int member_network_view = 2131297326;
        public static final int member_permission_view = 2131297327;
        public static final int member_security_view = 2131297328;
        public static final int member_usage_outer = 2131297329;
        public static final int name = 2131297394;
        public static final int normal_bottom_sheet_toolbar = 2131297441;
        public static final int panel_outside = 2131297524;
        public static final int rebound_scroll_view = 2131297688;
        public static final int remove_member = 2131297703;
        public static final int rl_category_layout = 2131297715;
        public static final int rl_content = 2131297716;
        public static final int rl_content_title_layout = 2131297717;
        public static final int rl_location_content = 2131297726;
        public static final int rl_root = 2131297728;
        public static final int rl_tips_button_layout = 2131297730;
        public static final int root = 2131297731;
        public static final int rv_assignment = 2131297749;
        public static final int rv_list = 2131297751;
        public static final int scrollView = 2131297770;
        public static final int share_data_invite = 2131297829;
        public static final int single_card = 2131297841;
        public static final int sort_card = 2131297867;
        public static final int sv_detail_main_view = 2131297922;
        public static final int switch_layout = 2131297925;
        public static final int textView = 2131297958;
        public static final int title = 2131298000;
        public static final int toolbar = 2131298007;
        public static final int touch_outside = 2131298021;
        public static final int tv_category = 2131298082;
        public static final int tv_common_tips = 2131298083;
        public static final int tv_detail_account = 2131298122;
        public static final int tv_detail_info_member_name = 2131298123;
        public static final int tv_detail_info_member_phone = 2131298124;
        public static final int tv_detail_info_member_power = 2131298125;
        public static final int tv_detail_info_member_power_tip = 2131298126;
        public static final int tv_detail_member_assist_view = 2131298127;
        public static final int tv_detail_member_call_view = 2131298128;
        public static final int tv_detail_member_location_tip = 2131298129;
        public static final int tv_detail_member_message_view = 2131298130;
        public static final int tv_detail_user_name = 2131298134;
        public static final int tv_hide_data = 2131298155;
        public static final int tv_hide_data_type = 2131298156;
        public static final int tv_ignore = 2131298161;
        public static final int tv_member_info_name = 2131298181;
        public static final int tv_member_name = 2131298182;
        public static final int tv_message = 2131298183;
        public static final int tv_name_hint = 2131298186;
        public static final int tv_network_none = 2131298189;
        public static final int tv_not_share_content = 2131298195;
        public static final int tv_notify_open = 2131298199;
        public static final int tv_parent_consent = 2131298204;
        public static final int tv_parent_consent_content = 2131298205;
        public static final int tv_parent_consent_title = 2131298206;
        public static final int tv_permission = 2131298223;
        public static final int tv_security_title = 2131298231;
        public static final int tv_share_more = 2131298238;
        public static final int tv_summary = 2131298251;
        public static final int tv_tips = 2131298254;
        public static final int tv_title = 2131298258;
        public static final int tv_update_time = 2131298263;
        public static final int tv_user_name = 2131298266;
        public static final int tvdataHideNoDatatips = 2131298268;
        public static final int tvdataShowNoDatatips = 2131298269;
        public static final int usageChartView = 2131298297;
        public static final int usage_chart_x_marks = 2131298301;
        public static final int usage_chart_y_mark_max = 2131298302;
        public static final int usage_chart_y_mark_median = 2131298303;
        public static final int usage_chart_y_mark_min = 2131298304;
        public static final int usage_chart_y_marks = 2131298305;
        public static final int view = 2131298329;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_account_settings = 2131492895;
        public static final int activity_member_card_edit = 2131492916;
        public static final int activity_member_detail = 2131492917;
        public static final int activity_member_sort = 2131492919;
        public static final int activity_parent_consent = 2131492926;
        public static final int activity_share_data = 2131492931;
        public static final int assistant_permission_path_item = 2131492940;
        public static final int assistant_permission_path_layout = 2131492941;
        public static final int design_bottom_sheet_dialog = 2131493131;
        public static final int drag_sort_item = 2131493161;
        public static final int fragment_member_card_edit = 2131493190;
        public static final int fragment_member_data_sort = 2131493191;
        public static final int fragment_member_detail = 2131493192;
        public static final int fragment_member_permission_item = 2131493193;
        public static final int fragment_select_member_item = 2131493202;
        public static final int guard_switch_with_divider_preference = 2131493207;
        public static final int info_error_tips_card = 2131493217;
        public static final int layout_share_data_gettting_follow = 2131498496;
        public static final int member_detail_app_usage_card_content = 2131493325;
        public static final int member_detail_app_usage_card_view_stub = 2131493326;
        public static final int member_detail_common_card = 2131493327;
        public static final int member_detail_empty_card = 2131493328;
        public static final int member_detail_health_card_view_stub = 2131493329;
        public static final int member_detail_hide_all_data_card = 2131493331;
        public static final int member_detail_hide_all_data_card_stub = 2131493332;
        public static final int member_detail_info_card = 2131493333;
        public static final int member_detail_info_card_view = 2131493334;
        public static final int member_detail_location_card = 2131493335;
        public static final int member_detail_location_card_content = 2131493336;
        public static final int member_detail_location_card_view_stub = 2131493337;
        public static final int member_detail_network_card = 2131493338;
        public static final int member_detail_network_card_view_stub = 2131493339;
        public static final int member_detail_owner_info_card = 2131493340;
        public static final int member_detail_permission_card = 2131493341;
        public static final int member_detail_permission_card_view_stub = 2131493342;
        public static final int member_detail_security_card = 2131493343;
        public static final int member_detail_security_card_view_content = 2131493344;
        public static final int member_detail_security_card_view_stub = 2131493345;
        public static final int member_hide_data = 2131493346;
        public static final int member_permission_item = 2131493347;
        public static final int member_share_more_data = 2131493348;
        public static final int preference_foot_share_data = 2131493609;
        public static final int preference_header_share_data = 2131493612;
        public static final int preference_permission_share_data = 2131493617;
        public static final int select_member_item = 2131493645;
        public static final int set_remark_name_content = 2131493649;
        public static final int settings_activity_secure_event_web = 2131493653;

        private layout() {
        }
    }

    public static final class menu {
        public static final int member_detail_menu = 2131623944;

        private menu() {
        }
    }

    public static final class plurals {
        public static final int member_health_auth_time_remaining = 2131820582;
        public static final int remind_again_after_xx_hours = 2131820614;

        private plurals() {
        }
    }

    public static final class string {
        public static final int about_assistance_title = 2131951691;
        public static final int account_help = 2131951723;
        public static final int account_logout = 2131951728;
        public static final int account_logout_confirm = 2131951729;
        public static final int account_logout_content = 2131951730;
        public static final int account_logout_owner = 2131951731;
        public static final int account_settings = 2131951733;
        public static final int account_settings_content = 2131951734;
        public static final int app_download = 2131951870;
        public static final int app_name_assistance_other_permission_dialog_content = 2131951898;
        public static final int app_name_guard = 2131951927;
        public static final int app_name_member_appusage_common_error = 2131951945;
        public static final int app_name_member_appusage_common_error_pre_15 = 2131957252;
        public static final int app_name_member_detail_privacy_policy = 2131951947;
        public static final int app_name_member_detail_update_app_remind_content = 2131951948;
        public static final int app_name_member_detail_update_app_remind_guardian_content = 2131951949;
        public static final int app_name_member_share_data_permission_description = 2131951954;
        public static final int app_name_parent_consent_content_child_detail_extra_first = 2131951967;
        public static final int app_name_parent_consent_content_child_detail_extra_privacy = 2131951968;
        public static final int app_name_parent_consent_content_child_detail_extra_third = 2131951969;
        public static final int app_name_parent_consent_content_child_detail_guard_fence = 2131951970;
        public static final int app_name_parent_consent_content_child_detail_info_group = 2131951971;
        public static final int app_name_parent_consent_content_child_detail_info_summary_first = 2131951972;
        public static final int app_name_parent_consent_content_child_detail_use_summary = 2131951973;
        public static final int app_name_parent_consent_content_child_tip = 2131951974;
        public static final int app_name_parent_consent_content_group_introduce = 2131951975;
        public static final int app_name_parent_consent_content_info_protect = 2131951976;
        public static final int app_name_parent_consent_content_info_read_first = 2131951977;
        public static final int app_name_parent_consent_content_info_read_fourth = 2131951978;
        public static final int app_name_parent_consent_content_info_read_privacy = 2131951979;
        public static final int app_name_parent_consent_content_introduce = 2131951980;
        public static final int app_name_parent_consent_content_other_confirm_second = 2131951981;
        public static final int app_name_parent_consent_content_other_confirm_third = 2131951982;
        public static final int app_name_parent_consent_content_other_issue = 2131951983;
        public static final int app_name_parent_consent_content_other_know_first = 2131951984;
        public static final int app_name_parent_consent_content_other_know_second = 2131951985;
        public static final int app_name_parent_consent_content_other_know_third = 2131951986;
        public static final int app_name_parent_consent_content_target = 2131951987;
        public static final int app_name_parent_consent_title = 2131951988;
        public static final int app_name_turn_on_the_screen_operation_permission_content = 2131952058;
        public static final int app_update = 2131952101;
        public static final int assistance_assistanting = 2131952159;
        public static final int assistance_check_permission_dialog_content = 2131952160;
        public static final int assistance_check_permission_dialog_desc = 2131952161;
        public static final int assistance_check_permission_dialog_title = 2131952162;
        public static final int assistance_choise_dialog_title = 2131952163;
        public static final int assistance_choise_type_Recipient = 2131952164;
        public static final int assistance_choise_type_organizer = 2131952165;
        public static final int assistance_connect_time_out_toast = 2131952166;
        public static final int assistance_guide_dialog_hua_item_desc = 2131952167;
        public static final int assistance_guide_dialog_hua_item_title = 2131952168;
        public static final int assistance_guide_dialog_me_item_desc = 2131952169;
        public static final int assistance_guide_dialog_me_item_tile = 2131952170;
        public static final int assistance_guide_dialog_oplus_item_desc = 2131952171;
        public static final int assistance_guide_dialog_oplus_item_tile = 2131952172;
        public static final int assistance_guide_dialog_san_item_desc = 2131952173;
        public static final int assistance_guide_dialog_san_item_title = 2131952174;
        public static final int assistance_guide_dialog_title = 2131952175;
        public static final int assistance_guide_dialog_vi_item_desc = 2131952176;
        public static final int assistance_guide_dialog_vi_item_title = 2131952177;
        public static final int assistance_local_system_not_support = 2131952178;
        public static final int assistance_member_system_not_support = 2131952179;
        public static final int assistance_no_net_toast = 2131952180;
        public static final int assistance_other_permission_dialog_content = 2131952181;
        public static final int assistance_other_permission_dialog_guide = 2131952182;
        public static final int assistance_other_permission_dialog_positive = 2131952183;
        public static final int assistance_other_permission_dialog_title = 2131952184;
        public static final int assistance_self_permission_dialog_positive = 2131952186;
        public static final int assistance_self_permission_dialog_title = 2131952187;
        public static final int card_member_contacts = 2131952239;
        public static final int check_partner_recall_status = 2131957250;
        public static final int check_partner_recall_status_14 = 2131957251;
        public static final int child_permissions = 2131952343;
        public static final int ex_common_package_version_higher = 2131957248;
        public static final int ex_common_package_version_higher_14 = 2131957249;
        public static final int family_guard_account_logout_owner = 2131952678;
        public static final int family_guard_location_member = 2131952693;
        public static final int family_guard_member_card_select_contact_desc = 2131952695;
        public static final int family_guard_member_share_data_tips = 2131952697;
        public static final int family_guard_no_unable_to_upload_family_photo_album = 2131952698;
        public static final int family_is_request_location_digest = 2131957254;
        public static final int familyspace_rid_uninstall_space_digest = 2131957253;
        public static final int get_loaction_fail_no_background_permission = 2131952933;
        public static final int get_loaction_fail_no_permission = 2131952934;
        public static final int get_loaction_fail_switch_off = 2131952935;
        public static final int get_usage_fail_no_permission = 2131952941;
        public static final int get_usage_fail_no_permission_14 = 2131952942;
        public static final int loading_dots = 2131953177;
        public static final int main_card_frame_app_usage_setting = 2131953279;
        public static final int main_card_frame_location = 2131953280;
        public static final int main_card_frame_secure_event = 2131953282;
        public static final int main_card_tip_loading = 2131953286;
        public static final int main_card_tip_loading_timeout = 2131953287;
        public static final int main_info_button_app_deactivated_time_text = 2131953304;
        public static final int main_info_button_app_limit_time_text = 2131953309;
        public static final int main_setting_logout_dialog_cancel = 2131953344;
        public static final int member_No_unable_to_upload_family_photo_album = 2131953433;
        public static final int member_cancel = 2131953437;
        public static final int member_card_add_new_contact = 2131953438;
        public static final int member_card_edit_item_title = 2131953441;
        public static final int member_card_edit_select_summary_added = 2131953442;
        public static final int member_card_edit_select_summary_self = 2131953443;
        public static final int member_card_edit_select_title = 2131953444;
        public static final int member_card_select_contact = 2131953445;
        public static final int member_card_select_contact_desc_14 = 2131953446;
        public static final int member_choise_type_organizer = 2131953451;
        public static final int member_choise_type_recipient = 2131953452;
        public static final int member_detail_acquire_data_fail_tips = 2131953461;
        public static final int member_detail_acquire_data_fail_title = 2131953462;
        public static final int member_detail_app_usage = 2131953463;
        public static final int member_detail_app_usage_14 = 2131953464;
        public static final int member_detail_change_phone = 2131953465;
        public static final int member_detail_edit_info = 2131953466;
        public static final int member_detail_health_non_auth_button = 2131953467;
        public static final int member_detail_health_non_install_button = 2131953468;
        public static final int member_detail_health_non_install_tips = 2131953469;
        public static final int member_detail_health_non_iot_button = 2131953470;
        public static final int member_detail_health_non_iot_tips = 2131953471;
        public static final int member_detail_health_non_login_button = 2131953472;
        public static final int member_detail_health_non_login_tips = 2131953473;
        public static final int member_detail_health_non_run_per_tips = 2131953474;
        public static final int member_detail_health_non_share_all_tips = 2131953475;
        public static final int member_detail_health_non_share_some_tips = 2131953476;
        public static final int member_detail_health_version_low_button = 2131953477;
        public static final int member_detail_health_version_low_tips = 2131953478;
        public static final int member_detail_info_button_assist = 2131953479;
        public static final int member_detail_info_button_call = 2131953480;
        public static final int member_detail_info_button_message = 2131953481;
        public static final int member_detail_info_phone = 2131953482;
        public static final int member_detail_info_power = 2131953483;
        public static final int member_detail_info_power_tip = 2131953484;
        public static final int member_detail_input_phone = 2131953485;
        public static final int member_detail_input_phone_tips = 2131953486;
        public static final int member_detail_loading = 2131953487;
        public static final int member_detail_loading_text = 2131953488;
        public static final int member_detail_location_aquire_real_time_fail = 2131953489;
        public static final int member_detail_network_need_check = 2131953490;
        public static final int member_detail_network_none = 2131953491;
        public static final int member_detail_new_hided_one = 2131953492;
        public static final int member_detail_new_hided_three = 2131953493;
        public static final int member_detail_new_hided_two = 2131953494;
        public static final int member_detail_not_share_data = 2131953495;
        public static final int member_detail_not_share_data_content = 2131953496;
        public static final int member_detail_not_share_data_content_14 = 2131953497;
        public static final int member_detail_not_share_four = 2131953498;
        public static final int member_detail_not_share_four_data = 2131953499;
        public static final int member_detail_not_share_one = 2131953500;
        public static final int member_detail_not_share_one_data = 2131953501;
        public static final int member_detail_not_share_three = 2131953502;
        public static final int member_detail_not_share_three_data = 2131953503;
        public static final int member_detail_not_share_two = 2131953504;
        public static final int member_detail_not_share_two_data = 2131953505;
        public static final int member_detail_owner_account_exit = 2131953506;
        public static final int member_detail_owner_account_exit_tips = 2131953507;
        public static final int member_detail_owner_account_exit_tips_13 = 2131953508;
        public static final int member_detail_owner_account_manage = 2131953509;
        public static final int member_detail_owner_account_name = 2131953510;
        public static final int member_detail_parent_consent = 2131953511;
        public static final int member_detail_permission_btn_request = 2131953512;
        public static final int member_detail_permission_change = 2131953513;
        public static final int member_detail_permission_guard_none = 2131953514;
        public static final int member_detail_permission_guard_request = 2131953515;
        public static final int member_detail_permission_guard_request_title = 2131953516;
        public static final int member_detail_permission_none = 2131953517;
        public static final int member_detail_permission_none_support = 2131953518;
        public static final int member_detail_permission_parent_consent_tips = 2131953519;
        public static final int member_detail_permission_request_appusage_tips = 2131953520;
        public static final int member_detail_permission_request_appusage_tips_new = 2131953521;
        public static final int member_detail_permission_request_location_tips = 2131953522;
        public static final int member_detail_permission_request_security_tips = 2131953523;
        public static final int member_detail_permission_request_sended = 2131953524;
        public static final int member_detail_permission_tip = 2131953525;
        public static final int member_detail_phone = 2131953526;
        public static final int member_detail_privacy_policy = 2131953527;
        public static final int member_detail_remark = 2131953528;
        public static final int member_detail_remark_check_timeout = 2131953529;
        public static final int member_detail_remark_daughter = 2131953530;
        public static final int member_detail_remark_father = 2131953531;
        public static final int member_detail_remark_grand_father = 2131953532;
        public static final int member_detail_remark_grand_mother = 2131953533;
        public static final int member_detail_remark_grand_pa = 2131953534;
        public static final int member_detail_remark_grand_pa_mother = 2131953535;
        public static final int member_detail_remark_husband = 2131953536;
        public static final int member_detail_remark_mother = 2131953537;
        public static final int member_detail_remark_son = 2131953538;
        public static final int member_detail_remark_wife = 2131953539;
        public static final int member_detail_remove = 2131953540;
        public static final int member_detail_remove_member = 2131953541;
        public static final int member_detail_remove_member_cancel = 2131953542;
        public static final int member_detail_remove_member_confirm = 2131953543;
        public static final int member_detail_remove_member_message = 2131953544;
        public static final int member_detail_remove_member_message2 = 2131953545;
        public static final int member_detail_remove_member_success = 2131953546;
        public static final int member_detail_set_remark_name = 2131953547;
        public static final int member_detail_set_remark_tips = 2131953548;
        public static final int member_detail_share_data_invite = 2131953549;
        public static final int member_detail_share_data_invite_resend_time = 2131953550;
        public static final int member_detail_share_data_invite_sent = 2131953551;
        public static final int member_detail_share_data_more = 2131953552;
        public static final int member_detail_share_data_tips = 2131953553;
        public static final int member_detail_shared_guardian = 2131953554;
        public static final int member_detail_sort_card = 2131953555;
        public static final int member_detail_sort_tips = 2131953556;
        public static final int member_detail_sort_title = 2131953557;
        public static final int member_detail_tips_network_invalid = 2131953558;
        public static final int member_detail_tips_real_location_invalid = 2131953559;
        public static final int member_detail_tips_real_usagestats_invalid = 2131953560;
        public static final int member_detail_update_app_remind_button = 2131953561;
        public static final int member_detail_update_app_remind_content = 2131953562;
        public static final int member_detail_update_app_remind_guardian_content = 2131953563;
        public static final int member_detail_update_time = 2131953564;
        public static final int member_health_auth_time_remind = 2131953565;
        public static final int member_health_auth_time_remind_new = 2131953566;
        public static final int member_manager_remove_owner_new = 2131953571;
        public static final int member_set = 2131953580;
        public static final int member_share_child_content = 2131953581;
        public static final int member_share_child_content_new = 2131953582;
        public static final int member_share_child_title = 2131953583;
        public static final int member_share_data = 2131953584;
        public static final int member_share_data_all = 2131953585;
        public static final int member_share_data_appusage_not_support = 2131953586;
        public static final int member_share_data_appusage_summary = 2131953587;
        public static final int member_share_data_appusage_summary_epic_new = 2131953588;
        public static final int member_share_data_continue = 2131953589;
        public static final int member_share_data_count_down_content = 2131953590;
        public static final int member_share_data_count_down_off = 2131953591;
        public static final int member_share_data_exit_confirm = 2131953592;
        public static final int member_share_data_exit_message = 2131953593;
        public static final int member_share_data_exit_title = 2131953594;
        public static final int member_share_data_health_about = 2131953595;
        public static final int member_share_data_health_about_epic_new = 2131953596;
        public static final int member_share_data_health_about_new = 2131953597;
        public static final int member_share_data_health_app_authorize = 2131953598;
        public static final int member_share_data_health_app_authorize_go = 2131953599;
        public static final int member_share_data_health_app_authorize_heytap = 2131953600;
        public static final int member_share_data_health_app_authorize_title = 2131953601;
        public static final int member_share_data_health_app_download = 2131953602;
        public static final int member_share_data_health_app_download_heytap = 2131953603;
        public static final int member_share_data_health_app_download_heytap_new = 2131953604;
        public static final int member_share_data_health_app_download_new = 2131953605;
        public static final int member_share_data_health_app_iot = 2131953606;
        public static final int member_share_data_health_app_iot_go = 2131953607;
        public static final int member_share_data_health_app_login = 2131953608;
        public static final int member_share_data_health_app_login_go = 2131953609;
        public static final int member_share_data_health_app_login_heytap = 2131953610;
        public static final int member_share_data_health_app_login_heytap_new = 2131953611;
        public static final int member_share_data_health_app_login_new = 2131953612;
        public static final int member_share_data_health_app_update = 2131953613;
        public static final int member_share_data_health_app_update_heytap = 2131953614;
        public static final int member_share_data_health_app_update_heytap_new = 2131953615;
        public static final int member_share_data_health_app_update_new = 2131953616;
        public static final int member_share_data_health_data_need_device = 2131953617;
        public static final int member_share_data_health_data_select_title = 2131953618;
        public static final int member_share_data_health_shared_five = 2131953619;
        public static final int member_share_data_health_shared_four = 2131953620;
        public static final int member_share_data_health_shared_one = 2131953621;
        public static final int member_share_data_health_shared_six = 2131953622;
        public static final int member_share_data_health_shared_three = 2131953623;
        public static final int member_share_data_health_shared_two = 2131953624;
        public static final int member_share_data_health_source = 2131953625;
        public static final int member_share_data_health_source_heytap = 2131953626;
        public static final int member_share_data_health_title = 2131953627;
        public static final int member_share_data_location_summary = 2131953628;
        public static final int member_share_data_location_summary_epic_new = 2131953629;
        public static final int member_share_data_new_off = 2131953630;
        public static final int member_share_data_off = 2131953631;
        public static final int member_share_data_off_message = 2131953632;
        public static final int member_share_data_off_new_app_message = 2131953633;
        public static final int member_share_data_off_new_app_message_14 = 2131953634;
        public static final int member_share_data_off_new_location_message = 2131953635;
        public static final int member_share_data_off_new_title = 2131953636;
        public static final int member_share_data_off_title = 2131953637;
        public static final int member_share_data_part = 2131953638;
        public static final int member_share_data_permission_description = 2131953639;
        public static final int member_share_data_request_guardian = 2131953640;
        public static final int member_share_data_security_not_support = 2131953641;
        public static final int member_share_data_security_summary = 2131953642;
        public static final int member_share_data_security_summary_epic_new = 2131953643;
        public static final int member_share_data_security_summary_new = 2131953644;
        public static final int member_share_data_to = 2131953645;
        public static final int member_share_data_waiting_guardian = 2131953646;
        public static final int member_sort_data = 2131953647;
        public static final int member_sort_data_anim_tips = 2131953648;
        public static final int member_sort_data_content_hide_data_title = 2131953649;
        public static final int member_sort_data_content_sort_data_title = 2131953650;
        public static final int member_sort_data_hide_all_data = 2131953651;
        public static final int member_sort_data_no_data_tips = 2131953652;
        public static final int member_sort_data_not_share_toast = 2131953653;
        public static final int member_start_share = 2131953654;
        public static final int modify_user_info = 2131953671;
        public static final int notification_detail_group_exit = 2131954011;
        public static final int oplus_account_logout = 2131954292;
        public static final int oplus_account_settings = 2131954293;
        public static final int parent_consent_content_child_detail_extra_first = 2131954310;
        public static final int parent_consent_content_child_detail_extra_privacy = 2131954311;
        public static final int parent_consent_content_child_detail_extra_third = 2131954312;
        public static final int parent_consent_content_child_detail_guard_fence = 2131954313;
        public static final int parent_consent_content_child_detail_guard_fence_title = 2131954314;
        public static final int parent_consent_content_child_detail_guard_location = 2131954315;
        public static final int parent_consent_content_child_detail_guard_location_title = 2131954316;
        public static final int parent_consent_content_child_detail_guard_security = 2131954317;
        public static final int parent_consent_content_child_detail_guard_security_title = 2131954318;
        public static final int parent_consent_content_child_detail_guard_title = 2131954319;
        public static final int parent_consent_content_child_detail_guard_usage = 2131954320;
        public static final int parent_consent_content_child_detail_guard_usage_title = 2131954321;
        public static final int parent_consent_content_child_detail_info_group = 2131954322;
        public static final int parent_consent_content_child_detail_info_other = 2131954323;
        public static final int parent_consent_content_child_detail_info_summary_first = 2131954324;
        public static final int parent_consent_content_child_detail_info_summary_second = 2131954325;
        public static final int parent_consent_content_child_detail_title = 2131954326;
        public static final int parent_consent_content_child_detail_use_first = 2131954327;
        public static final int parent_consent_content_child_detail_use_second = 2131954328;
        public static final int parent_consent_content_child_detail_use_summary = 2131954329;
        public static final int parent_consent_content_child_detail_use_third = 2131954330;
        public static final int parent_consent_content_child_tip = 2131954331;
        public static final int parent_consent_content_expect = 2131954332;
        public static final int parent_consent_content_group_introduce = 2131954333;
        public static final int parent_consent_content_group_title = 2131954334;
        public static final int parent_consent_content_info_protect = 2131954335;
        public static final int parent_consent_content_info_read_first = 2131954336;
        public static final int parent_consent_content_info_read_fourth = 2131954337;
        public static final int parent_consent_content_info_read_privacy = 2131954338;
        public static final int parent_consent_content_info_read_third = 2131954339;
        public static final int parent_consent_content_info_title = 2131954340;
        public static final int parent_consent_content_introduce = 2131954341;
        public static final int parent_consent_content_other_address = 2131954342;
        public static final int parent_consent_content_other_company = 2131954343;
        public static final int parent_consent_content_other_confirm_first = 2131954344;
        public static final int parent_consent_content_other_confirm_second = 2131954345;
        public static final int parent_consent_content_other_confirm_third = 2131954346;
        public static final int parent_consent_content_other_home = 2131954347;
        public static final int parent_consent_content_other_issue = 2131954348;
        public static final int parent_consent_content_other_know_first = 2131954349;
        public static final int parent_consent_content_other_know_second = 2131954350;
        public static final int parent_consent_content_other_know_third = 2131954351;
        public static final int parent_consent_content_other_post = 2131954352;
        public static final int parent_consent_content_other_tips_first = 2131954353;
        public static final int parent_consent_content_other_tips_second = 2131954354;
        public static final int parent_consent_content_other_title = 2131954355;
        public static final int parent_consent_content_read_tip = 2131954356;
        public static final int parent_consent_content_target = 2131954357;
        public static final int parent_consent_title = 2131954358;
        public static final int permission_sharing = 2131954384;
        public static final int remind_open = 2131955137;
        public static final int remote_assistance_method = 2131955138;
        public static final int remove_N_need_if_N = 2131955142;
        public static final int remove_this_family_member_data = 2131955143;
        public static final int remove_this_family_member_need_if = 2131955144;
        public static final int request_follow_permission_limit = 2131955151;
        public static final int setting_make_call = 2131955273;
        public static final int settings_cancel = 2131955325;
        public static final int share_data_authorize_allow_content = 2131955491;
        public static final int share_data_authorize_content = 2131955492;
        public static final int share_data_authorize_title = 2131955493;
        public static final int share_data_repeat_apply = 2131955494;
        public static final int turn_on_the_screen_operation_permission = 2131955636;
        public static final int turn_on_the_screen_operation_permission_content = 2131955637;

        private string() {
        }
    }

    public static final class style {
        public static final int LimitButton = 2132017880;
        public static final int RemarkBottomSheetDialogStyle = 2132018483;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] LabelView = {2130970162, 2130971570};
        public static final int LabelView_horizontalItemMargin = 0;
        public static final int LabelView_verticalItemMargin = 1;
        public static final int[] PermissionPathItemView = {2130971064, 2130971493};
        public static final int PermissionPathItemView_pDesc = 0;
        public static final int PermissionPathItemView_title = 1;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int card_member = 2132148226;
        public static final int preference_account_settings = 2132148230;
        public static final int preference_member_detail_owner = 2132148237;
        public static final int preference_share_data = 2132148241;

        private xml() {
        }
    }
}
