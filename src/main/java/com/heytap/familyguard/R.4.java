package com.heytap.familyguard;

// Generated resource-id holder class R; its nested string class lists string resource ids.
public final class R {

    public static final class string {
        public static final int privacy_policy_partner_part10=0x7f130c93;

        public static final int privacy_policy_partner_part11=0x7f130c94;

        public static final int privacy_policy_partner_part12=0x7f130c95;

        public static final int privacy_policy_partner_part13=0x7f130c96;

        public static final int privacy_policy_partner_part14=0x7f130c97;

        public static final int privacy_policy_partner_part15=0x7f130c98;

        public static final int privacy_policy_partner_part16=0x7f130c99;

        public static final int privacy_policy_partner_part17=0x7f130c9a;

        public static final int privacy_policy_partner_part18=0x7f130c9b;

        public static final int privacy_policy_partner_part19=0x7f130c9c;

        public static final int privacy_policy_partner_part2=0x7f130c9d;

        public static final int privacy_policy_partner_part20=0x7f130c9e;

        public static final int privacy_policy_partner_part3=0x7f130c9f;

        public static final int privacy_policy_partner_part4=0x7f130ca0;

        public static final int privacy_policy_partner_part5=0x7f130ca1;

        public static final int privacy_policy_partner_part6=0x7f130ca2;

        public static final int privacy_policy_partner_part7=0x7f130ca3;

        public static final int privacy_policy_partner_part8=0x7f130ca4;

        public static final int privacy_policy_partner_part9=0x7f130ca5;

        public static final int privacy_policy_partner_title=0x7f130ca6;

        public static final int privacy_policy_phone=0x7f130ca7;

        public static final int privacy_policy_phone_closed=0x7f130ca8;

        public static final int privacy_policy_phone_function=0x7f130ca9;

        public static final int privacy_policy_phone_function_description=0x7f130caa;

        public static final int privacy_policy_post=0x7f130cab;

        public static final int privacy_policy_protect_part1=0x7f130cac;

        public static final int privacy_policy_protect_part10=0x7f130cad;

        public static final int privacy_policy_protect_part11=0x7f130cae;

        public static final int privacy_policy_protect_part2=0x7f130caf;

        public static final int privacy_policy_protect_part3=0x7f130cb0;

        public static final int privacy_policy_protect_part4=0x7f130cb1;

        public static final int privacy_policy_protect_part5=0x7f130cb2;

        public static final int privacy_policy_protect_part6=0x7f130cb3;

        public static final int privacy_policy_protect_part6_1=0x7f130cb4;

        public static final int privacy_policy_protect_part7=0x7f130cb5;

        public static final int privacy_policy_protect_part7_1=0x7f130cb6;

        public static final int privacy_policy_protect_part8=0x7f130cb7;

        public static final int privacy_policy_protect_part8_1=0x7f130cb8;

        public static final int privacy_policy_protect_part9=0x7f130cb9;

        public static final int privacy_policy_protect_part9_1=0x7f130cba;

        public static final int privacy_policy_protect_title=0x7f130cbb;

        public static final int privacy_policy_public_part1=0x7f130cbc;

        public static final int privacy_policy_public_part10=0x7f130cbd;

        public static final int privacy_policy_public_part11=0x7f130cbe;

        public static final int privacy_policy_public_part12=0x7f130cbf;

        public static final int privacy_policy_public_part2=0x7f130cc0;

        public static final int privacy_policy_public_part3=0x7f130cc1;

        public static final int privacy_policy_public_part4=0x7f130cc2;

        public static final int privacy_policy_public_part5=0x7f130cc3;

        public static final int privacy_policy_public_part6=0x7f130cc4;

        public static final int privacy_policy_public_part7=0x7f130cc5;

        public static final int privacy_policy_public_part8=0x7f130cc6;

        public static final int privacy_policy_public_part9=0x7f130cc7;

        public static final int privacy_policy_public_title=0x7f130cc8;

        public static final int privacy_policy_read=0x7f130cc9;

        public static final int privacy_policy_remote=0x7f130cca;

        public static final int privacy_policy_remote_closed=0x7f130ccb;

