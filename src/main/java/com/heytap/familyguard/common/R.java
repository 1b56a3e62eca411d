package com.heytap.familyguard.common;

public final class R {

    private R() {
    }

    public static final class anim {
        public static final int activity_in_bottom_to_top = 0x7f010052;
        public static final int activity_no = 0x7f010053;
        public static final int activity_out_top_to_bottom = 0x7f010054;
        public static final int close_slide_enter = 0x7f010066;
        public static final int close_slide_exit = 0x7f010067;
        public static final int fade_in = 0x7f01009f;
        public static final int fade_out = 0x7f0100a0;

        private anim() {
        }
    }

    public static final class array {
        public static final int app_disable_time_white_list = 0x7f030014;
        public static final int app_limit_white_list = 0x7f030015;
        public static final int app_time_not_show_usage_white_list = 0x7f030016;

        private array() {
        }
    }

    public static final class attr {
        public static final int animationEnd = 0x7f04011b;
        public static final int animationSrc = 0x7f04011d;
        public static final int animationStart = 0x7f04011e;
        public static final int assignment = 0x7f04012b;
        public static final int bgColor = 0x7f040169;
        public static final int circleRadius = 0x7f0401f8;
        public static final int civ_border_color = 0x7f0401ff;
        public static final int civ_border_overlay = 0x7f040200;
        public static final int civ_border_width = 0x7f040201;
        public static final int civ_circle_background_color = 0x7f040202;
        public static final int civ_fill_color = 0x7f040203;
        public static final int clipRadius = 0x7f040208;
        public static final int colorMode = 0x7f040231;
        public static final int editTextHint = 0x7f04056b;
        public static final int editTextMaxLength = 0x7f04056c;
        public static final int editTextSingleLine = 0x7f04056e;
        public static final int editTextTitle = 0x7f040570;
        public static final int errorStateVisible = 0x7f040599;
        public static final int errorText = 0x7f04059a;
        public static final int errorTextColor = 0x7f04059c;
        public static final int hintTextColor = 0x7f04e202;
        public static final int maxHeight = 0x7f04e203;
        public static final int navColor = 0x7f04e200;
        public static final int primaryTextColor = 0x7f04e201;
        public static final int hasAddressBookButton = 0x7f040618;
        public static final int isFirst = 0x7f040679;
        public static final int noLine = 0x7f0407de;
        public static final int state_list_checked = 0x7f040a96;
        public static final int summary = 0x7f040aaf;
        public static final int title = 0x7f040b65;

        private attr() {
        }
    }

    public static final class bool {
        public static final int is_immersive_theme = 0x7f050014;
        public static final int is_status_white = 0x7f05001a;
        public static final int noNavigationBar = 0x7f05e200;

        private bool() {
        }
    }

    public static final class color {
        public static final int coui_color_secondary = 0x7f06e200;
        public static final int app_bar_bg_color = 0x7f0603ca;
        public static final int arrow_color = 0x7f0603cc;
        public static final int arrow_color_dark = 0x7f0603cd;
        public static final int avatar_background_color_1 = 0x7f0603cf;
        public static final int avatar_background_color_2 = 0x7f0603d0;
        public static final int avatar_background_color_3 = 0x7f0603d1;
        public static final int avatar_background_color_4 = 0x7f0603d2;
        public static final int avatar_background_color_5 = 0x7f0603d3;
        public static final int avatar_background_color_6 = 0x7f0603d4;
        public static final int avatar_background_color_7 = 0x7f0603d5;
        public static final int avatar_background_sample_color = 0x7f0603d6;
        public static final int bg_follow_suit_night_color = 0x7f0603db;
        public static final int bottom_menu_item_color = 0x7f0603e8;
        public static final int bottom_menu_text_item_disabled = 0x7f0603e9;
        public static final int bottom_menu_text_item_enabled = 0x7f0603ea;
        public static final int button_click_color = 0x7f0603f3;
        public static final int button_default_color = 0x7f0603f4;
        public static final int color_f5f5f5 = 0x7f06041b;
        public static final int color_fafafa = 0x7f06041c;
        public static final int color_ripple = 0x7f060422;
        public static final int color_ripple_dark = 0x7f060423;
        public static final int color_text_common_button_primary = 0x7f060424;
        public static final int common_button_green_bg_color_selector = 0x7f060428;
        public static final int common_button_sample_bg_color = 0x7f060429;
        public static final int common_button_white_text_color_selector = 0x7f06042a;
        public static final int common_circle_imageview_key_shadow_color = 0x7f06042b;
        public static final int common_colorColorSwitchCircleStroke = 0x7f06042c;
        public static final int common_item_tv_white = 0x7f06042e;
        public static final int common_primary_color = 0x7f06042f;
        public static final int common_primary_color_alpha = 0x7f060430;
        public static final int coui_tool_tips_text_color = 0x7f060c17;
        public static final int date_checked_text_color__unselected = 0x7f060c44;
        public static final int date_checked_text_color_selected = 0x7f060c45;
        public static final int date_chip_text_color = 0x7f060c46;
        public static final int declaration_text_color = 0x7f060c47;
        public static final int divider_line_color = 0x7f060c79;
        public static final int home_card_bg = 0x7f060cb3;
        public static final int icon_tint = 0x7f060cba;
        public static final int limit_name_color = 0x7f060cd2;
        public static final int limit_progress_bg = 0x7f060cd3;
        public static final int menu_icon_information = 0x7f060f6e;
        public static final int navigation_bar_color = 0x7f060fa8;
        public static final int navigation_bar_color_of_fence_activity = 0x7f060fa9;
        public static final int navigation_default_color = 0x7f060faa;
        public static final int navigation_item_color_disabled = 0x7f060fab;
        public static final int navigation_item_color_normal = 0x7f060fac;
        public static final int os_12_text_color_disabled = 0x7f061141;
        public static final int os_12_text_color_he = 0x7f061142;
        public static final int os_12_text_color_le = 0x7f061143;
        public static final int os_12_text_color_me = 0x7f061144;
        public static final int ripple_of_theme = 0x7f06116f;
        public static final int simple_avatar_background_color = 0x7f061190;
        public static final int simple_avatar_circle_color = 0x7f061191;
        public static final int small_gray_print = 0x7f061193;
        public static final int text_color = 0x7f0611c9;
        public static final int tv_error_color = 0x7f0611e0;
        public static final int transparent = 0x7f0611df;
        public static final int window_background_color = 0x7f061220;
        public static final int xm_chips_selected_color = 0x7f061221;

        private color() {
        }
    }

