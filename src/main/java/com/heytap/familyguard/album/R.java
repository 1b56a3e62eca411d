package com.heytap.familyguard.album;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int specialItemColor = 0x7f04f600;
    }

    public static final class color {
        public static final int album_card_bg = 0x7f0603bf;
        public static final int album_card_empty_des = 0x7f0603c0;
        public static final int album_card_empty_text = 0x7f0603c1;
        public static final int album_card_normal_text = 0x7f0603c2;
        public static final int album_ic_delete_text_color = 0x7f0603c3;
        public static final int album_image_outline = 0x7f0603c4;
        public static final int album_item_empty = 0x7f0603c5;
        public static final int album_spinner_icon_tint = 0x7f0603c6;
        public static final int cancel_btn_color = 0x7f0603f8;
        public static final int cd_img_browser_bottom = 0x7f060402;
        public static final int cd_text_70_percent_white = 0x7f060403;
        public static final int delete_btn_color = 0x7f060c49;
        public static final int driver_of_albums = 0x7f060c7c;
        public static final int fb_button_disabled_bg = 0x7f060c81;
        public static final int image_browse_menu_disable = 0x7f060cbb;
        public static final int ok_btn_color = 0x7f06113e;

        private color() {
        }
    }

    public static final class dimen {
        public static final int album_item_margin = 0x7f0701eb;
        public static final int album_list_edge_margin = 0x7f0701ec;
        public static final int album_list_item_corner_radius = 0x7f0701ed;
        public static final int album_list_item_width = 0x7f0701ee;
        public static final int empty_min = 0x7f0708d8;
        public static final int home_album_cover_corner = 0x7f070978;
        public static final int home_album_cover_size = 0x7f070979;
        public static final int home_item_margin = 0x7f07097d;
        public static final int image_date_title_item_margin_top = 0x7f07098c;
        public static final int image_item_date_height = 0x7f07098d;
        public static final int image_item_margin = 0x7f07098e;
        public static final int image_picker_album_corner_radius = 0x7f07098f;
        public static final int image_store_in_des_height = 0x7f070990;
        public static final int photo_item_padding = 0x7f070ed3;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int album_back_drawable = 0x7f08f600;
        public static final int album_album_outline = 0x7f08051e;
        public static final int album_card_empty_album = 0x7f08051f;
        public static final int album_card_loading = 0x7f080520;
        public static final int album_card_name_bg = 0x7f080521;
        public static final int album_card_no_net = 0x7f080522;
        public static final int album_card_preview = 0x7f080523;
        public static final int album_card_preview_new = 0x7f080524;
        public static final int album_empty_album = 0x7f080525;
        public static final int album_ic_delete = 0x7f080526;
        public static final int album_ic_delete_disable = 0x7f080527;
        public static final int album_ic_delete_normal = 0x7f080528;
        public static final int album_ic_download = 0x7f080529;
        public static final int album_image_outline = 0x7f08052a;
        public static final int album_no_album = 0x7f08052b;
        public static final int coui_spinner_rotate_icon = 0x7f080652;
        public static final int floating_button_icon_add = 0x7f0806c2;
        public static final int gif_marker_center = 0x7f0806c5;
        public static final int home_item_empty_placeholder = 0x7f0806d7;
        public static final int ic_fab_plus = 0x7f080705;
        public static final int ic_gif_marker = 0x7f080709;
        public static final int ic_no_net = 0x7f080740;
        public static final int ic_play = 0x7f080749;
        public static final int ic_top_tip_upload_done = 0x7f080759;
        public static final int ic_top_tip_upload_fail = 0x7f08075a;
        public static final int ic_top_tip_upload_pause = 0x7f08075b;
        public static final int ic_top_tip_uploading = 0x7f08075c;
        public static final int ic_video = 0x7f08075f;
        public static final int image_picker_albums_container_bg = 0x7f08077e;
        public static final int shape_top_tips = 0x7f080a88;
        public static final int video_loading_bg = 0x7f080abe;
        public static final int video_time_bg = 0x7f080abf;

        private drawable() {
        }
    }

    public static final class id {
        public static final int add = 0x7f09008e;
        public static final int album1 = 0x7f090095;
        public static final int album2 = 0x7f090096;
        public static final int album3 = 0x7f090097;
        public static final int album4 = 0x7f090098;
        public static final int album5 = 0x7f090099;
        public static final int album_done = 0x7f09009a;
        public static final int appBarLayout = 0x7f0900b8;
        public static final int bottom_view = 0x7f0900ee;
        public static final int bounceLayout = 0x7f0900f2;
        public static final int btnChangeAlbum = 0x7f0900fd;
        public static final int btnCreate = 0x7f0900fe;
        public static final int btnDelete = 0x7f0900ff;
        public static final int btnDownload = 0x7f090100;
        public static final int btn_delete = 0x7f09010e;
        public static final int btn_download = 0x7f09010f;
        public static final int cancel_select = 0x7f09012b;
        public static final int cbChoose = 0x7f090132;
        public static final int clRoot = 0x7f09015b;
        public static final int commonAppbarLayout = 0x7f090185;
        public static final int content = 0x7f090192;
        public static final int divider_line = 0x7f090238;
        public static final int driver_of_albums = 0x7f090245;
        public static final int eav = 0x7f09024b;
        public static final int emptyAnimContainer1 = 0x7f090257;
        public static final int emptyAnimContainer2 = 0x7f090258;
        public static final int emptyAnimContainer3 = 0x7f090259;
        public static final int errorHintTextView = 0x7f090272;
        public static final int fbAddPhoto = 0x7f09028d;
        public static final int flEavContainer = 0x7f0902b3;
        public static final int gNoMedia = 0x7f0902d9;
        public static final int ivEmpty = 0x7f090344;
        public static final int ivIcon = 0x7f090345;
        public static final int ivImage = 0x7f090346;
        public static final int ivThumb = 0x7f090348;
        public static final int loadingView = 0x7f0903e7;
        public static final int lvLoading = 0x7f0903fb;
        public static final int mToolbar = 0x7f090400;
        public static final int menu_add = 0x7f090432;
        public static final int menu_change_name = 0x7f090434;
        public static final int menu_delete_album = 0x7f090435;
        public static final int menu_edit = 0x7f090436;
        public static final int pvAnim1 = 0x7f09058c;
        public static final int pvAnim2 = 0x7f09058d;
        public static final int pvAnim3 = 0x7f09058e;
        public static final int rbChecked = 0x7f090595;
        public static final int rvAlbumList = 0x7f0905ce;
        public static final int rvAlbums = 0x7f0905cf;
        public static final int rvImages = 0x7f0905d3;
        public static final int scale_view = 0x7f0905e1;
        public static final int sivAlbumThumb = 0x7f090632;
        public static final int sivThumb = 0x7f090633;
        public static final int tipsContent = 0x7f0906cb;
        public static final int title = 0x7f0906d0;
        public static final int toolbar = 0x7f0906d7;
        public static final int tvAlbumName = 0x7f0906f9;
        public static final int tvAlbumPicCount = 0x7f0906fa;
        public static final int tvCheckDenied = 0x7f0906fb;
        public static final int tvContent = 0x7f0906fc;
        public static final int tvContinue = 0x7f0906fd;
        public static final int tvDate = 0x7f0906fe;
        public static final int tvEmptyDes = 0x7f090700;
        public static final int tvEmptyTitle = 0x7f090701;
        public static final int tvKnown = 0x7f090704;
        public static final int tvNoAlbum = 0x7f090708;
        public static final int tvNoPic = 0x7f090709;
        public static final int tvOwnerDes = 0x7f09070a;
        public static final int tvPause = 0x7f09070b;
        public static final int tvPhotoCount = 0x7f09070c;
        public static final int tvSetNetWork = 0x7f09070e;
        public static final int tvStop = 0x7f09070f;
        public static final int tvTitle = 0x7f090710;
        public static final int tvUploadIgnore = 0x7f090711;
        public static final int tvVideoDuration = 0x7f090712;
        public static final int vAbnormalCover = 0x7f09080c;
        public static final int vAlbumListBg = 0x7f09080d;
        public static final int vBg = 0x7f09080e;
        public static final int vBottomDivider = 0x7f09080f;
        public static final int vCover = 0x7f090810;
        public static final int vGifMarker = 0x7f090811;
        public static final int vPlayButton = 0x7f090812;
        public static final int vVideoCover = 0x7f090813;
        public static final int view_pager = 0x7f090825;

        private id() {
        }
    }

    public static final class integer {
        public static final int album_column_count = 0x7f0a0017;
        public static final int album_image_count = 0x7f0a0018;
        public static final int album_name_length_limit = 0x7f0a0019;

        private integer() {
        }
    }

    public static final class layout {
        public static final int activity_album_list = 0x7f0c0020;
        public static final int activity_image_list = 0x7f0c002f;
        public static final int activity_image_picker = 0x7f0c0030;
        public static final int activity_img_browser = 0x7f0c0031;
        public static final int dialog_album_name = 0x7f0c011b;
        public static final int dialog_album_name_fragment = 0x7f0c011c;
        public static final int fragment_img_browser = 0x7f0c0142;
        public static final int include_home_album_cover = 0x7f0c015e;
        public static final int include_home_loading_album_cover = 0x7f0c0160;
        public static final int item_album_list = 0x7f0c0165;
        public static final int item_album_owner_des = 0x7f0c0166;
        public static final int item_date_image_list = 0x7f0c016b;
        public static final int item_empty_image_list = 0x7f0c016c;
        public static final int item_home_albums = 0x7f0c0170;
        public static final int item_home_empty_album = 0x7f0c0174;
        public static final int item_home_loading_albums = 0x7f0c017b;
        public static final int item_image_list_item = 0x7f0c017f;
        public static final int item_image_picker_album = 0x7f0c0180;
        public static final int item_image_pikcer = 0x7f0c0181;
        public static final int item_top_tip_fail_some = 0x7f0c018a;
        public static final int item_top_tip_no_network = 0x7f0c018b;
        public static final int item_top_tip_pause = 0x7f0c018c;
        public static final int item_top_tip_upload_success = 0x7f0c018d;
        public static final int item_top_tip_uploading = 0x7f0c018e;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_album_list = 0x7f0e0009;
        public static final int menu_delete_img = 0x7f0e000a;
        public static final int menu_image_picker = 0x7f0e000f;
        public static final int menu_img_pick_photo = 0x7f0e0010;
        public static final int menu_photo_list = 0x7f0e0013;

        private menu() {
        }
    }

    public static final class plurals {
        public static final int album_check_max_count_plurals = 0x7f110002;
        public static final int album_choose_count = 0x7f110003;
        public static final int album_delete_count = 0x7f110004;
        public static final int album_delete_count_title = 0x7f110005;
        public static final int album_delete_file_title = 0x7f110006;
        public static final int album_delete_video_title = 0x7f110007;
        public static final int album_file_size_limit = 0x7f110008;
        public static final int album_image_limit = 0x7f110009;
        public static final int album_upload_all_item_succeed = 0x7f11000a;
        public static final int album_upload_failed_no_network_plu = 0x7f11000b;
        public static final int album_upload_pause_plu = 0x7f11000c;
        public static final int album_upload_success_plu = 0x7f11000d;
        public static final int album_upload_uploading = 0x7f11000e;
        public static final int album_video_limit = 0x7f11000f;
        public static final int album_video_num_limit = 0x7f110010;
        public static final int delete_N_photo_need = 0x7f11001d;
        public static final int delete_N_photo_need_if = 0x7f11001e;
        public static final int noti_album_upload_fail = 0x7f11002a;
        public static final int noti_album_upload_progress = 0x7f11002b;

        private plurals() {
        }
    }

    public static final class raw {
        public static final int empty_album = 0x7f12000d;
        public static final int empty_album_night = 0x7f12000e;
        public static final int pictures_wallpapers_photos = 0x7f12001f;
        public static final int pictures_wallpapers_photos_night = 0x7f120020;

        private raw() {
        }
    }

    public static final class string {
        public static final int album_add = 0x7f130089;
        public static final int album_album_deleted = 0x7f13008a;
        public static final int album_all_photo = 0x7f13008b;
        public static final int album_cancel = 0x7f13008c;
        public static final int album_cellular_download_hint = 0x7f13008f;
        public static final int album_cellular_hint = 0x7f130090;
        public static final int album_cellular_upload_hint = 0x7f130091;
        public static final int album_check_max_count = 0x7f130092;
        public static final int album_choose_image = 0x7f130093;
        public static final int album_choose_limit_1024 = 0x7f130094;
        public static final int album_choose_limit_200 = 0x7f130095;
        public static final int album_choose_limit_50 = 0x7f130096;
        public static final int album_continue = 0x7f130097;
        public static final int album_create_new_album = 0x7f130098;
        public static final int album_create_timeout = 0x7f130099;
        public static final int album_data_activating_content = 0x7f13009a;
        public static final int album_data_activating_title = 0x7f13009b;
        public static final int album_delete = 0x7f13009c;
        public static final int album_delete_album = 0x7f13009d;
        public static final int album_delete_album_hint = 0x7f13009e;
        public static final int album_delete_album_items_des = 0x7f13009f;
        public static final int album_delete_album_items_des_new = 0x7f1300a0;
        public static final int album_delete_fail_worse_network = 0x7f1300a1;
        public static final int album_done = 0x7f1300a2;
        public static final int album_download = 0x7f1300a3;
        public static final int album_download_fail_no_network = 0x7f1300a4;
        public static final int album_download_fail_worse_network = 0x7f1300a5;
        public static final int album_download_succed_count = 0x7f1300a6;
        public static final int album_downloading_progress = 0x7f1300a7;
        public static final int album_edit = 0x7f1300a8;
        public static final int album_get_increase_cloud_fail = 0x7f1300a9;
        public static final int album_got_it = 0x7f1300aa;
        public static final int album_image_check_denied = 0x7f1300ab;
        public static final int album_increase_cloud_space = 0x7f1300ac;
        public static final int album_item_delete_hint = 0x7f1300ad;
        public static final int album_looking_image_deleted = 0x7f1300ae;
        public static final int album_looking_video_deleted = 0x7f1300af;
        public static final int album_name_exceed_limit = 0x7f1300b0;
        public static final int album_name_illegal = 0x7f1300b1;
        public static final int album_name_input_hint = 0x7f1300b2;
        public static final int album_no_album = 0x7f1300b3;
        public static final int album_no_network = 0x7f1300b4;
        public static final int album_no_pic = 0x7f1300b5;
        public static final int album_partail_download = 0x7f1300b6;
        public static final int album_pause = 0x7f1300b7;
        public static final int album_permission_file = 0x7f1300b8;
        public static final int album_permission_file_save_pic = 0x7f1300b9;
        public static final int album_permission_image = 0x7f1300ba;
        public static final int album_permission_image_read_albums = 0x7f1300bb;
        public static final int album_permission_image_read_albums_variable = 0x7f1300bc;
        public static final int album_permission_storage = 0x7f1300bd;
        public static final int album_permission_storage_read_albums = 0x7f1300be;
        public static final int album_permission_storage_save_items = 0x7f1300bf;
        public static final int album_permission_storage_save_pic = 0x7f1300c0;
        public static final int album_rename_album = 0x7f1300c1;
        public static final int album_root_folder = 0x7f1300c2;
        public static final int album_save_dir = 0x7f1300c3;
        public static final int album_save_pic_to_local_succeed = 0x7f1300c4;
        public static final int album_sell_mode_name_one = 0x7f1300c5;
        public static final int album_sell_mode_name_three = 0x7f1300c6;
        public static final int album_sell_mode_name_two = 0x7f1300c7;
        public static final int album_shared_album = 0x7f1300c8;
        public static final int album_stop = 0x7f1300c9;
        public static final int album_stop_upload = 0x7f1300ca;
        public static final int album_store_in = 0x7f1300cb;
        public static final int album_upload = 0x7f1300cc;
        public static final int album_upload_by = 0x7f1300cd;
        public static final int album_upload_cancel_confirm = 0x7f1300ce;
        public static final int album_upload_continue = 0x7f1300cf;
        public static final int album_upload_done_with_failure_plu = 0x7f1300d0;
        public static final int album_upload_edit_after_done = 0x7f1300d1;
        public static final int album_upload_fail_no_cloud_space = 0x7f1300d2;
        public static final int album_upload_fail_no_network = 0x7f1300d3;
        public static final int album_upload_ignore = 0x7f1300d4;
        public static final int album_upload_need_mobile_net = 0x7f1300d5;
        public static final int album_upload_partial_succeed = 0x7f1300d6;
        public static final int album_upload_picture = 0x7f1300d7;
        public static final int album_upload_set_network = 0x7f1300d8;
        public static final int album_upload_stop_confirm = 0x7f1300d9;
        public static final int album_upload_stop_dialog_msg_plu = 0x7f1300da;
        public static final int album_upload_wait = 0x7f1300db;
        public static final int album_upload_wait_other = 0x7f1300dc;
        public static final int album_upload_waiting_wifi = 0x7f1300dd;
        public static final int album_uploading_no_progress = 0x7f1300de;
        public static final int all_delete = 0x7f1300e3;
        public static final int app_name_album_permission_file_save_pic = 0x7f130104;
        public static final int app_name_album_permission_image_read_albums = 0x7f130105;
        public static final int app_name_album_permission_image_read_albums_variable = 0x7f130106;
        public static final int app_name_album_permission_storage_read_albums = 0x7f130107;
        public static final int app_name_album_permission_storage_save_items = 0x7f130108;
        public static final int app_name_album_permission_storage_save_pic = 0x7f130109;
        public static final int delete_all_photo = 0x7f13038b;
        public static final int delete_all_photo_data = 0x7f13038c;
        public static final int delete_failed = 0x7f13038f;
        public static final int delete_this_album_data = 0x7f130392;
        public static final int delete_this_album_need_if = 0x7f130393;
        public static final int delete_this_photo = 0x7f13039a;
        public static final int delete_this_photo_data = 0x7f13039b;
        public static final int delete_this_video_data = 0x7f13039c;
        public static final int delete_this_video_need_if = 0x7f13039d;
        public static final int empty_album_des_content = 0x7f1303e5;
        public static final int empty_album_des_title = 0x7f1303e6;
        public static final int family_guard_album_upload_photo_tips = 0x7f130428;
        public static final int health_update_date_yesterday = 0x7f130582;
        public static final int home_create_album_button = 0x7f13058a;
        public static final int main_sample_bind_no_net = 0x7f1306b7;
        public static final int main_usage_goto_today = 0x7f1306d2;
        public static final int my_family_album = 0x7f13084e;
        public static final int no_unable_to_upload_family_photo_album = 0x7f130870;
        public static final int not_supported_delete_photos_or_videos = 0x7f130876;
        public static final int noti_album_upload_check_msg = 0x7f130879;
        public static final int noti_album_upload_fail_default = 0x7f13087a;
        public static final int noti_album_upload_pause = 0x7f13087b;
        public static final int noti_album_upload_pause_mobile_network = 0x7f13087c;
        public static final int noti_album_upload_start = 0x7f13087d;
        public static final int unable_to_upload_family_photo_album = 0x7f130fbf;

        private string() {
        }
    }

    public static final class style {
        public static final int AlbumCoverShape = 0x7f14000f;
        public static final int AlbumCoverShapeHome = 0x7f140010;
        public static final int FloatingButton = 0x7f1402c0;
        public static final int ImagePickerAlbumCoverShape = 0x7f1402d6;
        public static final int TopTipsButton = 0x7f140736;
        public static final int TopTipsContent = 0x7f140737;
        public static final int TopTipsLayoutAlbum = 0x7f14073a;

        private style() {
        }
    }

    public static final class xml {
        public static final int album_card = 0x7f160001;

        private xml() {
        }
    }
}