        public static final int privacy_policy_remote_function=0x7f130ccc;

        public static final int privacy_policy_remote_function_description=0x7f130ccd;

        public static final int privacy_policy_retrieve_device_permissions=0x7f130cce;

        public static final int privacy_policy_rights_part1=0x7f130ccf;

        public static final int privacy_policy_rights_part10=0x7f130cd0;

        public static final int privacy_policy_rights_part11=0x7f130cd1;

        public static final int privacy_policy_rights_part12=0x7f130cd2;

        public static final int privacy_policy_rights_part13=0x7f130cd3;

        public static final int privacy_policy_rights_part14=0x7f130cd4;

        public static final int privacy_policy_rights_part15=0x7f130cd5;

        public static final int privacy_policy_rights_part16=0x7f130cd6;

        public static final int privacy_policy_rights_part17=0x7f130cd7;

        public static final int privacy_policy_rights_part18=0x7f130cd8;

        public static final int privacy_policy_rights_part19=0x7f130cd9;

        public static final int privacy_policy_rights_part2=0x7f130cda;

        public static final int privacy_policy_rights_part20=0x7f130cdb;

        public static final int privacy_policy_rights_part21=0x7f130cdc;

        public static final int privacy_policy_rights_part21_1=0x7f130cdd;

        public static final int privacy_policy_rights_part21_2=0x7f130cde;

        public static final int privacy_policy_rights_part22=0x7f130cdf;

        public static final int privacy_policy_rights_part23=0x7f130ce0;

        public static final int privacy_policy_rights_part24=0x7f130ce1;

        public static final int privacy_policy_rights_part25=0x7f130ce2;

        public static final int privacy_policy_rights_part26=0x7f130ce3;

        public static final int privacy_policy_rights_part27=0x7f130ce4;

        public static final int privacy_policy_rights_part28=0x7f130ce5;

        public static final int privacy_policy_rights_part29=0x7f130ce6;

        public static final int privacy_policy_rights_part3=0x7f130ce7;

        public static final int privacy_policy_rights_part30=0x7f130ce8;

        public static final int privacy_policy_rights_part31=0x7f130ce9;

        public static final int privacy_policy_rights_part4=0x7f130cea;

        public static final int privacy_policy_rights_part5=0x7f130ceb;

        public static final int privacy_policy_rights_part6=0x7f130cec;

        public static final int privacy_policy_rights_part7=0x7f130ced;

        public static final int privacy_policy_rights_part8=0x7f130cee;

        public static final int privacy_policy_rights_part9=0x7f130cef;

        public static final int privacy_policy_rights_title=0x7f130cf0;

        public static final int privacy_policy_save_in_doc=0x7f130cf1;

        public static final int privacy_policy_sdk_function=0x7f130cf2;

        public static final int privacy_policy_sdk_function_amap=0x7f130cf3;

        public static final int privacy_policy_sdk_info=0x7f130cf4;

        public static final int privacy_policy_sdk_info_amap=0x7f130cf5;

        public static final int privacy_policy_sdk_name=0x7f130cf6;

        public static final int privacy_policy_sdk_name_amap=0x7f130cf7;

        public static final int privacy_policy_sdk_part1=0x7f130cf8;

        public static final int privacy_policy_sdk_part2=0x7f130cf9;

        public static final int privacy_policy_sdk_part3=0x7f130cfa;

        public static final int privacy_policy_sdk_permissions=0x7f130cfb;

        public static final int privacy_policy_sdk_permissions_amap=0x7f130cfc;

        public static final int privacy_policy_sdk_privacy=0x7f130cfd;

        public static final int privacy_policy_sdk_privacy_amap=0x7f130cfe;

        public static final int privacy_policy_sdk_provider=0x7f130cff;

        public static final int privacy_policy_sdk_provider_amap=0x7f130d00;

        public static final int privacy_policy_sdk_title=0x7f130d01;

        public static final int privacy_policy_sdk_type=0x7f130d02;

        public static final int privacy_policy_sdk_type_amap=0x7f130d03;

        public static final int privacy_policy_show=0x7f130d04;

        public static final int privacy_policy_storage=0x7f130d05;

        public static final int privacy_policy_storage_closed=0x7f130d06;