    public static final class dimen {
        public static final int DP8 = 0x7f070000;
        public static final int M1 = 0x7f070001;
        public static final int M10 = 0x7f070002;
        public static final int M11 = 0x7f070003;
        public static final int M12 = 0x7f070004;
        public static final int M2 = 0x7f070005;
        public static final int M3 = 0x7f070006;
        public static final int M4 = 0x7f070007;
        public static final int M5 = 0x7f070008;
        public static final int M6 = 0x7f070009;
        public static final int M7 = 0x7f07000a;
        public static final int M8 = 0x7f07000b;
        public static final int M9 = 0x7f07000c;
        public static final int TD01 = 0x7f070131;
        public static final int TD03 = 0x7f070132;
        public static final int TD05 = 0x7f070133;
        public static final int TD06 = 0x7f070134;
        public static final int TD07 = 0x7f070135;
        public static final int TD08 = 0x7f070136;
        public static final int TD09 = 0x7f070137;
        public static final int TD10 = 0x7f070138;
        public static final int TD11 = 0x7f070139;
        public static final int TD13 = 0x7f07013a;
        public static final int TD19 = 0x7f07013b;
        public static final int TF02 = 0x7f07013c;
        public static final int TF03 = 0x7f07013d;
        public static final int TF07 = 0x7f07013e;
        public static final int TF09 = 0x7f07013f;
        public static final int TF13 = 0x7f070140;
        public static final int activity_toolbar_height = 0x7f0701e3;
        public static final int auth_16dp = 0x7f07020b;
        public static final int auth_16sp = 0x7f07020c;
        public static final int auth_24dp = 0x7f07020d;
        public static final int auth_48dp = 0x7f07020e;
        public static final int auth_4dp = 0x7f07020f;
        public static final int auth_8dp = 0x7f070210;
        public static final int bounce_header_padding = 0x7f07021c;
        public static final int bounce_max_drag = 0x7f07021d;
        public static final int category_top_padding = 0x7f070230;
        public static final int common_button_height_min = 0x7f070242;
        public static final int common_button_text_size = 0x7f070243;
        public static final int common_button_width_min = 0x7f070244;
        public static final int common_category_top_padding = 0x7f070245;
        public static final int common_list_margin_start = 0x7f070246;
        public static final int common_list_margin_top = 0x7f070247;
        public static final int common_margin = 0x7f07024c;
        public static final int common_margin_large = 0x7f070250;
        public static final int common_margin_medium = 0x7f070251;
        public static final int common_margin_small = 0x7f070252;
        public static final int common_toolbar_divider_background_height = 0x7f070258;
        public static final int common_toolbar_height = 0x7f070259;
        public static final int common_toolbar_margin_start = 0x7f07025a;
        public static final int common_toolbar_margin_top = 0x7f07025b;
        public static final int common_toolbar_title_height = 0x7f07025c;
        public static final int common_toolbar_title_text_padding = 0x7f07025d;
        public static final int coui_font_size_15 = 0x7f070480;
        public static final int coui_font_size_24 = 0x7f070481;
        public static final int default_footer_loading_height = 0x7f07082d;
        public static final int default_height = 0x7f07082e;
        public static final int default_margin = 0x7f07082f;
        public static final int default_tips_height = 0x7f070834;
        public static final int default_tips_mergin_top = 0x7f070835;
        public static final int divider_background_height = 0x7f07088a;
        public static final int divider_height = 0x7f07088b;
        public static final int divider_width_change_offset = 0x7f07088d;
        public static final int divider_width_start_count_offset = 0x7f07088f;
        public static final int dp36 = 0x7f0708a4;
        public static final int dp40 = 0x7f0708a6;
        public static final int dp_4 = 0x7f0708c0;
        public static final int empty_image_h = 0x7f0708d3;
        public static final int empty_image_w = 0x7f0708d4;
        public static final int empty_layout_medium_h = 0x7f0708d5;
        public static final int empty_layout_medium_w = 0x7f0708d6;
        public static final int empty_layout_small_h = 0x7f0708d7;
        public static final int empty_padding = 0x7f0708d9;
        public static final int et_input_size = 0x7f0708dc;
        public static final int floating_button_margin_end = 0x7f070934;
        public static final int floating_button_size = 0x7f070935;
        public static final int home_calendar_event_left_margin = 0x7f07097a;
        public static final int home_calendar_event_right_margin = 0x7f07097b;
        public static final int home_item_edge_margin = 0x7f07097c;
        public static final int home_members_edge_margin = 0x7f070981;
        public static final int icon_size = 0x7f07098b;
        public static final int jump_view_layout_height = 0x7f0709aa;
        public static final int line_alpha_range_change_offset = 0x7f0709b7;
        public static final int line_width_range_count_height = 0x7f0709b8;
        public static final int list_margin = 0x7f0709bd;
        public static final int list_to_ex_top_padding = 0x7f0709bf;
        public static final int navifation_gesture_taskbar_limit = 0x7f070cea;
        public static final int panel_input_btn_margin_top = 0x7f070ebd;
        public static final int panel_input_edit_text_margin_bottom = 0x7f070ebe;
        public static final int panel_input_edit_text_margin_top = 0x7f070ebf;
        public static final int panel_input_top_btn_margin_top = 0x7f070ec0;
        public static final int panel_ordinary_first_level_content_margin_start = 0x7f070ec4;
        public static final int panel_simple_input_edit_text_margin_bottom = 0x7f070ec8;
        public static final int panel_simple_input_edit_text_margin_top = 0x7f070ec9;
        public static final int preference_header_height = 0x7f070edc;
        public static final int pull_refresh_down_fragment_max_drag_distance = 0x7f070ef0;
        public static final int pull_refresh_head_bottom_padding = 0x7f070ef1;
        public static final int pull_refresh_head_top_padding = 0x7f070ef2;
        public static final int pull_refresh_head_top_padding_add = 0x7f070ef3;
        public static final int pull_refresh_max_drag_distance = 0x7f070ef4;
        public static final int round_outline_radius = 0x7f070f1f;
        public static final int text_line_spacing_1_1 = 0x7f07104f;
        public static final int text_line_spacing_1_15 = 0x7f071050;
        public static final int text_line_spacing_1_2 = 0x7f071051;
        public static final int text_line_spacing_1_4 = 0x7f071052;
        public static final int title_padding_end = 0x7f071061;
        public static final int toolbar_margin_top = 0x7f07107b;
        public static final int toolbar_subtitle_final_margin_bottom = 0x7f07108f;
        public static final int toolbar_subtitle_height = 0x7f071090;
        public static final int toolbar_subtitle_height_13 = 0x7f071091;
        public static final int toolbar_support_title_margin_start = 0x7f071092;
        public static final int toolbar_title_edit_mode_margin = 0x7f071093;
        public static final int toolbar_title_final_height = 0x7f071094;
        public static final int toolbar_title_final_margin_bottom = 0x7f071095;
        public static final int toolbar_title_final_text_size = 0x7f071096;
        public static final int toolbar_title_margin = 0x7f071097;
        public static final int toolbar_title_margin_13 = 0x7f071098;
        public static final int toolbar_title_margin_top = 0x7f071099;
        public static final int toolbar_title_medium_height = 0x7f07109a;
        public static final int toolbar_title_medium_height_13 = 0x7f07109b;
        public static final int toolbar_title_medium_margin_bottom = 0x7f07109c;
        public static final int toolbar_title_medium_text_size = 0x7f07109d;
        public static final int toolbar_title_medium_text_size_13 = 0x7f07109e;
        public static final int toolbar_title_regular_height = 0x7f07109f;
        public static final int toolbar_title_regular_margin_bottom = 0x7f0710a0;
        public static final int toolbar_title_regular_text_size = 0x7f0710a1;
        public static final int toolbar_title_sub_text_size = 0x7f0710a2;
        public static final int toolbar_title_sub_text_size_13 = 0x7f0710a3;
        public static final int toolbar_title_width_diff = 0x7f0710a4;
        public static final int toolbar_title_with_subtitle_margin_top = 0x7f0710a5;
        public static final int touch_select_list_view_padding = 0x7f0710b6;
        public static final int tv_error_size = 0x7f0710c8;
        public static final int week_title = 0x7f07119d;
        public static final int week_title_size = 0x7f07119e;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int color_menu_ic_cancel = 0x7f080548;
        public static final int color_menu_ic_cancel_disable = 0x7f080549;
        public static final int color_menu_ic_cancel_normal = 0x7f08054a;
        public static final int color_menu_ic_save = 0x7f08054c;
        public static final int color_menu_ic_save_disable = 0x7f08054d;
        public static final int color_menu_ic_save_normal = 0x7f08054e;
        public static final int color_statusbar_bg = 0x7f08054f;
        public static final int common_button_green_bg_shape = 0x7f080551;
        public static final int common_button_sample_bg_shape = 0x7f080552;
        public static final int common_home_card_bg = 0x7f080553;
        public static final int common_sample_photo = 0x7f080555;
        public static final int control_toolbar_bg = 0x7f080557;
        public static final int coui_menu_ic_cancel = 0x7f0805f6;
        public static final int coui_menu_ic_save = 0x7f0805fb;
        public static final int cover_anim = 0x7f08067f;
        public static final int dialog_category_card_shape = 0x7f08068b;
        public static final int floating_button_icon_add = 0x7f0806c2;
        public static final int floating_button_icon_down = 0x7f0806c3;
        public static final int floating_button_icon_up = 0x7f0806c4;
        public static final int home_add_button_bg = 0x7f0806d5;
        public static final int ic_address_book = 0x7f0806d9;
        public static final int ic_android_launcher_test = 0x7f0806da;
        public static final int ic_arrow_right = 0x7f0806de;
        public static final int ic_avatar_sample = 0x7f0806e0;
        public static final int ic_call = 0x7f0806e3;
        public static final int ic_contract = 0x7f0806f1;
        public static final int ic_coui_cancel_normal = 0x7f0806f3;
        public static final int ic_icon_calendar = 0x7f08070e;
        public static final int ic_launcher_background = 0x7f080713;
        public static final int ic_launcher_foreground = 0x7f080714;
        public static final int ic_launcher_main = 0x7f080715;
        public static final int ic_none_network = 0x7f080746;
        public static final int list_sort_item_bg = 0x7f080795;
        public static final int main_select_list_item = 0x7f0807b6;
        public static final int menu_ic_add = 0x7f0807d7;
        public static final int menu_ic_add_disabled = 0x7f0807d8;
        public static final int menu_ic_add_normal = 0x7f0807d9;
        public static final int menu_ic_cancel = 0x7f0807da;
        public static final int menu_ic_cancel_disable = 0x7f0807db;
        public static final int menu_ic_cancel_normal = 0x7f0807dc;
        public static final int menu_ic_delete = 0x7f0807dd;
        public static final int menu_ic_delete_disable = 0x7f0807de;
        public static final int menu_ic_delete_normal = 0x7f0807df;
        public static final int menu_ic_download = 0x7f0807e0;
        public static final int menu_ic_download_disable = 0x7f0807e1;
        public static final int menu_ic_download_normal = 0x7f0807e2;
        public static final int menu_ic_edit = 0x7f0807e3;
        public static final int menu_ic_edit_disable = 0x7f0807e4;
        public static final int menu_ic_edit_normal = 0x7f0807e5;
        public static final int menu_ic_home_normal = 0x7f0807e6;
        public static final int menu_ic_home_selected = 0x7f0807e7;
        public static final int menu_ic_information = 0x7f0807e8;
        public static final int menu_ic_information_disabled = 0x7f0807e9;
        public static final int menu_ic_information_normal = 0x7f0807ea;
        public static final int menu_ic_more = 0x7f0807eb;
        public static final int menu_ic_more_disable = 0x7f0807ec;
        public static final int menu_ic_more_normal = 0x7f0807ed;
        public static final int menu_ic_option_home = 0x7f0807ee;
        public static final int menu_ic_option_person = 0x7f0807ef;
        public static final int menu_ic_person_normal = 0x7f0807f0;
        public static final int menu_ic_person_selected = 0x7f0807f1;
        public static final int menu_ic_ring_bell = 0x7f0807f2;
        public static final int menu_ic_ring_bell_base = 0x7f0807f3;
        public static final int menu_ic_ring_bell_base_2 = 0x7f0807f4;
        public static final int menu_ic_ring_bell_base_this = 0x7f0807f5;
        public static final int menu_ic_ring_bell_frame = 0x7f0807f6;
        public static final int menu_ic_ring_bell_with_new = 0x7f0807f7;
        public static final int menu_ic_ring_bell_with_new_bell = 0x7f0807f8;
        public static final int menu_ic_ring_bell_with_new_bell_insets = 0x7f0807f9;
        public static final int menu_ic_ring_bell_with_new_dot = 0x7f0807fa;
        public static final int menu_ic_save = 0x7f0807fb;
        public static final int menu_ic_save_disable = 0x7f0807fc;
        public static final int menu_ic_save_normal = 0x7f0807fd;
        public static final int menu_ic_search = 0x7f0807fe;
        public static final int menu_ic_search_disabled = 0x7f0807ff;
        public static final int menu_ic_search_normal = 0x7f080800;
        public static final int menu_ic_send = 0x7f080801;
        public static final int menu_ic_send_disabled = 0x7f080802;
        public static final int menu_ic_send_normal = 0x7f080803;
        public static final int menu_ic_setting = 0x7f080804;
        public static final int menu_ic_setting_disable = 0x7f080805;
        public static final int menu_ic_setting_normal = 0x7f080806;
        public static final int menu_ic_share = 0x7f080807;
        public static final int menu_ic_share_disable = 0x7f080808;
        public static final int menu_ic_share_normal = 0x7f080809;
        public static final int menu_ic_tips = 0x7f08080a;
        public static final int menu_ic_voice = 0x7f08080b;
        public static final int menu_ic_voice_disable = 0x7f08080c;
        public static final int menu_ic_voice_normal = 0x7f08080d;
        public static final int menu_ic_warning = 0x7f08080e;
        public static final int no_permission = 0x7f080839;
        public static final int popup_list_item_selector = 0x7f080a5e;
        public static final int popup_list_window_bg = 0x7f080a5f;
        public static final int right_arrow = 0x7f080a69;
        public static final int right_arrow_dark = 0x7f080a6a;
        public static final int ripple_internal_drawable = 0x7f080a6c;
        public static final int ripple_internal_drawable_more_small = 0x7f080a6d;
        public static final int ripple_internal_drawable_normal = 0x7f080a6e;
        public static final int ripple_internal_drawable_small = 0x7f080a6f;
        public static final int select_more = 0x7f080a75;
        public static final int statusbar_bg = 0x7f080a8d;
        public static final int text_view_selector = 0x7f080aa8;
        public static final int toolbar_bg = 0x7f080aab;
        public static final int toolbar_largest_title_bg = 0x7f080aac;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_cancel = 0x7f09007e;
        public static final int action_divider = 0x7f090081;
        public static final int appBarLayout = 0x7f0900b8;
        public static final int app_icon = 0x7f0900bb;
        public static final int app_name = 0x7f0900c1;
        public static final int app_name_content = 0x7f0900c2;
        public static final int appbar_layout = 0x7f0900c4;
        public static final int assignment = 0x7f0900c8;
        public static final int auto = 0x7f0900cd;
        public static final int black = 0x7f0900e5;
        public static final int btnGoSettings = 0x7f090101;
        public static final int btnIconButton = 0x7f090102;
        public static final int btnManage = 0x7f090103;
        public static final int btn_auth = 0x7f090108;
        public static final int button_layout = 0x7f090121;
        public static final int clRoot = 0x7f09015b;
        public static final int cancel = 0x7f090127;
        public static final int check_state = 0x7f09014c;
        public static final int common_no_network = 0x7f090187;
        public static final int common_view_default_loading_body_container = 0x7f09d400;
        public static final int coui_preference = 0x7f0901cc;
        public static final int coui_preference_widget_jump = 0x7f0901ce;
        public static final int divider = 0x7f090237;
        public static final int divider_line = 0x7f090238;
        public static final int editTextView = 0x7f090250;
        public static final int et_line_4 = 0x7f09027d;
        public static final int first_space = 0x7f0902aa;
        public static final int fragment_container = 0x7f0902ce;
        public static final int full_loading_loadingView = 0x7f0902d6;
        public static final int img_layout = 0x7f09031a;
        public static final int img_red_dot = 0x7f09031b;
        public static final int image = 0x7f090315;
        public static final int input = 0x7f09032a;
        public static final int input_first = 0x7f09032d;
        public static final int iv_address_book = 0x7f09034a;
        public static final int iv_no_network_icon = 0x7f090375;
        public static final int iv_user = 0x7f09038b;
        public static final int jump_icon_red_dot = 0x7f090391;
        public static final int ll_item_1 = 0x7f0903d1;
        public static final int main_layout = 0x7f090406;
        public static final int normal_bottom_sheet_toolbar = 0x7f0904a1;
        public static final int preference_header = 0x7f090533;
        public static final int pull_refresh_loading_tips_view = 0x7f090588;
        public static final int pull_refresh_loading_view = 0x7f090589;
        public static final int pull_up_refresh_loading_view = 0x7f09058a;
        public static final int rootView = 0x7f0905c4;
        public static final int rvContent = 0x7f0905d0;
        public static final int rvItems = 0x7f0905d4;
        public static final int save = 0x7f0905dc;
        public static final int switch_layout = 0x7f090685;
        public static final int toolbar = 0x7f0906d7;
        public static final int toolbar_subtitle = 0x7f0906d9;
        public static final int toolbar_title = 0x7f0906da;
        public static final int tvDes = 0x7f0906ff;
        public static final int tvHint = 0x7f090703;
        public static final int tvTitle = 0x7f090710;
        public static final int tv_account_auth_second_title = 0x7f090714;
        public static final int tv_agree_account = 0x7f09071a;
        public static final int tv_cancel = 0x7f090721;
        public static final int tv_info = 0x7f090772;
        public static final int tv_no_network_tips = 0x7f09078e;
        public static final int tv_no_network_title = 0x7f09078f;
        public static final int tv_title = 0x7f0907d2;
        public static final int view_diver = 0x7f090822;
        public static final int white = 0x7f09083e;

