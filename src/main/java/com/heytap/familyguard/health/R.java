package com.heytap.familyguard.health;

public final class R {

    public static final class anim {
        public static final int fall_activity_anim_bottom_in = 2130772129;
        public static final int fall_activity_anim_bottom_out = 2130772130;
        public static final int fall_activity_anim_fade_enter = 2130772131;
        public static final int fall_activity_anim_fade_exit = 2130772132;

        private anim() {
        }
    }

    public static final class color {
        public static final int black = 2131100636;
        public static final int black_alpha_12 = 2131100638;
        public static final int black_alpha_30 = 2131100639;
        public static final int black_alpha_6 = 2131100641;
        public static final int black_alpha_85 = 2131100642;
        public static final int card_background_color = 2131100666;
        public static final int fall_card_view_bg = 2131102847;
        public static final int fall_warning_bg_red = 2131102848;
        public static final int health_color_heart_rate = 2131102887;
        public static final int health_color_index_high = 2131102888;
        public static final int health_color_index_medium = 2131102889;
        public static final int health_color_index_normal = 2131102890;
        public static final int health_color_o2 = 2131102891;
        public static final int health_color_sleep = 2131102892;
        public static final int health_color_step = 2131102893;
        public static final int health_color_stress = 2131102894;
        public static final int white = 2131104287;

        private color() {
        }
    }

    public static final class dimen {
        public static final int dp24 = 2131167388;
        public static final int dp28 = 2131167392;
        public static final int dp_12 = 2131167412;
        public static final int dp_16 = 2131167414;
        public static final int dp_19 = 2131167415;
        public static final int dp_20 = 2131167417;
        public static final int dp_280 = 2131167419;
        public static final int dp_39 = 2131167423;
        public static final int dp_45 = 2131167426;
        public static final int dp_54 = 2131167428;
        public static final int dp_64 = 2131167429;
        public static final int fall_warning_bg_shape_radius = 2131167454;
        public static final int health_card_radius = 2131167583;
        public static final int health_dp_10 = 2131167584;
        public static final int health_dp_12 = 2131167585;
        public static final int health_dp_13 = 2131167586;
        public static final int health_dp_14 = 2131167587;
        public static final int health_dp_16 = 2131167588;
        public static final int health_dp_17 = 2131167589;
        public static final int health_dp_3 = 2131167590;
        public static final int health_dp_30 = 2131167591;
        public static final int health_dp_4 = 2131167592;
        public static final int health_dp_43 = 2131167593;
        public static final int health_dp_60 = 2131167594;
        public static final int health_dp_66 = 2131167595;
        public static final int health_dp_8 = 2131167596;
        public static final int tumble_reminder_avatar_bg_h_w = 2131169463;
        public static final int tumble_reminder_avatar_circular_h_w = 2131169464;
        public static final int tumble_reminder_avatar_h_w = 2131169465;
        public static final int tumble_reminder_avatar_single_circular_h_w = 2131169466;
        public static final int tumble_reminder_health_card_height = 2131169467;
        public static final int tumble_reminder_location_card_height = 2131169468;
        public static final int tumble_reminder_location_card_min_height = 2131169469;
        public static final int tumble_reminder_single_avatar_bg_h_w = 2131169470;
        public static final int tumble_reminder_single_avatar_h_w = 2131169471;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int card_round_bg_shape = 2131232064;
        public static final int common_ignore_btn_background = 2131232084;
        public static final int fall_card_bg = 2131232403;
        public static final int fall_page_warning_red_bg_shape = 2131232404;
        public static final int heart_waring_down = 2131232467;
        public static final int heart_waring_up = 2131232468;
        public static final int ic_health_error_tips = 2131232522;
        public static final int ic_heart = 2131232523;
        public static final int ic_no_heart_rate = 2131232575;
        public static final int ic_no_o2 = 2131232577;
        public static final int ic_no_sleep = 2131232579;
        public static final int ic_no_step = 2131232580;
        public static final int ic_no_stress = 2131232581;
        public static final int icon_arrow = 2131232619;
        public static final int icon_call = 2131232620;
        public static final int icon_health_heart = 2131232623;
        public static final int icon_health_o2 = 2131232624;
        public static final int icon_health_sleep = 2131232625;
        public static final int icon_health_step = 2131232626;
        public static final int icon_health_step_gray = 2131232627;
        public static final int icon_health_stress = 2131232628;
        public static final int icon_heart_rate = 2131232629;
        public static final int icon_location_info = 2131232631;
        public static final int icon_tumble_reminder_head_bg = 2131232633;
        public static final int icon_warning = 2131232636;
        public static final int primary_color_shape_background = 2131233378;

        private drawable() {
        }
    }