        public static final int privacy_policy_storage_function=0x7f130d07;

        public static final int privacy_policy_storage_function_description=0x7f130d08;

        public static final int privacy_policy_storage_write=0x7f130d09;

        public static final int privacy_policy_storage_write_closed=0x7f130d0a;

        public static final int privacy_policy_storage_write_function=0x7f130d0b;

        public static final int privacy_policy_storage_write_function_description=0x7f130d0c;

        public static final int privacy_policy_the_impact_of_closing_or_denying_access=0x7f130d0d;

        public static final int privacy_policy_title_new=0x7f130d0e;

        public static final int privacy_policy_update_part1=0x7f130d0f;

        public static final int privacy_policy_update_part2=0x7f130d10;

        public static final int privacy_policy_update_part3=0x7f130d11;

        public static final int privacy_policy_update_part4=0x7f130d12;

        public static final int privacy_policy_update_time=0x7f130d13;

        public static final int privacy_policy_update_title=0x7f130d14;

        public static final int privacy_policy_view_doc=0x7f130d15;

        public static final int privacy_policy_welcome=0x7f130d16;

        public static final int privacy_policy_yes=0x7f130d17;

        public static final int privacy_privacy_contact_tip1=0x7f130d18;

        public static final int privacy_privacy_contact_tip1_1=0x7f130d19;

        public static final int privacy_privacy_contact_tip1_2=0x7f130d1a;

        public static final int privacy_privacy_contact_tip2=0x7f130d1b;

        public static final int privacy_privacy_contact_tip2_1=0x7f130d1c;

        public static final int privacy_privacy_contact_tip2_2=0x7f130d1d;

        public static final int privacy_privacy_contact_tips=0x7f130d1e;

        public static final int privacy_privacy_contact_title=0x7f130d1f;

        public static final int privacy_privacy_contact_title_131=0x7f130d20;

        public static final int privacy_privacy_explain_old_1=0x7f130d21;

        public static final int privacy_privacy_explain_old_2=0x7f130d22;

        public static final int privacy_privacy_explain_old_2_131=0x7f130d23;

        public static final int privacy_privacy_explain_tip1=0x7f130d24;

        public static final int privacy_privacy_explain_tip2=0x7f130d25;

        public static final int privacy_privacy_explain_tip3=0x7f130d26;

        public static final int privacy_privacy_explain_tip4_131=0x7f130d27;

        public static final int privacy_privacy_explain_title=0x7f130d28;

        public static final int privacy_privacy_explain_title_131=0x7f130d29;

        public static final int privacy_privacy_other_tip1=0x7f130d2a;

        public static final int privacy_privacy_other_tip2=0x7f130d2b;

        public static final int privacy_privacy_other_title=0x7f130d2c;

        public static final int privacy_privacy_other_title_131=0x7f130d2d;

        public static final int privacy_privacy_update_1_tip1=0x7f130d2e;

        public static final int privacy_privacy_update_1_tip2=0x7f130d2f;

        public static final int privacy_privacy_update_1_title=0x7f130d30;

        public static final int privacy_privacy_update_1_title_131=0x7f130d31;

        public static final int privacy_privacy_update_2_tip1=0x7f130d32;

        public static final int privacy_privacy_update_2_tip2=0x7f130d33;

        public static final int privacy_privacy_update_2_tip3=0x7f130d34;

        public static final int privacy_privacy_update_2_title=0x7f130d35;

        public static final int privacy_privacy_update_2_title_131=0x7f130d36;

        public static final int privacy_privacy_update_title=0x7f130d37;

        public static final int privacy_privacy_update_title_131=0x7f130d38;

        public static final int privacy_save_info_1_loc_detail=0x7f130d39;

        public static final int privacy_save_info_1_loc_title=0x7f130d3a;

        public static final int privacy_save_info_1_loc_title_131=0x7f130d3b;

        public static final int privacy_save_info_2_time_part1=0x7f130d3c;

        public static final int privacy_save_info_2_time_part2=0x7f130d3d;

        public static final int privacy_save_info_2_time_part3=0x7f130d3e;

        public static final int privacy_save_info_2_time_part4=0x7f130d3f;

