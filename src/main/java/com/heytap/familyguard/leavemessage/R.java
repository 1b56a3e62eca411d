package com.heytap.familyguard.leavemessage;

public final class R {
  private R() {}

  public static final class bool {
    public static final int is_immersive_theme = 2131034132;

    public static final int is_status_white = 2131034138;

    private bool() {}
  }

  public static final class color {
    public static final int cancel_btn_color = 2131100664;

    public static final int color_arrow = 2131100690;

    public static final int color_menu_sync_btn_click = 2131100704;

    public static final int color_todo_widget_alarm_time = 2131100709;

    public static final int delete_btn_color = 2131102793;

    public static final int home_card_bg = 2131102899;

    public static final int note_list_icon_full_fill_color = 2131103661;

    public static final int note_toolbar_item_normal_color = 2131103662;

    public static final int ok_btn_color = 2131104062;

    public static final int remind_time_background_color = 2131104104;

    public static final int slide_menu_year_normal_color = 2131104146;

    public static final int todo_modal_hint = 2131104216;

    private color() {}
  }

  public static final class dimen {
    public static final int coui_panel_landscape_width = 2131166650;

    public static final int dp_1 = 2131167409;

    public static final int dp_10 = 2131167410;

    public static final int dp_100 = 2131167411;

    public static final int dp_12 = 2131167412;

    public static final int dp_15 = 2131167413;

    public static final int dp_16 = 2131167414;

    public static final int dp_2 = 2131167416;

    public static final int dp_20 = 2131167417;

    public static final int dp_24 = 2131167418;

    public static final int dp_30 = 2131167420;

    public static final int dp_40 = 2131167425;

    public static final int dp_52 = 2131167427;

    public static final int dp_8 = 2131167430;

    public static final int drag_select_border_difference = 2131167431;

    public static final int drawer_notebook_cover_offset_top = 2131167432;

    public static final int editing_process_list_padding_bottom = 2131167434;

    public static final int floating_button_activity_main_floating_button_margin_bottom = 2131167538;

    public static final int floating_button_activity_main_floating_button_margin_end = 2131167539;

    public static final int navigation_view_list_padding_bottom = 2131168491;

    public static final int none_message_margin_top = 2131168492;

    public static final int notification_navigation_height = 2131168505;

    public static final int recycler_view_item_height = 2131169035;

    public static final int remind_icon_margin_end = 2131169037;

    public static final int remind_icon_margin_start = 2131169038;

    public static final int remind_icon_margin_top = 2131169039;

    public static final int sp_12 = 2131169232;

    public static final int sp_16 = 2131169234;

    public static final int todo_edit_text_max_height = 2131169378;

    public static final int tool_navigation_translation = 2131169381;

    public static final int toolbar_checkbox_margin = 2131169394;

    public static final int toolbar_margin_top = 2131169403;

    public static final int two_line_menu_item_padding_bottom = 2131169481;

    public static final int two_line_menu_item_padding_top = 2131169482;

    private dimen() {}
  }

  public static final class drawable {
    public static final int bg_remind_time = 2131232052;

    public static final int card_bg = 2131232063;

    public static final int group_list_selector_item = 2131232455;

    public static final int ic_clear_reminder = 2131232495;

    public static final int ic_fab = 2131232516;

    public static final int ic_message_next = 2131232559;

    public static final int item_background_selector = 2131232646;

    public static final int remind_time_icon = 2131233384;

    public static final int right_arrow_rtl = 2131233387;

    public static final int select_more = 2131233397;

    public static final int todo_remind_icon = 2131233450;

    private drawable() {}
  }

  public static final class id {
    public static final int alarm_button = 2131296402;

    public static final int alarm_text = 2131296403;

    public static final int alarm_text_time = 2131296404;

    public static final int appBarLayout = 2131296440;

    public static final int bottom_sheet_picker = 2131296492;

    public static final int bounce_layout = 2131296500;

    public static final int cancel_select = 2131296555;

    public static final int cb_select = 2131296564;

    public static final int check_date = 2131296585;

    public static final int check_never = 2131296587;

    public static final int content_layout = 2131296665;

    public static final int cs_reminder_time = 2131296743;

    public static final int delete = 2131296784;

    public static final int divider_line = 2131296824;

    public static final int edit_text = 2131296851;

    public static final int floating_button_activity_main_fab = 2131296963;

    public static final int fragment_container = 2131296974;

    public static final int img_remind = 2131297052;

    public static final int input_view = 2131297072;

    public static final int iv_none_leave_message = 2131297146;

    public static final int layout_end_rule = 2131297181;

