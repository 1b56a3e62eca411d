package com.heytap.familyguard.map;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int fence_marker_window_animation = 2130772133;
        public static final int fence_refresh_anim = 2130772134;

        private anim() {
        }
    }

    public static final class array {
        public static final int choose_plan_day = 2130903064;
        public static final int fence_date_group = 2130903105;
        public static final int fence_date = 2130903104;
        public static final int fence_radius_group = 2130903106;
        public static final int fence_radius_group_int = 2130903107;

        private array() {
        }
    }

    public static final class attr {
        public static final int defaultTopTipContentText = 2130969886;
        public static final int editTextHint = 2130969963;
        public static final int editTextMaxLength = 2130969964;
        public static final int editTextSingleLine = 2130969966;
        public static final int editTextTitle = 2130969968;
        public static final int errorStateVisible = 2130970009;
        public static final int hasAddressBookButton = 2130970136;
        public static final int isFirst = 2130970233;
        public static final int topTipActionText = 2130971524;
        public static final int topTipIcon = 2130971525;

        private attr() {
        }
    }

    public static final class color {
        public static final int add_fence_selector = 2131100606;
        public static final int alert_content = 2131100615;
        public static final int cancel_btn_color = 2131100664;
        public static final int delete_btn_color = 2131102793;
        public static final int disable_btn_color = 2131102839;
        public static final int divide_line_color = 2131102840;
        public static final int fence_activity_actionbar_background = 2131102868;
        public static final int fence_edit_item_summary_text_color = 2131102869;
        public static final int fence_edit_tap_tip_bg_color = 2131102870;
        public static final int fence_edit_tap_tip_text_color = 2131102871;
        public static final int fence_fill_color = 2131102872;
        public static final int fence_fill_invalid_color = 2131102873;
        public static final int fence_set_item_background = 2131102874;
        public static final int fence_setting_info_text_color = 2131102875;
        public static final int fence_stroke_color = 2131102876;
        public static final int fence_stroke_invalid_color = 2131102877;
        public static final int fence_tint_color = 2131102878;
        public static final int guardian_card_black_color = 2131102886;
        public static final int location_alert_error_background_color = 2131102937;
        public static final int location_alert_error_text_color = 2131102938;
        public static final int location_alert_nor_text_color = 2131102939;
        public static final int location_alert_text_color = 2131102940;
        public static final int location_alert_tips_background_color = 2131102941;
        public static final int location_textcolor = 2131102942;
        public static final int map_color_C21 = 2131103405;
        public static final int ok_btn_color = 2131104062;
        public static final int retry_text_color = 2131104108;
        public static final int search_background_color = 2131104112;
        public static final int search_text_subtitle_color = 2131104113;
        public static final int search_text_title_color = 2131104114;
        public static final int search_view_window_mask = 2131104115;
        public static final int top_tips_content_error_color = 2131104222;
        public static final int xm_fence_edit_tap_tip_text_color = 2131104290;

        private color() {
        }
    }

    public static final class dimen {
        public static final int add_button_height = 2131165670;
        public static final int add_button_margin_bottom = 2131165671;
        public static final int add_button_margin_top = 2131165672;
        public static final int add_button_text_size = 2131165673;
        public static final int add_button_width = 2131165674;
        public static final int display_height = 2131167368;
        public static final int display_width = 2131167369;
        public static final int fence_activity_actionbar_height = 2131167461;
        public static final int fence_activity_exit_button_margin_bottom = 2131167462;
        public static final int fence_control_delete_margin_right = 2131167463;
        public static final int fence_control_edit_margin_right = 2131167464;
        public static final int fence_control_title_margin_left = 2131167465;
        public static final int fence_control_view_height = 2131167466;
        public static final int fence_control_view_margin_bottom = 2131167467;
        public static final int fence_control_view_width = 2131167468;
        public static final int fence_edit_end_margin = 2131167469;
        public static final int fence_item_icon_margin_left = 2131167470;
        public static final int fence_item_icon_margin_right = 2131167471;
        public static final int fence_item_padding_top_bottom = 2131167472;
        public static final int fence_list_item_description_margin_right = 2131167473;
        public static final int fence_list_item_height = 2131167474;
        public static final int fence_list_item_padding_start = 2131167475;
        public static final int fence_list_item_padding_top = 2131167476;
        public static final int fence_list_item_text_size = 2131167477;
        public static final int fence_list_item_text_size_item = 2131167478;
        public static final int fence_list_item_text_tint_max = 2131167479;
        public static final int fence_list_item_text_tint_size = 2131167480;
        public static final int fence_list_item_text_type_max = 2131167481;
        public static final int fence_list_margin_top = 2131167482;
        public static final int fence_location_alert_height = 2131167483;
        public static final int fence_location_alert_margin_top = 2131167484;
        public static final int fence_location_alert_text_padding = 2131167485;
        public static final int fence_location_alert_width = 2131167486;
        public static final int fence_margin_bottom = 2131167487;
        public static final int fence_set_data_item_height = 2131167488;
        public static final int fence_set_data_item_padding_left = 2131167489;
        public static final int fence_set_data_item_padding_right = 2131167490;
        public static final int fence_set_time_end_text_margin_top = 2131167491;
        public static final int fence_set_time_end_text_margin_top_large = 2131167492;
        public static final int fence_set_time_start_text_margin_top = 2131167493;
        public static final int fence_set_time_text_margin_left = 2131167494;
        public static final int fence_set_time_text_margin_right = 2131167495;
        public static final int fence_set_view_button_height = 2131167496;
        public static final int fence_set_view_button_width = 2131167497;
        public static final int fence_set_view_divider_height = 2131167498;
        public static final int fence_set_view_divider_margin_bottom = 2131167499;
        public static final int fence_set_view_divider_width = 2131167500;
        public static final int fence_setting_22_dp = 2131167501;
        public static final int fence_setting_card_elevation = 2131167502;
        public static final int fence_setting_card_height = 2131167503;
        public static final int fence_setting_card_one_margin_top = 2131167504;
        public static final int fence_setting_card_two_margin_top = 2131167505;
        public static final int fence_setting_explain_tv_margin_top = 2131167506;
        public static final int fence_setting_fence_center_point = 2131167507;
        public static final int fence_setting_icon_height = 2131167508;
        public static final int fence_setting_icon_margin_start = 2131167509;
        public static final int fence_setting_icon_margin_top = 2131167510;
        public static final int fence_setting_icon_weight = 2131167511;
        public static final int fence_setting_info_margin_top_Bottom = 2131167512;
        public static final int fence_setting_info_text_size = 2131167513;
        public static final int fence_setting_map_fl_height = 2131167514;
        public static final int fence_setting_map_margin_top = 2131167515;
        public static final int fence_setting_margin_right_left = 2131167516;
        public static final int fence_setting_set_icon_size = 2131167517;
        public static final int fence_setting_set_text_margin_end = 2131167518;
        public static final int fence_setting_set_text_margin_start = 2131167519;
        public static final int fence_setting_set_text_margin_top = 2131167520;
        public static final int fence_setting_set_text_size = 2131167521;
        public static final int fence_setting_sett_icon_margin_End = 2131167522;
        public static final int fence_setting_sett_icon_margin_top = 2131167523;
        public static final int fence_stroke_width = 2131167524;
        public static final int first_fence_set_alert_padding_left = 2131167526;
        public static final int first_fence_set_alert_padding_right = 2131167527;
        public static final int first_fence_set_alert_y_off = 2131167528;
        public static final int float_button_item_divider_height = 2131167529;
        public static final int float_button_item_divider_width = 2131167530;
        public static final int float_button_item_margin = 2131167531;
        public static final int float_button_margin_bottom = 2131167532;
        public static final int float_button_margin_left = 2131167533;
        public static final int float_button_width = 2131167534;
        public static final int guardian_call_margin_start = 2131167566;
        public static final int guardian_call_navigation_margin_bottom = 2131167567;
        public static final int guardian_call_navigation_text_size = 2131167568;
        public static final int guardian_call_view_size = 2131167569;
        public static final int guardian_head_view_border_radius = 2131167570;
        public static final int guardian_head_view_margin_start = 2131167571;
        public static final int guardian_head_view_margin_top = 2131167572;
        public static final int guardian_head_view_size = 2131167573;
        public static final int guardian_info_card_height = 2131167574;
        public static final int guardian_info_card_width = 2131167575;
        public static final int guardian_info_margin_start = 2131167576;
        public static final int guardian_location_text_max_height = 2131167577;
        public static final int guardian_location_text_size = 2131167578;
        public static final int guardian_name_text_size = 2131167579;
        public static final int guardian_navigation_margin_end = 2131167580;
        public static final int guardian_navigation_view_size = 2131167581;
        public static final int map_fence_navigation_height = 2131168195;
        public static final int map_fence_setting_circle_view_width = 2131168196;
        public static final int map_fence_setting_map_height = 2131168197;
        public static final int map_fence_setting_radius_tip_text_size = 2131168198;
        public static final int map_locate_bg_margin_start = 2131168199;
        public static final int map_locate_bg_margin_top = 2131168200;
        public static final int map_locate_photo_layout_height = 2131168201;
        public static final int map_locate_photo_margin_start = 2131168202;
        public static final int map_locate_photo_margin_top = 2131168203;
        public static final int map_locate_photo_width = 2131168204;
        public static final int map_recyclerview_checkbox_margin = 2131168205;
        public static final int map_setting_line_width = 2131168206;
        public static final int map_setting_needle_line_height = 2131168207;
        public static final int map_setting_radius_center_dot = 2131168208;
        public static final int map_setting_radius_sector = 2131168209;
        public static final int map_setting_radius_text_margin_bottom = 2131168210;
        public static final int map_setting_radius_touch_dot = 2131168211;
        public static final int map_setting_sector_stroke_width = 2131168212;
        public static final int map_setting_tips_offset_left = 2131168213;
        public static final int map_setting_tips_rect_height = 2131168214;
        public static final int map_setting_tips_top_space = 2131168215;
        public static final int map_setting_tips_triangle_height = 2131168216;
        public static final int map_setting_tips_triangle_width = 2131168217;
        public static final int map_setting_touch_distance_adjust = 2131168218;
        public static final int map_shape_gps_circle_stroke_width = 2131168219;
        public static final int map_shape_gps_circle_width = 2131168220;
        public static final int map_shape_gps_padding_bottom = 2131168221;
        public static final int search_address_list_end_margin = 2131169067;
        public static final int search_view_margin_left_right = 2131169068;
        public static final int toolbar_checkbox_margin = 2131169394;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int back_circle_bg = 2131232049;
        public static final int call_icon = 2131232061;
        public static final int center_locate = 2131232066;
        public static final int center_locate_disable = 2131232067;
        public static final int clear = 2131232069;
        public static final int color_menu_ic_edit_normal = 2131232075;
        public static final int daughter_location = 2131232385;
        public static final int father_location = 2131232406;
        public static final int fence_marker_window_background = 2131232430;
        public static final int fence_no_location = 2131232431;
        public static final int fence_setting_edit_ic = 2131232432;
        public static final int fence_setting_icon = 2131232433;
        public static final int fence_setting_icon_one = 2131232434;
        public static final int fence_setting_icon_two = 2131232435;
        public static final int fenceset_bg = 2131232436;
        public static final int fenceset_bg_for_unfold = 2131232437;
        public static final int first_fence_alert_background = 2131232438;
        public static final int float_button_background = 2131232441;
        public static final int float_delete = 2131232442;
        public static final int float_edit = 2131232443;
        public static final int float_fresh = 2131232444;
        public static final int float_fresh_icon = 2131232445;
        public static final int float_locate = 2131232446;
        public static final int float_locate_fence = 2131232447;
        public static final int float_location_icon = 2131232448;
        public static final int float_location_icon_night = 2131232449;
        public static final int gps_point = 2131232454;
        public static final int guard_info_bg = 2131232460;
        public static final int guardian_info_card_shape_corner = 2131232465;
        public static final int guardian_navigation_icon = 2131232466;
        public static final int ic_address_book = 2131232473;
        public static final int ic_back = 2131232481;
        public static final int ic_delete_fence = 2131232504;
        public static final int ic_edit_fence = 2131232508;
        public static final int ic_fence = 2131232518;
        public static final int ic_float_bg = 2131232519;
        public static final int ic_float_horizontal = 2131232520;
        public static final int ic_launcher_background = 2131232531;
        public static final int ic_locate = 2131232535;
        public static final int ic_location = 2131232536;
        public static final int ic_location_day = 2131232537;
        public static final int ic_location_disable = 2131232538;
        public static final int ic_location_error_tips = 2131232539;
        public static final int ic_location_night = 2131232540;
        public static final int ic_location_select = 2131232541;
        public static final int ic_navigation = 2131232569;
        public static final int ic_network = 2131232573;
        public static final int ic_recent = 2131232590;
        public static final int ic_warning = 2131232611;
        public static final int loading_location = 2131232663;
        public static final int loading_location_night = 2131232664;
        public static final int locate_photo = 2131232665;
        public static final int location_alert_background = 2131232666;
        public static final int location_alert_error_background = 2131232667;
        public static final int location_alert_selector = 2131232668;
        public static final int location_icon = 2131232670;
        public static final int main_sample_location = 2131232693;
        public static final int map_edit_fence = 2131232700;
        public static final int map_marker_invaild_shape = 2131232701;
        public static final int map_marker_shape = 2131232702;
        public static final int map_shape_fence_gps_point = 2131232703;
        public static final int mather_location = 2131232714;
        public static final int more = 2131232784;
        public static final int refresh = 2131233383;
        public static final int search_text_bg = 2131233394;
        public static final int search_text_bg_night = 2131233395;
        public static final int setting_circle_tool_bg = 2131233398;
        public static final int settings_fence_tips_close = 2131233405;
        public static final int shape_card_background = 2131233414;
        public static final int shape_card_bg_with_conner = 2131233415;
        public static final int shape_top_tips = 2131233416;
        public static final int time_set_dialog_bg = 2131233449;
        public static final int vector_drawable_loacation = 2131233460;
        public static final int warning_icon = 2131233472;
        public static final int whiteborder = 2131233473;
        public static final int wife_location = 2131233474;

        private drawable() {
        }
    }

    public static final class id {
        public static final int add_fence = 2131296399;
        public static final int appBarLayout = 2131296440;
        public static final int btn_view = 2131296540;
        public static final int cancel_select = 2131296555;
        public static final int cb_select = 2131296564;
        public static final int cet_input_box = 2131296571;
        public static final int check_net_state = 2131296586;
        public static final int checkbox = 2131296589;
        public static final int container = 2131296655;
        public static final int container_img = 2131296656;
        public static final int coui_preference = 2131296716;
        public static final int coui_preference_widget_jump = 2131296718;
        public static final int date = 2131296758;
        public static final int date_number_edit_item = 2131296759;
        public static final int date_picker = 2131296760;
        public static final int date_select_list = 2131296762;
        public static final int divider = 2131296823;
        public static final int divider_line = 2131296824;
        public static final int emptyContainer = 2131296858;
        public static final int end_picker = 2131296871;
        public static final int end_time = 2131296873;
        public static final int end_time_description = 2131296874;
        public static final int end_time_tip_layout = 2131296875;
        public static final int fence_main_layout = 2131296912;
        public static final int fence_name = 2131296913;
        public static final int fence_name_layout = 2131296914;
        public static final int fence_name_title = 2131296915;
        public static final int fence_set_cancel_button = 2131296916;
        public static final int fence_set_confirm_button = 2131296917;
        public static final int fence_set_view = 2131296918;
        public static final int fence_setting_explain_tv = 2131296919;
        public static final int fence_setting_info_layout = 2131296920;
        public static final int fence_setting_info_range = 2131296921;
        public static final int fence_setting_info_time = 2131296922;
        public static final int fence_setting_ll = 2131296923;
        public static final int fence_setting_map = 2131296924;
        public static final int fence_setting_map_fl = 2131296925;
        public static final int fence_setting_rl = 2131296926;
        public static final int fence_setting_set_icon = 2131296927;
        public static final int fence_setting_set_location = 2131296928;
        public static final int float_button = 2131296959;
        public static final int float_button_horizontal = 2131296960;
        public static final int frame_layout = 2131296979;
        public static final int gps_request_layout = 2131296990;
        public static final int gps_request_layout_ll = 2131296991;
        public static final int guardian_call_and_navigation = 2131296998;
        public static final int guardian_call_ll = 2131296999;
        public static final int guardian_distance_and_location = 2131297000;
        public static final int guardian_distance_tv = 2131297001;
        public static final int guardian_head_and_info = 2131297002;
        public static final int guardian_head_view = 2131297003;
        public static final int guardian_info_card = 2131297004;
        public static final int guardian_info_card_layout = 2131297005;
        public static final int guardian_location_tv = 2131297006;
        public static final int guardian_name_tv = 2131297007;
        public static final int guardian_navigation_ll = 2131297008;
        public static final int icon = 2131297033;
        public static final int ignore = 2131297043;
        public static final int image = 2131297045;
        public static final int include_set_fence_name = 2131297056;
        public static final int input_list = 2131297071;
        public static final int iv_address_he = 2131297099;
        public static final int iv_address_me = 2131297100;
        public static final int iv_call = 2131297108;
        public static final int iv_empty_location = 2131297119;
        public static final int iv_fence_delete = 2131297121;
        public static final int iv_fence_setting = 2131297122;
        public static final int iv_gps_icon = 2131297125;
        public static final int iv_navi = 2131297136;
        public static final int iv_tips_icon = 2131297161;
        public static final int iv_top_tip_single_action_icon = 2131297162;
        public static final int ll_search_address_he = 2131297248;
        public static final int ll_search_address_me = 2131297249;
        public static final int ll_search_content = 2131297250;
        public static final int locate = 2131297262;
        public static final int locate_bg = 2131297263;
        public static final int locate_horizontal = 2131297264;
        public static final int locate_photo = 2131297266;
        public static final int ly_notify_open = 2131297277;
        public static final int mToolbar = 2131297280;
        public static final int map = 2131297288;
        public static final int map_fence_edit_tip_anchor = 2131297289;
        public static final int map_fence_setting_circle_view = 2131297290;
        public static final int map_view = 2131297291;
        public static final int menu_cancel = 2131297331;
        public static final int menu_edit = 2131297334;
        public static final int menu_save = 2131297340;
        public static final int mid_line = 2131297349;
        public static final int navigation_delete = 2131297409;
        public static final int navigation_view = 2131297414;
        public static final int normal_top_tips_with_single_action = 2131297442;
        public static final int open_gps = 2131297488;
        public static final int poi_field_id = 2131297556;
        public static final int poi_value_id = 2131297557;
        public static final int refresh = 2131297699;
        public static final int refresh_horizontal = 2131297700;
        public static final int rl_content = 2131297716;
        public static final int rl_fence_root = 2131297721;
        public static final int root_view = 2131297734;
        public static final int rvFences = 2131297746;
        public static final int search = 2131297782;
        public static final int select_all = 2131297804;
        public static final int selected_date = 2131297810;
        public static final int set_fence_info = 2131297817;
        public static final int set_fence_loaction = 2131297818;
        public static final int set_fence_name = 2131297819;
        public static final int set_fence_time = 2131297820;
        public static final int setting_appBarLayout = 2131297823;
        public static final int setting_toolbar = 2131297825;
        public static final int start_date_description = 2131297895;
        public static final int start_picker = 2131297896;
        public static final int start_time = 2131297897;
        public static final int start_time_description = 2131297898;
        public static final int start_time_tip_layout = 2131297899;
        public static final int summary = 2131297918;
        public static final int title = 2131298000;
        public static final int toolbar = 2131298007;
        public static final int top_tips = 2131298017;
        public static final int tv = 2131298038;
        public static final int tvLeftFence = 2131298053;
        public static final int tv_address_he = 2131298071;
        public static final int tv_address_me = 2131298072;
        public static final int tv_call = 2131298080;
        public static final int tv_fence_title = 2131298149;
        public static final int tv_ignore = 2131298161;
        public static final int tv_network_none = 2131298189;
        public static final int tv_notify_open = 2131298199;
        public static final int tv_tips = 2131298254;
        public static final int tv_top_tip_single_action_btn = 2131298259;
        public static final int tv_top_tip_single_action_content = 2131298260;
        public static final int update_time = 2131298295;
        public static final int view_line = 2131298339;
        public static final int view_search_view = 2131298342;
        public static final int visible_view = 2131298351;
        public static final int warning_content = 2131298356;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_fence_setting_new = 2131492906;
        public static final int date_edit_view = 2131493127;
        public static final int date_edit_view_item = 2131493128;
        public static final int dialog_fence_title = 2131493157;
        public static final int fence_date_set_view = 2131493171;
        public static final int fence_edit_activity_layout = 2131493172;
        public static final int fence_main_activity = 2131493173;
        public static final int fence_set_card_frame_view = 2131493174;
        public static final int fence_set_name_item = 2131493175;
        public static final int fence_set_view = 2131493176;
        public static final int first_fence_set_alert = 2131493177;
        public static final int float_button_item = 2131493178;
        public static final int fragment_fence_edit_search_address_content = 2131493185;
        public static final int gps_request_layout = 2131493206;
        public static final int guardian_info_card_layout = 2131493208;
        public static final int info_error_tips_card_map = 2131493218;
        public static final int item_fence_add = 2131493229;
        public static final int item_fence_data = 2131493230;
        public static final int item_fence_des = 2131493231;
        public static final int map_fence_gps_point_layout = 2131493306;
        public static final int map_fence_show = 2131493307;
        public static final int map_locate_photo_layout = 2131493308;
        public static final int map_setting_appbar_layout = 2131493309;
        public static final int reminder_text_view = 2131493638;
        public static final int search_item_layout = 2131493640;
        public static final int set_fence_date = 2131493646;
        public static final int set_fence_time = 2131493647;
        public static final int set_fence_time_and_loaction = 2131493648;
        public static final int single_input_alert = 2131493655;
        public static final int top_tips_single_action = 2131493668;

        private layout() {
        }
    }

    public static final class menu {
        public static final int fence_menu_edit_mode = 2131623940;
        public static final int fence_menu_normal = 2131623941;
        public static final int fence_tool_delete = 2131623942;
        public static final int menu_first_panel_editable = 2131623949;
        public static final int menu_second_panel_editable = 2131623957;
        public static final int search_menu = 2131623966;

        private menu() {
        }
    }

    public static final class plurals {
        public static final int delete_N_guard_range_need = 2131820569;
        public static final int delete_N_guard_range_need_if = 2131820570;
        public static final int notification_delete_tips = 2131820596;
        public static final int notification_edit_select_tips = 2131820598;
        public static final int remind_again_after_xx_hours = 2131820614;

        private plurals() {
        }
    }

    public static final class string {
        public static final int add_fence = 2131951737;
        public static final int add_fence_reminder = 2131951738;
        public static final int add_fence_s = 2131951739;
        public static final int add_guard_range_need = 2131951740;
        public static final int add_guard_range_need_if = 2131951741;
        public static final int all_delete = 2131951843;
        public static final int app_name_fence_error_uninstall = 2131951922;
        public static final int app_name_location_error_exit_account = 2131951939;
        public static final int app_name_location_error_uninstall = 2131951940;
        public static final int cancel_select_all = 2131952229;
        public static final int check_fence = 2131952274;
        public static final int check_net = 2131952275;
        public static final int china = 2131952344;
        public static final int click_to_set_fence = 2131952346;
        public static final int customize_fence_name = 2131952499;
        public static final int delete_all_guard_range_need = 2131952519;
        public static final int delete_all_guard_range_need_if = 2131952520;
        public static final int delete_fence_reminder = 2131952529;
        public static final int delete_this_guard_range_need = 2131952534;
        public static final int delete_this_guard_range_need_if = 2131952535;
        public static final int dial_up_failed_unable_to_connect_to_mobile_network = 2131952573;
        public static final int edit_fence = 2131952609;
        public static final int electric_fence = 2131952611;
        public static final int end_time = 2131952625;
        public static final int error_tips_notify_success = 2131952656;
        public static final int fence_date = 2131952895;
        public static final int fence_error_exit_account = 2131952896;
        public static final int fence_error_network = 2131952897;
        public static final int fence_error_uninstall = 2131952898;
        public static final int fence_name = 2131952899;
        public static final int fence_radius_show = 2131952900;
        public static final int fence_setting_cancel = 2131952901;
        public static final int fence_setting_delete = 2131952902;
        public static final int fence_setting_delete_inquiry = 2131952903;
        public static final int fence_setting_edit = 2131952904;
        public static final int fence_setting_explain = 2131952905;
        public static final int fence_setting_fence_one = 2131952906;
        public static final int fence_setting_fence_two = 2131952907;
        public static final int fence_setting_info = 2131952908;
        public static final int fence_setting_info_every_effect_time = 2131952909;
        public static final int fence_setting_info_every_time = 2131952910;
        public static final int fence_setting_info_everyday = 2131952911;
        public static final int fence_setting_info_morrow = 2131952912;
        public static final int fence_setting_info_only_once = 2131952913;
        public static final int fence_setting_info_specified_effect_time = 2131952914;
        public static final int fence_setting_info_to = 2131952915;
        public static final int fence_setting_set_text = 2131952916;
        public static final int fence_time_show = 2131952917;
        public static final int finish = 2131952918;
        public static final int first_fence_alert = 2131952919;
        public static final int get_it = 2131952932;
        public static final int get_loaction_fail_no_background_permission = 2131952933;
        public static final int get_loaction_fail_no_permission = 2131952934;
        public static final int get_loaction_fail_switch_off = 2131952935;
        public static final int get_location_fail = 2131952936;
        public static final int get_location_later = 2131952937;
        public static final int get_mine_location_failed = 2131952938;
        public static final int get_mine_location_failed_cause_permission = 2131952939;
        public static final int get_self_location_fail_need_always_allow = 2131952940;
        public static final int gps_invalid = 2131952946;
        public static final int guardian_card_call = 2131952963;
        public static final int guardian_card_navigation = 2131952964;
        public static final int guardian_card_to_input = 2131952965;
        public static final int guardian_distance = 2131952966;
        public static final int guardian_distance_km = 2131952967;
        public static final int heytap_amap_apikey = 2131953029;
        public static final int hongkong = 2131953076;
        public static final int i_knew = 2131953078;
        public static final int ignore = 2131953085;
        public static final int input_number_hint = 2131953094;
        public static final int input_text_hint = 2131953096;
        public static final int leave_fence_warning = 2131953151;
        public static final int leave_fence_warning_new = 2131953152;
        public static final int load_location_fail = 2131953172;
        public static final int loading_add_fence = 2131953174;
        public static final int loading_delete_fence = 2131953176;
        public static final int loading_location = 2131953178;
        public static final int loading_location_other = 2131953179;
        public static final int loading_modify_fence = 2131953180;
        public static final int location_error_exit_account = 2131953183;
        public static final int location_error_exit_account_os16 = 2131953184;
        public static final int location_error_network = 2131953185;
        public static final int location_error_uninstall = 2131953186;
        public static final int location_error_uninstall_os16 = 2131953187;
        public static final int location_update_on = 2131953190;
        public static final int macao = 2131953266;
        public static final int map_can_not_get_location_info = 2131953378;
        public static final int map_choose_guard = 2131953379;
        public static final int map_delete = 2131953380;
        public static final int map_download_app = 2131953381;
        public static final int map_fence_set_btn_agree = 2131953382;
        public static final int map_fence_set_btn_cancel = 2131953383;
        public static final int map_fence_set_btn_save = 2131953384;
        public static final int map_fence_set_meter = 2131953385;
        public static final int map_fence_set_split = 2131953386;
        public static final int map_fence_set_time_to = 2131953387;
        public static final int map_fence_set_to = 2131953388;
        public static final int map_fence_set_to_next_day = 2131953389;
        public static final int map_fence_touch_dot_set_radius = 2131953390;
        public static final int map_input_phone = 2131953391;
        public static final int map_input_phone_tips = 2131953392;
        public static final int map_leave_fence_title = 2131953393;
        public static final int map_locate_fail_retry = 2131953394;
        public static final int map_locate_fail_show_last = 2131953395;
        public static final int map_locate_success = 2131953396;
        public static final int map_navi_my_location = 2131953397;
        public static final int member_detail_location_aquire_real_time_fail = 2131953489;
        public static final int member_detail_tips_network_invalid = 2131953558;
        public static final int net_error_title = 2131953751;
        public static final int network_anomaly = 2131953752;
        public static final int network_disconnect = 2131953753;
        public static final int network_invalid = 2131953754;
        public static final int network_please_try_again_later = 2131953755;
        public static final int no_address_search_result = 2131953766;
        public static final int noti_get_location = 2131953797;
        public static final int noti_location = 2131953802;
        public static final int notification_edit_select_all = 2131954078;
        public static final int open_gps = 2131954280;
        public static final int opponent_location = 2131954294;
        public static final int q_amap_apikey = 2131955103;
        public static final int query_hint = 2131955109;
        public static final int r_amap_apikey = 2131955111;
        public static final int reacquire = 2131955112;
        public static final int real_time_location = 2131955114;
        public static final int remind_open = 2131955137;
        public static final int retry = 2131955158;
        public static final int search_location = 2131955195;
        public static final int set_effective_date = 2131955223;
        public static final int set_effective_time = 2131955224;
        public static final int set_effective_time_new = 2131955225;
        public static final int set_fence = 2131955226;
        public static final int set_fence_address = 2131955227;
        public static final int set_fence_center = 2131955228;
        public static final int set_fence_click = 2131955229;
        public static final int set_fence_data = 2131955230;
        public static final int set_fence_location_he = 2131955231;
        public static final int set_fence_location_me = 2131955232;
        public static final int set_fence_name = 2131955233;
        public static final int set_fence_radius = 2131955234;
        public static final int set_fence_time = 2131955235;
        public static final int setting_limit_fri = 2131955259;
        public static final int setting_limit_fri_new = 2131955260;
        public static final int setting_limit_mon = 2131955261;
        public static final int setting_limit_mon_new = 2131955262;
        public static final int setting_limit_sat = 2131955263;
        public static final int setting_limit_sat_new = 2131955264;
        public static final int setting_limit_sun = 2131955265;
        public static final int setting_limit_sun_new = 2131955266;
        public static final int setting_limit_thu = 2131955267;
        public static final int setting_limit_thu_new = 2131955268;
        public static final int setting_limit_tue = 2131955269;
        public static final int setting_limit_tue_new = 2131955270;
        public static final int setting_limit_wed = 2131955271;
        public static final int setting_limit_wed_new = 2131955272;
        public static final int settings_no_phone_number_message = 2131955409;
        public static final int start_time = 2131955510;
        public static final int taiwan = 2131955550;
        public static final int time_invalid_alert = 2131955590;

        private string() {
        }
    }

    public static final class style {
        public static final int BackgroundMaskStyle = 2132017238;
        public static final int FenceSetEditTextStyle = 2132017855;
        public static final int RemarkBottomSheetDialog = 2132018482;
        public static final int TimeSetDialog = 2132018993;
        public static final int TopTipsAction = 2132018997;
        public static final int TopTipsIcon = 2132019000;
        public static final int TopTipsLayout = 2132019001;
        public static final int TopTipsText = 2132019003;

        private style() {
        }
    }

    public static final class styleable {
        public static final int EditPhonePreference_editTextHint = 0;
        public static final int EditPhonePreference_editTextMaxLength = 1;
        public static final int EditPhonePreference_editTextSingleLine = 2;
        public static final int EditPhonePreference_editTextTitle = 3;
        public static final int EditPhonePreference_errorStateVisible = 4;
        public static final int EditPhonePreference_hasAddressBookButton = 5;
        public static final int EditPhonePreference_isFirst = 6;
        public static final int EditPhonePreference_noLine = 7;
        public static final int[] EditPhonePreference = new int[]{attr.editTextHint, attr.editTextMaxLength, attr.editTextSingleLine, attr.editTextTitle, attr.errorStateVisible, attr.hasAddressBookButton, attr.isFirst, 2130970590};
        public static final int TopTipSingleAction_defaultTopTipContentText = 0;
        public static final int TopTipSingleAction_topTipActionText = 1;
        public static final int TopTipSingleAction_topTipIcon = 2;
        public static final int[] TopTipSingleAction = new int[]{attr.defaultTopTipContentText, attr.topTipActionText, attr.topTipIcon};

        private styleable() {
        }
    }
}