        public static final int privacy_save_info_2_time_part5=0x7f130d40;

        public static final int privacy_save_info_2_time_title=0x7f130d41;

        public static final int privacy_save_info_2_time_title_131=0x7f130d42;

        public static final int privacy_save_info_title=0x7f130d43;

        public static final int privacy_save_info_title_131=0x7f130d44;

        public static final int privacy_special_tips=0x7f130d45;

        public static final int privacy_special_tips_1=0x7f130d46;

        public static final int privacy_special_tips_2=0x7f130d47;

        public static final int privacy_special_tips_2_131=0x7f130d48;

        public static final int privacy_special_tips_3=0x7f130d49;

        public static final int privacy_special_tips_4=0x7f130d4a;

        public static final int privacy_special_tips_5=0x7f130d4b;

        public static final int privacy_special_tips_6=0x7f130d4c;

        public static final int privacy_special_tips_6_131=0x7f130d4d;

        public static final int privacy_special_tips_bold_italic=0x7f130d4e;

        public static final int privacy_special_tips_sensitive=0x7f130d4f;

        public static final int privacy_third_service_s1_subject=0x7f130d50;

        public static final int privacy_third_service_s1_title=0x7f130d51;

        public static final int privacy_third_service_s2_privacy=0x7f130d52;

        public static final int privacy_third_service_s2_privacy2=0x7f130d53;

        public static final int privacy_third_service_s2_subject=0x7f130d54;

        public static final int privacy_third_service_s2_title=0x7f130d55;

        public static final int privacy_third_service_s3_privacy=0x7f130d56;

        public static final int privacy_third_service_s3_privacy2=0x7f130d57;

        public static final int privacy_third_service_s3_subject=0x7f130d58;

        public static final int privacy_third_service_s3_title=0x7f130d59;

        public static final int privacy_third_service_s4_privacy=0x7f130d5a;

        public static final int privacy_third_service_s4_privacy2=0x7f130d5b;

        public static final int privacy_third_service_s4_subject=0x7f130d5c;

        public static final int privacy_third_service_s4_title=0x7f130d5d;

        public static final int privacy_third_service_tip1=0x7f130d5e;

        public static final int privacy_third_service_tip2=0x7f130d5f;

        public static final int privacy_third_service_title=0x7f130d60;

        public static final int privacy_third_service_title_131=0x7f130d61;

        public static final int privacy_track_tip1=0x7f130d62;

        public static final int privacy_track_tip2=0x7f130d63;

        public static final int privacy_track_title=0x7f130d64;

        public static final int privacy_update_time=0x7f130d65;

        public static final int privacy_update_time_131=0x7f130d66;

        public static final int privacy_update_tip1=0x7f130d67;

        public static final int privacy_update_tip1_131=0x7f130d68;

        public static final int privacy_update_tip2=0x7f130d69;

        public static final int privacy_update_tip3=0x7f130d6a;

        public static final int privacy_update_tip4=0x7f130d6b;

        public static final int privacy_update_tip5=0x7f130d6c;

        public static final int privacy_update_tip6=0x7f130d6d;

        public static final int privacy_update_tip6_131=0x7f130d6e;

        public static final int privacy_update_tip7=0x7f130d6f;

        public static final int privacy_update_tip7_131=0x7f130d70;

        public static final int privacy_update_title=0x7f130d71;

        public static final int privacy_use_info_1_delegate_detail=0x7f130d72;

        public static final int privacy_use_info_1_delegate_title=0x7f130d73;

        public static final int privacy_use_info_1_delegate_title_131=0x7f130d74;

        public static final int privacy_use_info_2_1_tips=0x7f130d75;

        public static final int privacy_use_info_2_1_title=0x7f130d76;

        public static final int privacy_use_info_2_1_title_131=0x7f130d77;

        public static final int privacy_use_info_2_2_part1=0x7f130d78;

        public static final int privacy_use_info_2_2_part2_1=0x7f130d79;

        public static final int privacy_use_info_2_2_part2_2=0x7f130d7a;

        public static final int privacy_use_info_2_2_part2_3=0x7f130d7b;

        public static final int privacy_use_info_2_2_title=0x7f130d7c;