    public static final int layout_repeat = 2131297182;

    public static final int leave_message_content = 2131297185;

    public static final int leave_message_create_time = 2131297186;

    public static final int leave_message_empty_view = 2131297187;

    public static final int leave_message_empty_view_root = 2131297188;

    public static final int leave_message_end_reminder = 2131297189;

    public static final int leave_message_recyclerView = 2131297190;

    public static final int leave_message_reminder = 2131297191;

    public static final int ll_loading_container = 2131297235;

    public static final int loading_view = 2131297260;

    public static final int navigation_delete = 2131297409;

    public static final int navigation_tool = 2131297412;

    public static final int normal_bottom_sheet_toolbar = 2131297441;

    public static final int nsv_edit_text = 2131297449;

    public static final int picker_date = 2131297551;

    public static final int pull_down_refresh_root = 2131297671;

    public static final int rebound_scroll_view = 2131297688;

    public static final int recycler_view_container = 2131297695;

    public static final int remove_alarm_button = 2131297702;

    public static final int select_all = 2131297804;

    public static final int send_button = 2131297816;

    public static final int toolbar = 2131298007;

    public static final int tvRepeatValue = 2131298061;

    public static final int tv_end_rule_info = 2131298147;

    public static final int tv_none_leave_message = 2131298193;

    public static final int tv_remark = 2131298229;

    public static final int tv_reminder_time_title = 2131298230;

    public static final int tv_tips = 2131298254;

    private id() {}
  }

  public static final class layout {
    public static final int activity_leave_message = 2131492915;

    public static final int dialog_end_repeat = 2131493156;

    public static final int dialog_set_reminder_time = 2131493158;

    public static final int fragment_leave_message = 2131493189;

    public static final int fragment_todo_modal = 2131493203;

    public static final int leave_message_empty_view = 2131493281;

    public static final int leave_message_item_none_view = 2131493282;

    public static final int leave_message_item_view = 2131493283;

    public static final int leave_new_fragment = 2131493284;

    private layout() {}
  }

  public static final class menu {
    public static final int leave_message_menu_edit_mode = 2131623943;

    public static final int menu_subtitle_edit = 2131623958;

    public static final int navigation_tool_delete = 2131623960;

    private menu() {}
  }

  public static final class plurals {
    public static final int delete_N_comment = 2131820567;

    public static final int delete_N_comment_need_if = 2131820568;

    public static final int multi_items_selected = 2131820585;

    private plurals() {}
  }

  public static final class raw {
    public static final int no_leave_message_result = 2131886098;

    public static final int no_leave_message_result_night = 2131886099;

    private raw() {}
  }

  public static final class string {
    public static final int add_matter_title = 2131951742;

    public static final int all_delete = 2131951843;

    public static final int cancel = 2131952226;

    public static final int daily = 2131952500;

    public static final int delete_all_comment_need = 2131952517;

    public static final int delete_all_comment_need_if = 2131952518;

    public static final int delete_this_comment_need = 2131952532;

    public static final int delete_this_comment_need_if = 2131952533;

    public static final int dialog_confirm = 2131952578;

    public static final int does_not_repeat = 2131952606;

    public static final int end_reminder = 2131952619;

    public static final int end_repeat = 2131952620;

    public static final int end_repeat_date = 2131952621;

    public static final int end_repeat_date_hint = 2131952622;

    public static final int end_repeat_never = 2131952623;

    public static final int every_two_weeks = 2131952658;

    public static final int family_reminder_leave_message = 2131952886;

    public static final int input_limit_exceeded = 2131953093;

    public static final int leave_message = 2131953153;

    public static final int leave_message_deleteing = 2131953154;

    public static final int leave_message_loading = 2131953155;

    public static final int leave_message_send = 2131953156;

    public static final int leave_message_send_fail = 2131953157;

    public static final int leave_msg_delete = 2131953158;

    public static final int leave_msg_reminder = 2131953159;

    public static final int monthly = 2131953673;

    public static final int network_invalid = 2131953754;

    public static final int no_send_leave_message = 2131953775;

    public static final int repeat_date = 2131955146;

    public static final int repeats_label = 2131955147;

    public static final int save = 2131955178;

    public static final int select_all = 2131955204;

    public static final int send = 2131955215;

    public static final int set_reminder = 2131955239;

    public static final int todo_widget_add_matter = 2131955624;

    public static final int weekly_plain = 2131955814;

    public static final int yearly_plain = 2131955830;

    private string() {}
  }

  public static final class style {
    public static final int COUIAlertDialog_DatePicker = 2132017543;

    private style() {}
  }
}
