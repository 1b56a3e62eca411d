package com.heytap.familyguard;

public final class R {
	private R() { super(); }

	public static final class anim {
		public static final int main_welcome_connection_fade_in = 2130772151;
		public static final int main_welcome_phone_scale = 2130772152;
		private anim() { super(); }
	}
	public static final class array {
		public static final int choose_phototake_dialog_list = 2130903063;
		public static final int choose_selector_day = 2130903065;
		public static final int default_avatar_name = 2130903102;
		private array() { super(); }
	}
	public static final class attr {
		public static final int editTextHint = 2130969963;
		public static final int editTextMaxLength = 2130969964;
		public static final int editTextSingleLine = 2130969966;
		public static final int editTextTitle = 2130969968;
		public static final int errorStateVisible = 2130970009;
		public static final int hasAddressBookButton = 2130970136;
		public static final int horizontalItemMargin = 2130970162;
		public static final int isFirst = 2130970233;
		public static final int pDesc = 2130971064;
		public static final int title = 2130971493;
		public static final int verticalItemMargin = 2130971570;
		private attr() { super(); }
	}
	public static final class color {
		public static final int bottom_bar_func_button_green = 2131100647;
		public static final int calendar_sep_color = 2131100663;
		public static final int card_add_button = 2131100665;
		public static final int colorGray01 = 2131100683;
		public static final int colorGray02 = 2131100684;
		public static final int colorGrayBg = 2131100685;
		public static final int color_default_icon_color = 2131100697;
		public static final int color_menu_background = 2131100702;
		public static final int color_menu_content = 2131100703;
		public static final int color_transparent = 2131100710;
		public static final int common_horizontal_divisive_bg_color = 2131100717;
		public static final int common_text_white = 2131100721;
		public static final int cv_detail_color = 2131102786;
		public static final int cv_title_color = 2131102787;
		public static final int deliver_line_bg = 2131102794;
		public static final int detail_delay_use_desc_color = 2131102833;
		public static final int drawer_list_item_pressed_color = 2131102842;
		public static final int drawer_list_selector_item = 2131102843;
		public static final int guard_info_color_text_1 = 2131102882;
		public static final int guard_info_color_text_2 = 2131102883;
		public static final int guard_info_color_text_3 = 2131102884;
		public static final int guard_modify_color_text_1 = 2131102885;
		public static final int health_tips_icon_color = 2131102895;
		public static final int home_add_member_avatar = 2131102898;
		public static final int home_card_fill = 2131102900;
		public static final int home_card_stroke = 2131102901;
		public static final int icon_foreground = 2131102905;
		public static final int item_normal = 2131102927;
		public static final int item_press = 2131102928;
		public static final int main_account_switch_color = 2131103379;
		public static final int main_activity_bg_color = 2131103380;
		public static final int main_activity_bg_end_color = 2131103381;
		public static final int main_card_bg_gradient_end_color = 2131103382;
		public static final int main_card_bg_gradient_start_color = 2131103383;
		public static final int main_card_line_color = 2131103384;
		public static final int main_frame_update_time_text_color = 2131103386;
		public static final int main_info_avatar_bg = 2131103387;
		public static final int main_info_bg_gradient_end_color = 2131103388;
		public static final int main_info_bg_gradient_start_color = 2131103389;
		public static final int main_info_circle_image_other_bg_color = 2131103390;
		public static final int main_info_dividing_line = 2131103391;
		public static final int main_info_item_bg = 2131103392;
		public static final int main_info_other_people_text_color = 2131103393;
		public static final int main_info_step_text_color = 2131103394;
		public static final int main_info_step_tip_text_color = 2131103395;
		public static final int main_sample_btn_text_color = 2131103397;
		public static final int main_sample_shape_color = 2131103399;
		public static final int main_title_circle_image_bg_color = 2131103400;
		public static final int main_title_name_text_color = 2131103401;
		public static final int main_welcome_summary_text_color = 2131103402;
		public static final int main_welcome_title_text_color = 2131103403;
		public static final int main_welcome_title_text_color_compass = 2131103404;
		public static final int member_card_mark_bg = 2131103580;
		public static final int member_card_mark_text = 2131103581;
		public static final int modify_text_color = 2131103599;
		public static final int nav_color = 2131103655;
		public static final int oppoTouchSearchView_big_letter_color = 2131104064;
		public static final int panel_rightbutton_textcolor = 2131104073;
		public static final int setting_content_color = 2131104122;
		public static final int setting_primary = 2131104123;
		public static final int setting_title_color = 2131104124;
		public static final int settings_announcement_link = 2131104125;
		public static final int settings_announcement_link_pressed = 2131104126;
		public static final int settings_announcement_statement = 2131104127;
		public static final int settings_announcement_table_board_color = 2131104128;
		public static final int settings_announcement_table_red_color = 2131104129;
		public static final int settings_button_bg = 2131104130;
		public static final int settings_date_text_unselected = 2131104131;
		public static final int settings_date_unavailable = 2131104132;
		public static final int settings_date_unselected = 2131104133;
		public static final int settings_disable_gray = 2131104134;
		public static final int settings_divider_line = 2131104135;
		public static final int settings_divider_line_night = 2131104136;
		public static final int settings_item_gray = 2131104137;
		public static final int settings_primary = 2131104138;
		public static final int settings_text_button_color_disable = 2131104139;
		public static final int settings_text_content_30 = 2131104140;
		public static final int settings_time_plan_bg = 2131104141;
		public static final int settings_time_plan_click_bg = 2131104142;
		public static final int settings_title_background = 2131104143;
		public static final int subtitle_color = 2131104148;
		public static final int transparent = 2131104223;
		public static final int view_finder_border_color = 2131104251;
		public static final int view_finder_corner_color = 2131104252;
		public static final int view_finder_outer_color = 2131104253;
		public static final int view_finder_scanner_color = 2131104254;
		public static final int webview_bg_color = 2131104286;
		public static final int xm_member_card_mark_text = 2131104291;
		private color() { super(); }
	}
}