        public static final int privacy_use_info_2_2_title_131=0x7f130d7d;

        public static final int privacy_use_info_2_3_part1=0x7f130d7e;

        public static final int privacy_use_info_2_3_part2_1=0x7f130d7f;

        public static final int privacy_use_info_2_3_part2_2=0x7f130d80;

        public static final int privacy_use_info_2_3_part2_3=0x7f130d81;

        public static final int privacy_use_info_2_3_title=0x7f130d82;

        public static final int privacy_use_info_2_3_title_131=0x7f130d83;

        public static final int privacy_use_info_2_4_part1=0x7f130d84;

        public static final int privacy_use_info_2_4_part2=0x7f130d85;

        public static final int privacy_use_info_2_4_title=0x7f130d86;

        public static final int privacy_use_info_2_4_title_131=0x7f130d87;

        public static final int privacy_use_info_2_share_part1=0x7f130d88;

        public static final int privacy_use_info_2_share_part2=0x7f130d89;

        public static final int privacy_use_info_2_share_part3=0x7f130d8a;

        public static final int privacy_use_info_2_share_title=0x7f130d8b;

        public static final int privacy_use_info_2_share_title_131=0x7f130d8c;

        public static final int privacy_use_info_3_transfer_tips=0x7f130d8d;

        public static final int privacy_use_info_3_transfer_tips_part1=0x7f130d8e;

        public static final int privacy_use_info_3_transfer_tips_part2=0x7f130d8f;

        public static final int privacy_use_info_3_transfer_tips_part3=0x7f130d90;

        public static final int privacy_use_info_3_transfer_title=0x7f130d91;

        public static final int privacy_use_info_3_transfer_title_131=0x7f130d92;

        public static final int privacy_use_info_4_disclosure_tip1=0x7f130d93;

        public static final int privacy_use_info_4_disclosure_tip2=0x7f130d94;

        public static final int privacy_use_info_4_disclosure_tip_part1=0x7f130d95;

        public static final int privacy_use_info_4_disclosure_tip_part2=0x7f130d96;

        public static final int privacy_use_info_4_disclosure_title=0x7f130d97;

        public static final int privacy_use_info_4_disclosure_title_131=0x7f130d98;

        public static final int privacy_use_info_title=0x7f130d99;

        public static final int privacy_use_info_title_131=0x7f130d9a;

        public static final int privacy_user_experience_summery=0x7f130d9b;

        public static final int privacy_validate_time=0x7f130d9c;

        public static final int privacy_validate_time_131=0x7f130d9d;

        public static final int prompt_only=0x7f130d9e;

        public static final int qrcode_exceed_limit=0x7f130da0;

        public static final int qrcode_expired=0x7f130da1;

        public static final int qrcode_limited_maximum=0x7f130da2;

        public static final int qrcode_repeat=0x7f130da3;

        public static final int qrcode_try_again_later=0x7f130da4;

        public static final int read_photo_album_QR_code_image=0x7f130da9;

        public static final int real_time_positioning=0x7f130dab;

        public static final int real_time_positioning_content=0x7f130dac;

        public static final int real_time_positioning_function=0x7f130dad;

        public static final int region_code=0x7f130db7;

        public static final int register_sms_content=0x7f130db8;

        public static final int remind_again_after_24_hours=0x7f130dc0;

        public static final int remind_open=0x7f130dc1;

        public static final int remove_N_need_if_N=0x7f130dc6;

        public static final int remove_this_family_member_data=0x7f130dc7;

        public static final int remove_this_family_member_need_if=0x7f130dc8;

        public static final int request_follow_permission_limit=0x7f130dcf;

        public static final int retrieve_device_permissions=0x7f130dd5;

        public static final int safe_purpose_info=0x7f130dd9;

        public static final int scan_code_to_bind_the_controlled_terminal_function=0x7f130deb;

        public static final int scan_page_invalid_qr_code=0x7f130dec;

        public static final int scan_page_tip=0x7f130ded;

        public static final int scan_page_tip_new=0x7f130dee;

        public static final int scan_page_title=0x7f130def;

        public static final int scan_page_title_new=0x7f130df0;