    public static final class id {
        public static final int Rl_Health = 2131296318;
        public static final int Rl_Location = 2131296319;
        public static final int Rl_avatar_bg = 2131296320;
        public static final int btn_auth = 2131296520;
        public static final int chain_flow = 2131296574;
        public static final int civ_avatar = 2131296601;
        public static final int content = 2131296658;
        public static final int content1 = 2131296659;
        public static final int content_unit = 2131296666;
        public static final int content_unit1 = 2131296667;
        public static final int eav = 2131296843;
        public static final int error_tips = 2131296890;
        public static final int health_multi_card = 2131297019;
        public static final int health_single_card = 2131297020;
        public static final int icon = 2131297033;
        public static final int icon_arrow = 2131297035;
        public static final int iv_circular = 2131297109;
        public static final int iv_heart_more = 2131297126;
        public static final int iv_location_more = 2131297131;
        public static final int iv_no_health_data = 2131297138;
        public static final int iv_no_heart_rate = 2131297139;
        public static final int iv_no_o2 = 2131297142;
        public static final int iv_no_sleep = 2131297143;
        public static final int iv_no_step = 2131297144;
        public static final int iv_no_stress = 2131297145;
        public static final int ll_call = 2131297224;
        public static final int marquee_content = 2131297293;
        public static final int marquee_unit = 2131297294;
        public static final int recycler_view = 2131297694;
        public static final int root = 2131297731;
        public static final int text1 = 2131297950;
        public static final int text2 = 2131297951;
        public static final int text3 = 2131297952;
        public static final int time = 2131297985;
        public static final int title = 2131298000;
        public static final int toolbar = 2131298007;
        public static final int tumbleTips = 2131298037;
        public static final int tv_heart_rate = 2131298153;
        public static final int tv_heart_tips = 2131298154;
        public static final int tv_location_info = 2131298176;
        public static final int tv_meters_from = 2131298184;
        public static final int tv_time = 2131298252;
        public static final int tv_tips = 2131298254;
        public static final int tv_title = 2131298258;
        public static final int tv_unit = 2131298261;
        public static final int warning = 2131298355;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_health_auth = 2131492909;
        public static final int fragment_tumble_reminder = 2131493204;
        public static final int health_alert_panel = 2131493210;
        public static final int layout_long_width_card = 2131493270;
        public static final int layout_small_card_view = 2131493277;
        public static final int listitem_alert_message = 2131493287;
        public static final int member_detail_health_recyclerview = 2131493330;
        public static final int small_card_view = 2131493656;

        private layout() {
        }
    }

    public static final class plurals {
        public static final int health_step_count = 2131820578;

        private plurals() {
        }
    }

    public static final class string {
        public static final int app_name_health_error_exit_account = 2131951928;
        public static final int app_name_health_error_uninstall = 2131951929;
        public static final int app_usage_hour = 2131952110;
        public static final int app_usage_min = 2131952112;
        public static final int app_usage_time_less_min = 2131952124;
        public static final int health_error_exit_account = 2131952971;
        public static final int health_error_network = 2131952972;
        public static final int health_error_uninstall = 2131952973;
        public static final int health_heart_from_to = 2131952974;
        public static final int health_heart_rate = 2131952975;
        public static final int health_heart_rate_content = 2131952976;
        public static final int health_heart_unit = 2131952977;
        public static final int health_heart_value = 2131952978;
        public static final int health_index_format = 2131952979;
        public static final int health_location = 2131952980;
        public static final int health_o2 = 2131952981;
        public static final int health_o2_content = 2131952982;
        public static final int health_placeholder_2 = 2131952986;
        public static final int health_placeholder_3 = 2131952987;
        public static final int health_placeholder_5 = 2131952988;
        public static final int health_placeholder_6 = 2131952989;
        public static final int health_placeholder_7 = 2131952990;
        public static final int health_sleep = 2131952993;
        public static final int health_sleep_content = 2131952994;
        public static final int health_sleep_format_time = 2131952995;
        public static final int health_sleep_hour_unit = 2131952996;
        public static final int health_sleep_minute_unit = 2131952997;
        public static final int health_step = 2131952998;
        public static final int health_step_content = 2131952999;
        public static final int health_step_value = 2131953000;
        public static final int health_stress = 2131953001;
        public static final int health_stress_content = 2131953002;
        public static final int health_stress_high = 2131953003;
        public static final int health_stress_medium = 2131953004;
        public static final int health_stress_normal = 2131953005;
        public static final int health_stress_warning_high_adv = 2131953006;
        public static final int health_stress_warning_middle_adv = 2131953007;
        public static final int health_stress_warning_title = 2131953008;
        public static final int health_time_range = 2131953009;
        public static final int health_tumble = 2131953010;
        public static final int health_tumble_content = 2131953011;
        public static final int health_tumble_reminder_call = 2131953012;
        public static final int health_tumble_reminder_data = 2131953013;
        public static final int health_tumble_reminder_dialog_title = 2131953014;
        public static final int health_tumble_reminder_heart_value = 2131953015;
        public static final int health_tumble_reminder_meters_from = 2131953016;
        public static final int health_tumble_reminder_notification_detail_tips = 2131953017;
        public static final int health_tumble_reminder_status_bar_notify_content = 2131953018;
        public static final int health_tumble_reminder_tips = 2131953019;
        public static final int health_tumble_reminder_tips_new = 2131953020;
        public static final int health_update_date = 2131953025;
        public static final int health_update_date_yesterday = 2131953026;
        public static final int ignore = 2131953085;
        public static final int main_usage_time = 2131953364;
        public static final int member_share_data_health_title = 2131953627;
        public static final int notification_detail_group_exited = 2131954013;
        public static final int notification_detail_none_permission = 2131954026;
        public static final int real_time_location = 2131955114;
        public static final int remind_open = 2131955137;

        private string() {
        }
    }

    public static final class style {
        public static final int OpenFromBottomAnim = 2132018359;
        public static final int TransparentTheme = 2132019006;

        private style() {
        }
    }

    private R() {
    }
}