        private id() {
        }
    }

    public static final class integer {
        public static final int home_include_title_icon_rotation = 0x7f0a0040;
        public static final int toolbar_title_final_font_variation = 0x7f0a009c;
        public static final int toolbar_title_medium_font_variation = 0x7f0a009d;
        public static final int toolbar_title_regular_font_variation = 0x7f0a009e;

        private integer() {
        }
    }

    public static final class layout {
        public static final int activity_edit_text = 0x7f0c0027;
        public static final int activity_edit_text_no_line = 0x7f0c0028;
        public static final int activity_no_permission = 0x7f0c0039;
        public static final int common_activity_preference_toolbar = 0x7f0c0053;
        public static final int common_appbar_layout = 0x7f0c0054;
        public static final int coui_family_preference = 0x7f0c0090;
        public static final int coui_preference_list_fragment = 0x7f0c00c7;
        public static final int coui_preference_list_with_appbar_fragment = 0x7f0c00c8;
        public static final int coui_single_edit_bottom_alert_dialog_layout = 0x7f0c00ef;
        public static final int dialog_bottom_sheet_account_auth = 0x7f0c011d;
        public static final int error_hint_edit_text = 0x7f0c012a;
        public static final int include_common_item_title = 0x7f0c015d;
        public static final int input_phone = 0x7f0c0163;
        public static final int item_chip_choice = 0x7f0c0168;
        public static final int layout_common_default_loading = 0x7f0cd400;
        public static final int layout_common_no_network = 0x7f0c0192;
        public static final int layout_widget_jump_arrow = 0x7f0c01a0;
        public static final int list_item_icon_title_checkable = 0x7f0c01a6;
        public static final int preference_checkbox = 0x7f0c02e2;
        public static final int preference_divider_empty = 0x7f0c02e5;
        public static final int preference_footer = 0x7f0c02ea;
        public static final int preference_header = 0x7f0c02eb;
        public static final int pull_refresh_footer_default = 0x7f0c0302;
        public static final int pull_refresh_header_default = 0x7f0c0303;
        public static final int switch_preference_layout = 0x7f0c031e;
        public static final int switch_with_divider_preference = 0x7f0c031f;