        public static final int sdk_name=0x7f130df9;

        public static final int security_data=0x7f130e02;

        public static final int security_event_handled=0x7f130e03;

        public static final int serial_number=0x7f130e16;

        public static final int setting_about=0x7f130e28;

        public static final int setting_about_copy=0x7f130e29;

        public static final int setting_about_version=0x7f130e2a;

        public static final int setting_cancel=0x7f130e2c;

        public static final int setting_change_avatar=0x7f130e2d;

        public static final int setting_exprience_plan=0x7f130e2e;

        public static final int setting_family_exit_content=0x7f130e2f;

        public static final int setting_family_exit_content_os13=0x7f130e30;

        public static final int setting_family_exit_title=0x7f130e31;

        public static final int setting_family_group_dissolve_notification=0x7f130e32;

        public static final int setting_family_group_invite_manager_content=0x7f130e33;

        public static final int setting_family_group_invite_member_content=0x7f130e34;

        public static final int setting_family_group_login_other_device=0x7f130e35;

        public static final int setting_family_group_login_token_invalid=0x7f130e36;

        public static final int setting_family_seeting=0x7f130e37;

        public static final int setting_function_introduction=0x7f130e38;

        public static final int setting_help=0x7f130e39;

        public static final int setting_make_call=0x7f130e49;

        public static final int setting_manage_desc=0x7f130e4a;

        public static final int setting_modify_admin_done=0x7f130e4b;

        public static final int setting_more_family_guard_me=0x7f130e4c;

        public static final int setting_phone_number=0x7f130e4d;

        public static final int setting_privacy=0x7f130e4e;

        public static final int setting_qr_generate_page_step_one=0x7f130e4f;

        public static final int setting_qr_generate_page_step_two=0x7f130e50;

        public static final int setting_qr_generate_page_title=0x7f130e51;

        public static final int setting_server_exception=0x7f130e52;

        public static final int setting_subscribe_things_text=0x7f130e53;

        public static final int setting_title_acount=0x7f130e55;

        public static final int setting_title_my=0x7f130e56;

        public static final int setting_unbind_message=0x7f130e57;

        public static final int setting_version_code=0x7f130e58;

        public static final int setting_version_is_new=0x7f130e59;

        public static final int setting_version_name=0x7f130e5a;

        public static final int setting_version_update=0x7f130e5b;

        public static final int setting_version_update_new=0x7f130e5c;

        public static final int settings_OK=0x7f130e5d;

        public static final int settings_about_privacy=0x7f130e5e;

        public static final int settings_about_title=0x7f130e5f;

        public static final int settings_add_summary_for_admin=0x7f130e60;

        public static final int settings_announcement_1=0x7f130e61;

        public static final int settings_announcement_10=0x7f130e62;

        public static final int settings_announcement_11=0x7f130e63;

        public static final int settings_announcement_2=0x7f130e64;

        public static final int settings_announcement_3=0x7f130e65;

        public static final int settings_announcement_4=0x7f130e66;

        public static final int settings_announcement_5=0x7f130e67;

        public static final int settings_announcement_6=0x7f130e68;

        public static final int settings_announcement_7=0x7f130e69;

        public static final int settings_announcement_8=0x7f130e6a;

        public static final int settings_announcement_9=0x7f130e6b;

        public static final int settings_app_forbid_after_time=0x7f130e6c;

        public static final int settings_app_limit_number=0x7f130e6d;

        public static final int settings_app_limit_time=0x7f130e6e;

        public static final int settings_app_per=0x7f130e6f;

        public static final int settings_app_repeat_date=0x7f130e70;

        public static final int settings_app_time_usage=0x7f130e71;

        public static final int settings_app_unlimited=0x7f130e72;

        public static final int settings_app_usable_number=0x7f130e73;

        public static final int settings_app_usable_time=0x7f130e74;

        public static final int settings_app_use_status=0x7f130e75;

        public static final int settings_app_use_status_summary=0x7f130e76;

        public static final int settings_app_used_limit=0x7f130e77;

        public static final int settings_available_date=0x7f130e78;

        public static final int settings_avatar_size_over_limit=0x7f130e79;

    }

}