        private layout() {
        }
    }

    public static final class menu {
        public static final int action_mode_back = 0x7f0e0001;
        public static final int menu_panl_alert = 0x7f0e0011;
        public static final int menu_panl_edit = 0x7f0e0012;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher_background = 0x7f0f0000;
        public static final int ic_launcher_foreground = 0x7f0f0001;
        public static final int ic_launcher_main = 0x7f0f0002;

        private mipmap() {
        }
    }

    public static final class plurals {
        public static final int application_delay = 0x7f110013;
        public static final int delete_app_limit_from_devices = 0x7f11001f;
        public static final int delete_phone_limit_from_devices = 0x7f110020;
        public static final int toast_time_management_exceeds_the_maximum_app_quantity = 0x7f110048;

        private plurals() {
        }
    }

    public static final class raw {
        public static final int disconnection = 0x7f12000b;
        public static final int disconnection_night = 0x7f12000c;
        public static final int lottie_no_searching_result = 0x7f120010;
        public static final int lottie_no_searching_result_night = 0x7f120011;
        public static final int no_search_result = 0x7f120014;
        public static final int notes = 0x7f120015;
        public static final int search_results_light = 0x7f120021;
        public static final int search_results_night = 0x7f120022;

        private raw() {
        }
    }

    public static final class string {
        public static final int album_card_add_desc = 0x7f13008d;
        public static final int album_card_add_desc_13 = 0x7f13008e;
        public static final int already_apply_waiting_agree = 0x7f1300e9;
        public static final int app_name_download_application = 0x7f13012c;
        public static final int app_name_family_permission_address_book__content = 0x7f13012d;
        public static final int app_name_family_permission_call_content = 0x7f13012e;
        public static final int app_name_family_permission_location_content = 0x7f13012f;
        public static final int app_name_get_loaction_fail_no_background_permission = 0x7f130133;
        public static final int app_name_get_loaction_fail_no_permission = 0x7f130134;
        public static final int app_name_get_usage_fail_no_permission = 0x7f130135;
        public static final int app_name_get_usage_fail_no_permission_14 = 0x7f130136;
        public static final int app_name_login_page_account_auth_second_title_com = 0x7f130145;
        public static final int app_name_member_appusage_common_error = 0x7f130149;
        public static final int app_name_member_health_common_error = 0x7f13014e;
        public static final int app_name_member_location_common_error = 0x7f13014f;
        public static final int app_name_permission_calendar_desc = 0x7f130175;
        public static final int app_name_permission_camera_desc = 0x7f130176;
        public static final int app_name_permission_image_desc = 0x7f130177;
        public static final int app_name_permission_image_desc_os12 = 0x7f130178;
        public static final int app_name_permission_image_title_os12 = 0x7f130179;
        public static final int app_name_permission_location_desc = 0x7f13017a;
        public static final int app_name_permission_notification_desc = 0x7f13017b;
        public static final int app_name_privacy_download_external_permission = 0x7f13017f;
        public static final int app_name_privacy_download_external_permission_os13 = 0x7f130180;
        public static final int app_name_settings_item_take_effect = 0x7f1301b7;
        public static final int app_name_settings_item_take_effect_no_user = 0x7f1301b8;
        public static final int app_usage_empty = 0x7f1301e7;
        public static final int app_usage_setting_running_days = 0x7f1301f8;
        public static final int bottom_sheet_behavior = 0x7f130248;
        public static final int calendar_card_add_desc = 0x7f130259;
        public static final int calendar_card_add_desc_13 = 0x7f13025a;
        public static final int card_add_button = 0x7f130267;
        public static final int card_get_data_failed = 0x7f13026e;
        public static final int color_support_value = 0x7f1302e8;
        public static final int common_app_name = 0x7f1302e9;
        public static final int common_appbar_scale_behavior = 0x7f1302ea;
        public static final int common_application_name = 0x7f1302eb;
        public static final int common_calendar = 0x7f1302ec;
        public static final int common_calendar_not_install_third_tips_content = 0x7f1302ed;
        public static final int common_calendar_not_install_third_tips_title = 0x7f1302ee;
        public static final int common_calendar_not_install_tips_content = 0x7f1302ef;
        public static final int common_calendar_not_install_tips_title = 0x7f1302f0;
        public static final int common_calendar_permission_tips_content = 0x7f1302f1;
        public static final int common_calendar_permission_tips_title = 0x7f1302f2;
        public static final int common_cancel = 0x7f1302f3;
        public static final int common_check_net_setting_tips = 0x7f1302f4;
        public static final int common_comma = 0x7f1302f5;
        public static final int common_confirm_ok = 0x7f1302f6;
        public static final int common_delete = 0x7f1302f7;
        public static final int common_delete_loading = 0x7f1302f8;
        public static final int common_family_schedule = 0x7f1302f9;
        public static final int common_install_app = 0x7f1302fa;
        public static final int common_install_failed_tips_title = 0x7f1302fb;
        public static final int common_install_success_tips_content = 0x7f1302fc;
        public static final int common_install_success_tips_title = 0x7f1302fd;
        public static final int common_installing_tips_title = 0x7f1302fe;
        public static final int common_loading_text = 0x7f1302ff;
        public static final int common_network_invalid = 0x7f130300;
        public static final int common_no_network = 0x7f130301;
        public static final int common_operation_fail = 0x7f130302;
        public static final int common_operation_timeout = 0x7f13d400;
        public static final int common_re_install_tips_title = 0x7f130303;
        public static final int common_require_calendar_permission_content = 0x7f130304;
        public static final int common_require_calendar_permission_title = 0x7f130305;
        public static final int common_require_location_permission_content = 0x7f130306;
        public static final int common_require_location_permission_title = 0x7f130307;
        public static final int common_require_media_permission_content = 0x7f130308;
        public static final int common_require_media_permission_title = 0x7f130309;
        public static final int common_require_permission_agree = 0x7f13030a;
        public static final int common_require_permission_cancel = 0x7f13030b;
        public static final int common_second_toolbar_behavior = 0x7f13030c;
        public static final int common_tip_call = 0x7f13030d;
        public static final int common_tip_get_it = 0x7f13030e;
        public static final int common_tip_net_error = 0x7f13030f;
        public static final int common_tip_on_handling = 0x7f130310;
        public static final int demo_model_message = 0x7f13039f;
        public static final int dialog_delete = 0x7f1303d3;
        public static final int download_application = 0x7f1303df;
        public static final int error_code_msg_0 = 0x7f1303f9;
        public static final int error_code_msg_1001 = 0x7f1303fa;
        public static final int error_code_msg_1002 = 0x7f1303fb;
        public static final int error_code_msg_1003 = 0x7f1303fc;
        public static final int error_code_msg_1004 = 0x7f1303fd;
        public static final int error_code_msg_1005 = 0x7f1303fe;
        public static final int error_code_msg_1006 = 0x7f1303ff;
        public static final int error_code_msg_1007 = 0x7f130400;
        public static final int error_code_msg_1008 = 0x7f130401;
        public static final int error_code_msg_1009 = 0x7f130402;
        public static final int error_code_msg_1010 = 0x7f130403;
        public static final int error_code_msg_1011 = 0x7f130404;
        public static final int error_code_msg_1012 = 0x7f130405;
        public static final int error_code_msg_1013 = 0x7f130406;
        public static final int error_code_msg_1014 = 0x7f130407;
        public static final int error_code_msg_1015 = 0x7f130408;
        public static final int error_code_msg_1016 = 0x7f130409;
        public static final int error_code_msg_1017 = 0x7f13040a;
        public static final int error_code_msg_1018 = 0x7f13040b;
        public static final int error_code_msg_1019 = 0x7f13040c;
        public static final int error_code_msg_unknown = 0x7f13040d;
        public static final int event_content = 0x7f130411;
        public static final int failed_with_error_time_tips = 0x7f13041d;
        public static final int family_app_name = 0x7f13041e;
        public static final int family_guard_app_name = 0x7f130429;
        public static final int family_guard_common_no_permission_access_file = 0x7f13042a;
        public static final int family_guard_common_permission_access_file_content = 0x7f13042b;
        public static final int family_guard_common_permission_access_file_read_media = 0x7f13042c;
        public static final int family_guard_common_permission_access_file_title = 0x7f13042d;
        public static final int family_guard_common_permission_content_location = 0x7f13042e;
        public static final int family_guard_common_permission_content_media = 0x7f13042f;
        public static final int family_guard_common_permission_content_notification = 0x7f130430;
        public static final int family_guard_common_permission_content_qrcode = 0x7f130431;
        public static final int family_guard_common_permission_content_telephone = 0x7f130432;
        public static final int family_guard_common_permission_notification_title = 0x7f130433;
        public static final int family_permission_address_book__content = 0x7f1304f0;
        public static final int family_permission_call_content = 0x7f1304f1;
        public static final int family_permission_camera_content = 0x7f1304f2;
        public static final int family_permission_image_content = 0x7f1304f3;
        public static final int family_permission_location_content = 0x7f1304f4;
        public static final int family_permission_storage_content = 0x7f1304f5;
        public static final int function_offline = 0x7f130520;
        public static final int health_content = 0x7f13054a;
        public static final int health_overlay_message = 0x7f130557;
        public static final int health_overlay_message_app = 0x7f130558;
        public static final int health_overlay_title = 0x7f130559;
        public static final int health_turn_screen_on_dialog_action_cancel = 0x7f13057d;
        public static final int health_turn_screen_on_dialog_action_confirm = 0x7f13057e;
        public static final int health_turn_screen_on_dialog_content = 0x7f13057f;
        public static final int health_turn_screen_on_dialog_title = 0x7f130580;
        public static final int health_update_date = 0x7f130581;
        public static final int icp_info = 0x7f1305b8;
        public static final int invaliable_params = 0x7f1305d8;
        public static final int location_content = 0x7f13061d;
        public static final int location_empty = 0x7f13061e;
        public static final int login_page_account_agreement_com = 0x7f13062e;
        public static final int login_page_account_agreement_new_1_com = 0x7f13062f;
        public static final int login_page_account_agreement_new_2_com = 0x7f130630;
        public static final int login_page_account_auth_apply_item_1_com = 0x7f130631;
        public static final int login_page_account_auth_btn_com = 0x7f130632;
        public static final int login_page_account_auth_privacy_new_com = 0x7f130634;
        public static final int login_page_account_auth_second_title_com = 0x7f130635;
        public static final int login_page_account_auth_title_com = 0x7f130636;
        public static final int main_account_cancel_com = 0x7f130673;
        public static final int member_appusage_common_error = 0x7f13071c;
        public static final int member_card_added = 0x7f13071f;
        public static final int member_card_breeno_not_support = 0x7f130720;
        public static final int member_card_select_contact_new = 0x7f130727;
        public static final int member_card_select_desc = 0x7f130728;
        public static final int member_card_select_summary_added = 0x7f130729;
        public static final int member_card_select_title = 0x7f13072a;
        public static final int member_health_common_error = 0x7f13079f;
        public static final int member_location_common_error = 0x7f1307a1;
        public static final int more = 0x7f13080a;
        public static final int no_permission = 0x7f13086d;
        public static final int notification_admin_update_phone_limit_single = 0x7f130895;
        public static final int notification_admin_update_phone_limit_single_content = 0x7f130896;
        public static final int notification_admin_update_phone_limit_single_content_none = 0x7f130897;
        public static final int notification_admin_update_phone_limit_single_detail_content_none = 0x7f130898;
        public static final int notification_agree = 0x7f130899;
        public static final int notification_apply_reset_system_agreed_list_title = 0x7f1308ad;
        public static final int notification_apply_reset_system_agreed_title = 0x7f1308ae;
        public static final int notification_apply_reset_system_content = 0x7f1308af;
        public static final int notification_apply_reset_system_jump_reset_page = 0x7f1308b0;
        public static final int notification_apply_reset_system_list_tips = 0x7f1308b1;
        public static final int notification_apply_reset_system_rejected_list_title = 0x7f1308b2;
        public static final int notification_apply_reset_system_rejected_title = 0x7f1308b3;
        public static final int notification_apply_reset_system_title = 0x7f1308b4;
        public static final int notification_button_check_detail = 0x7f1308c5;
        public static final int notification_channel_name = 0x7f1308e3;
        public static final int notification_dissolve_family_title = 0x7f13099d;
        public static final int notification_exit_family_title = 0x7f13099f;
        public static final int notification_guard_title = 0x7f1309a6;
        public static final int notification_invite_title = 0x7f1309bc;
        public static final int notification_join_family_title = 0x7f1309bd;
        public static final int notification_message_title = 0x7f1309c2;
        public static final int notification_refuse = 0x7f1309d1;
        public static final int notification_request_permission_title = 0x7f1309dc;
        public static final int notification_start_guard = 0x7f1309e2;
        public static final int notification_start_guard_content = 0x7f1309e3;
        public static final int notification_transfer_admin_title = 0x7f1309f5;
        public static final int notification_update_phone_limit_extend_time_agreed = 0x7f1309ff;
        public static final int notification_update_phone_limit_extend_time_agreed_content = 0x7f130a00;
        public static final int notification_update_phone_limit_extend_time_disagreed = 0x7f130a01;
        public static final int notification_update_phone_limit_extend_time_disagreed_content = 0x7f130a02;
        public static final int notification_update_phone_limit_req_extend_time = 0x7f130a03;
        public static final int notification_update_phone_limit_single = 0x7f130a04;
        public static final int notification_update_phone_limit_single_agreed = 0x7f130a05;
        public static final int notification_update_phone_limit_single_agreed_content = 0x7f130a06;
        public static final int notification_update_phone_limit_single_content = 0x7f130a07;
        public static final int notification_update_phone_limit_single_content_none = 0x7f130a08;
        public static final int notification_update_phone_limit_single_detail_content = 0x7f130a09;
        public static final int notification_update_phone_limit_single_disagreed = 0x7f130a0a;
        public static final int notification_update_phone_limit_single_disagreed_content = 0x7f130a0b;
        public static final int notification_usage_req_delay_phone_limit_detail = 0x7f130a11;
        public static final int notification_usage_req_delay_time_title = 0x7f130a12;
        public static final int notify_seemore = 0x7f130a55;
        public static final int open_permission_title = 0x7f130a6b;
        public static final int permission_address_book_title = 0x7f130abc;
        public static final int permission_calendar_desc = 0x7f130abd;
        public static final int permission_calendar_title = 0x7f130abe;
        public static final int permission_call_title = 0x7f130abf;
        public static final int permission_camera_desc = 0x7f130ac0;
        public static final int permission_camera_subtitle = 0x7f130ac1;
        public static final int permission_camera_title = 0x7f130ac2;
        public static final int permission_file_title = 0x7f130ac3;
        public static final int permission_for_what = 0x7f130ac4;
        public static final int permission_image_desc = 0x7f130ac5;
        public static final int permission_image_desc_os12 = 0x7f130ac6;
        public static final int permission_image_subtitle = 0x7f130ac7;
        public static final int permission_image_title = 0x7f130ac8;
        public static final int permission_image_title_os12 = 0x7f130ac9;
        public static final int permission_location_desc = 0x7f130acb;
        public static final int permission_location_subtitle = 0x7f130acc;
        public static final int permission_location_title = 0x7f130acd;
        public static final int permission_notification_desc = 0x7f130ace;
        public static final int permission_notification_title = 0x7f130acf;
        public static final int permission_storage_title = 0x7f130ad1;
        public static final int permission_to_exit = 0x7f130ad2;
        public static final int permission_to_open = 0x7f130ad3;
        public static final int phone_limit = 0x7f130b0d;
        public static final int phone_limit_dialog_day_title = 0x7f130b0e;
        public static final int phone_limit_dialog_hour = 0x7f130b0f;
        public static final int phone_limit_dialog_hour_min = 0x7f130b10;
        public static final int phone_limit_dialog_min = 0x7f130b11;
        public static final int phone_limit_dialog_title = 0x7f130b12;
        public static final int phone_limit_footer = 0x7f130b13;
        public static final int phone_limit_none = 0x7f130b14;
        public static final int phone_limit_notification_detail_hour = 0x7f130b15;
        public static final int phone_limit_notification_detail_hour_half = 0x7f130b16;
        public static final int phone_limit_notification_detail_hour_min = 0x7f130b17;
        public static final int phone_limit_notification_detail_hour_min_half = 0x7f130b18;
        public static final int phone_limit_notification_detail_min = 0x7f130b19;
        public static final int phone_limit_notification_detail_min_half = 0x7f130b1a;
        public static final int phone_limit_repeat_content = 0x7f130b1b;
        public static final int phone_limit_repeat_continue = 0x7f130b1c;
        public static final int phone_limit_repeat_title = 0x7f130b1d;
        public static final int phone_limit_set_limit_success = 0x7f13d401;
        public static final int privacy_dialog_title = 0x7f130b43;
        public static final int release_refresh = 0x7f130db9;
        public static final int relieve_guard = 0x7f130dba;
        public static final int relieve_guard_confrim_dialog_title = 0x7f130dbb;
        public static final int relieve_guard_failed_for_invalid_network = 0x7f130dbc;
        public static final int relieve_guard_failed_for_other_reson = 0x7f130dbd;
        public static final int relieve_guard_success = 0x7f130dbe;
        public static final int relieve_guard_success_dialog_button = 0x7f130dbf;
        public static final int request_background_permission_content = 0x7f130dcc;
        public static final int request_background_permission_content_pq = 0x7f130dcd;
        public static final int request_exception = 0x7f130dce;
        public static final int request_timeout = 0x7f130dd2;
        public static final int request_usagestats_permission_content = 0x7f130dd3;
        public static final int request_usagestats_permission_content_14 = 0x7f130dd4;
        public static final int screen_limit_app_summary_manager = 0x7f130df2;
        public static final int screen_limit_phone_summary_manager = 0x7f130df3;
        public static final int screen_limit_time_summary = 0x7f130df4;
        public static final int screen_time = 0x7f130df7;
        public static final int screen_time_limit = 0x7f130df8;
        public static final int select_relieve_guard_pannel_title = 0x7f130e0d;
        public static final int set_limit_applying = 0x7f13d402;
        public static final int settings_goto_set = 0x7f130ead;
        public static final int settings_grant_permissions_manually = 0x7f130eae;
        public static final int settings_item_take_effect = 0x7f130ec0;
        public static final int settings_item_take_effect_delay = 0x7f130ec1;
        public static final int settings_item_take_effect_no_user = 0x7f130ec2;
        public static final int today_not_limit = 0x7f130fa7;
        public static final int tools_bar_edit = 0x7f130faf;
        public static final int upload_log_failed = 0x7f130fc4;
        public static final int upload_log_success = 0x7f130fc5;
        public static final int usage_content = 0x7f130fc6;
        public static final int usage_content_14 = 0x7f130fc7;
        public static final int video_call_closed_other = 0x7f13103e;
        public static final int video_call_closed_self = 0x7f13103f;
        public static final int video_call_invite_cancel = 0x7f131040;
        public static final int video_call_invite_msg = 0x7f131041;
        public static final int video_call_invite_ok = 0x7f131042;
        public static final int video_call_invite_title = 0x7f131043;
        public static final int video_call_known = 0x7f131044;
        public static final int video_call_login_phone = 0x7f131045;
        public static final int video_call_not_support_other = 0x7f131046;
        public static final int video_call_not_support_self = 0x7f131047;
        public static final int video_call_not_support_self_minversion = 0x7f131048;
        public static final int video_call_not_support_self_uninstall = 0x7f131049;
        public static final int video_call_open_permission_message = 0x7f13104a;
        public static final int video_call_open_permission_ok = 0x7f13104b;
        public static final int video_call_open_permission_title = 0x7f13104c;
        public static final int video_call_open_self = 0x7f13104d;
        public static final int welcome_family = 0x7f13106c;

        private string() {
        }
    }

    public static final class style {
        public static final int AlertDialogBuildStyle_Larger = 0x7f140028;
        public static final int AppNoTitleNoOverlay = 0x7f140049;
        public static final int AppNoTitleTheme = 0x7f14004a;
        public static final int AppNoTitleTheme_DisableWhiteList = 0x7f14004c;
        public static final int AppNoTitleTheme_PreferenceFragment = 0x7f14004d;
        public static final int AppNoTitleThemeWithTranslucent = 0x7f14004e;
        public static final int AppNoTitleThemeWrapper = 0x7f14004f;
        public static final int AppTheme = 0x7f140052;
        public static final int AppThemeWrapper = 0x7f140053;
        public static final int BottomCOUIAlertDialogStyle = 0x7f14017a;
        public static final int ButtonBottomMenu = 0x7f14017c;
        public static final int COUIAlertDialogRotatingCancelableStyle = 0x7f1401ac;
        public static final int COUIAlertDialogRotatingStyle = 0x7f1401ad;
        public static final int COUIAlertDialog_BottomAssignment = 0x7f140180;
        public static final int COUIAlertDialog_SingleEdit = 0x7f140193;
        public static final int COUIAlertListDialogStyle = 0x7f1401b8;
        public static final int COUIAlertListDialogStyleBottom = 0x7f1401b9;
        public static final int CaptureActivityTheme = 0x7f14029b;
        public static final int ChipCircleStyle = 0x7f14029f;
        public static final int ChipCircleStyleGroup = 0x7f1402a0;
        public static final int ChipCircleTextAppearance = 0x7f1402a1;
        public static final int CustomAlertDialogStyle = 0x7f1402aa;
        public static final int DatePickerDay = 0x7f1402ac;
        public static final int EditTextStyle = 0x7f1402b8;
        public static final int InviteNavBottomSheetDialog = 0x7f1402d7;
        public static final int NavBottomSheetDialog = 0x7f140459;
        public static final int RoundImageShape = 0x7f140534;
        public static final int SubTitleStyle = 0x7f140589;
        public static final int TitleStyle = 0x7f140732;
        public static final int ToolbarTitleStyle = 0x7f140734;
        public static final int TransTheme = 0x7f14073c;
        public static final int VerticalButStyle = 0x7f140744;
        public static final int Widget_COUI_COUINoContentStyle_NoNetwork = 0x7f1407d6;
        public static final int styleButtonGreenWhite = 0x7f140985;
        public static final int COUIAlertDialog_Bottom = 0x7f14f000;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CircleImageView = {
                R.attr.civ_border_color, R.attr.civ_border_overlay, R.attr.civ_border_width, R.attr.civ_circle_background_color, R.attr.civ_fill_color
        };
        public static final int CircleImageView_civ_border_color = 0;
        public static final int CircleImageView_civ_border_overlay = 1;
        public static final int CircleImageView_civ_border_width = 2;
        public static final int CircleImageView_civ_circle_background_color = 3;
        public static final int CircleImageView_civ_fill_color = 4;
        public static final int[] CircleImageView1 = {
                R.attr.bgColor, R.attr.circleRadius
        };
        public static final int CircleImageView1_bgColor = 0;
        public static final int CircleImageView1_circleRadius = 1;
        public static final int[] COUIMaxHeightScrollView = {
                R.attr.maxHeight
        };
        public static final int COUIMaxHeightScrollView_maxHeight = 0;
        public static final int[] EditPhonePreference = {
                R.attr.editTextHint, R.attr.editTextMaxLength, R.attr.editTextSingleLine, R.attr.editTextTitle, R.attr.errorStateVisible, R.attr.hasAddressBookButton, R.attr.isFirst, R.attr.noLine
        };
        public static final int EditPhonePreference_editTextHint = 0;
        public static final int EditPhonePreference_editTextMaxLength = 1;
        public static final int EditPhonePreference_editTextSingleLine = 2;
        public static final int EditPhonePreference_editTextTitle = 3;
        public static final int EditPhonePreference_errorStateVisible = 4;
        public static final int EditPhonePreference_hasAddressBookButton = 5;
        public static final int EditPhonePreference_isFirst = 6;
        public static final int EditPhonePreference_noLine = 7;
        public static final int[] ErrorHintEditTextView = {
                16843088, 16843104, R.attr.errorText, R.attr.errorTextColor
        };
        public static final int ErrorHintEditTextView_android_hint = 0;
        public static final int ErrorHintEditTextView_android_maxLength = 1;
        public static final int ErrorHintEditTextView_errorText = 2;
        public static final int ErrorHintEditTextView_errorTextColor = 3;
        public static final int[] LoadingView = {
                R.attr.colorMode
        };
        public static final int LoadingView_colorMode = 0;
        public static final int[] PlaceholderView = {
                R.attr.animationEnd, R.attr.animationSrc, R.attr.animationStart, R.attr.clipRadius
        };
        public static final int PlaceholderView_animationEnd = 0;
        public static final int PlaceholderView_animationSrc = 1;
        public static final int PlaceholderView_animationStart = 2;
        public static final int PlaceholderView_clipRadius = 3;
        public static final int[] SelectItemLayout = {
                R.attr.state_list_checked
        };
        public static final int SelectItemLayout_state_list_checked = 0;
        public static final int[] SwitchPreferenceLayout = {
                R.attr.assignment, R.attr.summary, R.attr.title
        };
        public static final int SwitchPreferenceLayout_assignment = 0;
        public static final int SwitchPreferenceLayout_summary = 1;
        public static final int SwitchPreferenceLayout_title = 2;

        private styleable() {
        }
    }
}
