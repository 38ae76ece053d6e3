package com.kwai.opensdk.kwaigame;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int max_height_list_view = 0x7f0401d9;
    }

    public static final class style {
        private style() {
        }

        /**
         * Default theme for translucent-style activity.
         * 针对透明色的Activity，需要设置自定义样式
         */
        public static final int Kwai_Theme_CustomTranslucent = 0x7f1200de;

        public static final int PrivacyDialog = 0x7f1200f8;

        /**
         * theme of sogame dialog
         */
        public static final int SogameAlertDialog = 0x7f12011f;

        public static final int kwai_dialog = 0x7f1202c2;

        /**
         * share webview animation style.
         */
        public static final int share_webview_anim = 0x7f1202c4;
    }

    public static final class string {

        private string() {
        }

        public static final int dialog_cancel = 0x7f110052;

        public static final int dialog_agree = 0x7f110051;

        public static final int dialog_permission_readwrite = 0x7f110057;

        public static final int dialog_permission_device = 0x7f110055;

        public static final int dialog_privacy_declare = 0x7f110059;

        public static final int dialog_privacy_title = 0x7f11005b;

        public static final int dialog_product_privacy = 0x7f11005c;

        public static final int dialog_privacy_content = 0x7f110058;

        public static final int url_product_privacy = 0x7f110244;
        public static final int dialog_user_protocol = 0x7f11005e;

        public static final int url_user_info = 0x7f110245;

        public static final int dialog_readwrite_desc = 0x7f11005d;

        public static final int dialog_device_desc = 0x7f110053;

        public static final int dialog_permission_network = 0x7f110056;

        public static final int dialog_network_desc = 0x7f110054;

        public static final int dialog_privacy_read = 0x7f11005a;

        public static final int kwai_tip_certification_input_is_empty = 0x7f110154;

        public static final int kwai_tip_certification_name_is_empty = 0x7f110157;

        /**
         * 验证提交按钮
         */
        public static final int kwai_tip_certification_submit = 0x7f110158;

        public static final int kwai_tip_certification_id_is_empty = 0x7f110152;

        public static final int kwai_tip_certification_submit_no_gift = 0x7f110159;

        /**
         * 验证提示
         */
        public static final int kwai_tip_certification_msg = 0x7f110156;

        /**
         * 验证窗口的标题
         */
        public static final int kwai_tip_certification_title = 0x7f11015a;

        public static final int kwai_opensdk_bind_success = 0x7f110109;

        public static final int kwai_opensdk_phone_num_tip = 0x7f11012d;

        public static final int kwai_opensdk_phone_login_next = 0x7f11012c;

        public static final int kwai_opensdk_kwai_oauth_login = 0x7f11011b;

        public static final int kwai_opensdk_logining = 0x7f110129;

        public static final int kwai_opensdk_please_input_sms_code = 0x7f110130;

        public static final int kwai_opensdk_kwai_phone_login = 0x7f11011c;

        public static final int kwai_opensdk_ctcc_info = 0x7f110112;

        public static final int kwai_opensdk_phone_input_num = 0x7f11012b;

        public static final int kwai_opensdk_phone_quick_login_tip = 0x7f11012f;

        public static final int kwai_opensdk_phone_quick_login = 0x7f11012e;

        public static final int kwai_opensdk_cmcc = 0x7f110110;

        public static final int kwai_opensdk_ctcc = 0x7f110111;

        public static final int kwai_opensdk_cucc = 0x7f110113;

        public static final int kwai_opensdk_bind_account_not_certification = 0x7f110103;

        public static final int kwai_opensdk_bind_fail_has_bind_ther_account = 0x7f110106;

        public static final int kwai_opensdk_bind_fail_this_account_has_bind = 0x7f110107;

        public static final int kwai_opensdk_live_granting = 0x7f110122;

        public static final int kwai_opensdk_live_grant_fail = 0x7f110120;

        public static final int kwai_opensdk_bind_by_kwai = 0x7f110104;

        public static final int kwai_opensdk_token_expired = 0x7f110142;

        public static final int kwai_opensdk_no_token = 0x7f11012a;

        public static final int kwai_opensdk_live_by_kwai = 0x7f11011e;

        public static final int kwai_opensdk_live_grant_type = 0x7f110121;

        public static final int kwai_opensdk_kwai_sms_send_error = 0x7f11011d;

        public static final int kwai_opensdk_please_send_sms_code_success = 0x7f110133;

        public static final int kwai_opensdk_please_resend_sms_code_now = 0x7f110132;

        public static final int kwai_opensdk_please_sms_verify_error = 0x7f110134;

        public static final int kwai_opensdk_bind_faild = 0x7f110108;

        public static final int kwai_opensdk_binding = 0x7f11010a;

        public static final int kwai_opensdk_login_error = 0x7f110123;

        public static final int kwai_opensdk_login_fail = 0x7f110124;

        public static final int kwai_opensdk_login_user_error = 0x7f110127;

        public static final int kwai_opensdk_switch_login_fail_need_certification = 0x7f11013e;

        public static final int kwai_opensdk_server_inner_error = 0x7f11013b;

        public static final int kwai_opensdk_login_fail_need_certification = 0x7f110125;

        public static final int kwai_opensdk_login_user_banned = 0x7f110126;

        public static final int kwai_opensdk_login_user_expired = 0x7f110128;

        public static final int kwai_opensdk_certification_faild_not_need_auto_check = 0x7f11010c;

        public static final int kwai_opensdk_certification_faild_not_login = 0x7f11010b;


        public static final int kwai_opensdk_certification_faild_not_spport_tourist = 0x7f11010d;

        public static final int kwai_opensdk_tip_tourist = 0x7f110141;

        public static final int kwai_opensdk_tip_account = 0x7f110140;

        public static final int kwai_opensdk_tip = 0x7f11013f;

        public static final int kwai_opensdk_live_by_phone = 0x7f11011f;

        public static final int kwai_opensdk_sure = 0x7f11013d;

        public static final int kwai_opensdk_choose_login_account = 0x7f11010f;

        public static final int kwai_opensdk_welcome = 0x7f110149;

        public static final int kwai_opensdk_user_proto = 0x7f110145;

        public static final int kwai_opensdk_bind_by_phone = 0x7f110105;

        public static final int kwai_opensdk_user_center = 0x7f110144;

        public static final int kwai_opensdk_tourist_tip_des = 0x7f110143;

        public static final int kwai_opensdk_welcome_user = 0x7f11014a;

        public static final int kwai_opensdk_please_resend_sms_code = 0x7f110131;

        public static final int kwai_opensdk_server_login_expired = 0x7f11013c;

        public static final int kwai_opensdk_pwfree_reponse_is_null = 0x7f110137;

        public static final int kwai_opensdk_pwfree_has_release = 0x7f110135;

        public static final int kwai_opensdk_watch_live_granting = 0x7f110148;

        public static final int kwai_opensdk_watch_live_grant_fail = 0x7f110146;

        public static final int kwai_opensdk_watch_live_grant_type = 0x7f110147;

        public static final int kwai_opensdk_pwfree_param_invalid = 0x7f110136;

        public static final int kwai_opensdk_server_error = 0x7f110139;

        public static final int kwai_opensdk_server_error_param = 0x7f11013a;

        public static final int kwai_opensdk_downloding = 0x7f110115;

        public static final int kwai_opensdk_check_network = 0x7f11010e;

        public static final int kwai_opensdk_goto_download = 0x7f110118;

        public static final int kwai_opensdk_game_update_message = 0x7f110116;

        public static final int kwai_opensdk_game_update_tip = 0x7f110117;

        public static final int kwai_opensdk_http_error_param = 0x7f110119;

        public static final int kwai_opensdk_http_timeout = 0x7f11011a;

        public static final int kwai_opensdk_server_bind_error = 0x7f110138;

        public static final int kwai_opensdk_download_success = 0x7f110114;

        public static final int kwai_error_network = 0x7f110101;

        /**
         * Kwai输入用户名提示
         */
        public static final int kwai_error_input_name = 0x7f110100;

        public static final int kwai_error_input_id = 0x7f1100ff;

        /**
         * verify failed.
         */
        public static final int kwai_error_verify_failed = 0x7f110102;

        public static final int kwai_certification_error_timeout = 0x7f1100f5;

        public static final int kwai_certification_error_no_network = 0x7f1100f3;

        public static final int kwai_certification_error_no_param = 0x7f1100f4;

        /**
         * 未认证防沉迷时文案提示
         */
        public static final int kwai_certification_relax_tip_unreal_name = 0x7f1100fd;

        /**
         * 游客未认证防沉迷时文案提示
         */
        public static final int kwai_tourists_real_name_hint = 0x7f11015f;

        public static final int kwai_tourists_no_rest_game_time = 0x7f11015e;

        /**
         * 认证完成时
         */
        public static final int kwai_certification_bind_success = 0x7f1100f2;

        public static final int kwai_certification_bind_fail = 0x7f1100f1;

        public static final int sogame_back_to_user_service = 0x7f1101b0;

        public static final int sogame_update_apk_force = 0x7f1101bd;

        public static final int sogame_find_new_apk = 0x7f1101b5;

        public static final int sogame_user_certi_faild_user_not_login = 0x7f1101c1;
        public static final int sogame_downloading_new_apk = 0x7f1101b3;
        public static final int sogame_download_success = 0x7f1101b2;
        public static final int sogame_user_certi_cancel_when_login = 0x7f1101c0;
        public static final int sogame_update_apk_force_message = 0x7f1101be;
        public static final int sogame_cancel_install = 0x7f1101b1;
        public static final int sogame_please_update_sogame = 0x7f1101bc;
        public static final int sogame_please_install_sogame_tip = 0x7f1101bb;
        public static final int sogame_please_install_sogame = 0x7f1101ba;
        public static final int sogame_force_update_message = 0x7f1101b6;
        public static final int sogame_new_apk_has_downlaod = 0x7f1101b9;
        public static final int sogame_goto_user_service = 0x7f1101b7;
        public static final int sogame_install_now = 0x7f1101b8;
        public static final int sogame_back_to_game_center = 0x7f1101af;
        public static final int sogame_update_now = 0x7f1101bf;

        /**
         * download progress.
         */
        public static final int sogame_downloading_process = 0x7f1101b4;

        public static final int kwai_permission_remind = 0x7f11014c;


        /**
         * used for allin update.
         */
        public static final int allin_update_tip_message = 0x7f110035;

        public static final int allin_install_tip_message = 0x7f11002c;

        public static final int allin_downloading_process = 0x7f110029;

        public static final int allin_continue_download = 0x7f110024;

        public static final int allin_goto_download = 0x7f11002a;

        public static final int allin_download_fail = 0x7f110026;

        public static final int allin_download_pendding = 0x7f110027;

        public static final int allin_continue_upload = 0x7f110025;

        public static final int allin_upload_fail = 0x7f110036;

        public static final int allin_uploading_process = 0x7f110037;

        public static final int allin_goto_install = 0x7f11002b;

        public static final int allin_download_success = 0x7f110028;


        /**
         * sdcard
         */
        public static final int allin_sdcard_space_notenough = 0x7f110031;
        public static final int allin_sdcard_space_i_know_quit = 0x7f110030;
        public static final int allin_sdcard_space_i_know = 0x7f11002f;

        /**
         * permission strings.
         */
        public static final int allin_no_storage_permission = 0x7f11002d;
        public static final int allin_update_permission_need = 0x7f110034;
        public static final int allin_update_permission_i_set = 0x7f110033;
        public static final int allin_update_permission_i_known = 0x7f110032;

        public static final int scheme_debug_logger_activity = 0x7f1101ad;

        public static final int allin_webview_cancel_share = 0x7f110039;

        public static final int allin_webview_kwai_share = 0x7f11003d;

        public static final int allin_webview_kwai_wechat = 0x7f11003e;

        public static final int allin_webview_kwai_friend = 0x7f11003a;

        public static final int allin_webview_kwai_weibo = 0x7f11003f;

        public static final int allin_webview_kwai_qq = 0x7f11003b;

        public static final int allin_webview_kwai_qzone = 0x7f11003c;

        public static final int allin_webview_backgame = 0x7f110038;

        public static final int allin_pay_retry_toast = 0x7f11002e;

        public static final int kwai_certification_login_fail = 0x7f1100f7;

        /**
         * 游戏游玩时间计算
         */
        public static final int kwai_certification_game_play_time_title = 0x7f1100f6;

        public static final int kwai_tip_game_gift = 0x7f11015b;

        public static final int kwai_permission_cammera_hint = 0x7f11014b;

        public static final int kwai_qr_error_msg = 0x7f11014e;

        public static final int kwai_certification_sure = 0x7f1100fe;

        public static final int kwai_certification_relax_tip_one_day_real_name = 0x7f1100fa;

        public static final int kwai_certification_relax_tip_one_day_unreal_name = 0x7f1100fb;

        public static final int kwai_tip_normal_i_know = 0x7f11015c;

        public static final int kwai_tip_normal_title = 0x7f11015d;

        public static final int kwai_tip_addiction_bind_account = 0x7f11014f;

        public static final int kwai_tip_addiction_title = 0x7f110151;

        public static final int kwai_tip_addiction_sure = 0x7f110150;

        public static final int kwai_phone_protocol_title = 0x7f11014d;

        public static final int kwai_certification_relax_tip_real_name = 0x7f1100fc;

        public static final int kwai_certification_relax_tip_logout_unreal_name = 0x7f1100f9;

        public static final int kwai_certification_relax_tip_logout_real_name = 0x7f1100f8;

        public static final int kwai_tip_certification_input_name = 0x7f110155;

        public static final int kwai_tip_certification_input_id = 0x7f110153;

    }

    public static final class raw {
        private raw() {
        }

        public static final int in_ca = 0x7f100000;
        public static final int out_ca = 0x7f100001;
        public static final int root_ca = 0x7f100002;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_kwai_dialog_tip = 0x7f0c001c;

        public static final int activity_kwai_login_h5 = 0x7f0c001d;
        public static final int activity_kwai_web = 0x7f0c001e;

        public static final int kwai_permission_hint_layout = 0x7f0c004c;

        public static final int kwai_simple_tip_withouticon = 0x7f0c0050;

        public static final int layout_mock_certification = 0x7f0c0051;
        public static final int kwai_psd_view = 0x7f0c004d;
        public static final int kwai_quick_jump_dialog = 0x7f0c004e;
        public static final int kwai_remind_dialog_layout = 0x7f0c004f;

        public static final int ad_dialog_privacy_protection = 0x7f0c001f;

        public static final int allin_downloading_dialog = 0x7f0c0023;
        public static final int allin_game_float_webview = 0x7f0c0024;
        public static final int allin_game_webview = 0x7f0c0025;

        /**
         * webview
         */
        public static final int allin_default_webview = 0x7f0c0022;

        public static final int allin_kwai_simple_tip = 0x7f0c0026;

        public static final int allin_update_tip_alert_dialog = 0x7f0c0027;

        public static final int allin_webview_share_dialog = 0x7f0c0028;

        public static final int view_page_info = 0x7f0c00f1;
        public static final int layout_mock_login = 0x7f0c0052;

        public static final int dialog_kwai = 0x7f0c0047;
        public static final int dialog_kwai_simple_tip = 0x7f0c0048;

        public static final int dialog_kwai_simple_tip_withouticon = 0x7f0c0049;

        public static final int dialog_kwai_tip = 0x7f0c004a;
        public static final int item_azeroth_sdk_upgarde = 0x7f0c004b;

        public static final int sogame_alert_dialog = 0x7f0c008a;
        public static final int sogame_download_dialog = 0x7f0c008b;
        public static final int sogame_float_view = 0x7f0c008c;
        public static final int sogame_select_dialog = 0x7f0c008d;

        public static final int sogame_select_dialog_item = 0x7f0c008e;

        public static final int sogame_select_dialog_multichoice = 0x7f0c008f;

        public static final int sogame_select_dialog_singlechoice = 0x7f0c0090;
    }

    public static final class id {
        private id() {
        }

        /**
         * H5页面
         */
        public static final int activity_kwai_wb = 0x7f09003f;

        public static final int backArea = 0x7f09004a;

        public static final int reloadArea = 0x7f090139;
        public static final int shareArea = 0x7f09015d;

        public static final int webview_area = 0x7f09027d;
        public static final int webview = 0x7f09027c;

        public static final int iv_image = 0x7f0900c4;

        public static final int tv_desc = 0x7f090262;

        public static final int tv_negative = 0x7f09026a;

        public static final int tv_positive = 0x7f09026d;

        public static final int tv_title = 0x7f090272;

        public static final int allin_default_webview = 0x7f090046;

        public static final int back_icon = 0x7f09004b;
        public static final int back_iv = 0x7f09004c;

        public static final int btn_agree = 0x7f090062;
        public static final int btn_cancel = 0x7f090063;
        public static final int backgame = 0x7f09004d;

        public static final int forwardArea = 0x7f0900a7;
        public static final int go_game_center_area = 0x7f0900aa;
        public static final int iv_close = 0x7f0900c2;
        public static final int place_holder_view = 0x7f09012f;
        public static final int red_dot_iv = 0x7f090138;

        public static final int close_btn = 0x7f090079;

        public static final int tip_tv = 0x7f090194;
        public static final int tipDialog = 0x7f090193;

        public static final int cancel_tv = 0x7f09006c;

        public static final int right_tv = 0x7f090141;

        public static final int service_icon = 0x7f09015c;

        public static final int progressBar = 0x7f090130;

        public static final int progress_bar = 0x7f090131;
        public static final int progress_tv = 0x7f090134;

        public static final int root_view = 0x7f090144;

        public static final int select_dialog_listview = 0x7f090159;
        public static final int text1 = 0x7f090187;

        public static final int share_content = 0x7f09015e;
        public static final int share_title_bar_iv = 0x7f09015f;

        public static final int sogame_content_area = 0x7f09016b;

        public static final int tv_read = 0x7f09026e;
        public static final int tv_dialog_cancel = 0x7f090263;

        public static final int tv_dialog_message = 0x7f090264;

        public static final int tv_dialog_ok = 0x7f090265;

        public static final int toolbar_area = 0x7f09019c;
        public static final int bottomBar = 0x7f090056;

        public static final int titleBarArea = 0x7f090197;

        public static final int tv_dialog_title = 0x7f090266;

        public static final int item_azeroth_tv_upgrade_info = 0x7f0900be;

        public static final int item_azeroth_tv_upgrade_alert = 0x7f0900bd;

        public static final int login_container = 0x7f0900e2;

        public static final int sv_scroll = 0x7f09017a;

        public static final int split_line = 0x7f09016e;

        public static final int title_bar = 0x7f090199;
        public static final int title_tv = 0x7f09019b;

        public static final int alertTitle = 0x7f090044;

        public static final int contentPanel = 0x7f09007e;
        public static final int custom = 0x7f090080;
        public static final int customPanel = 0x7f090081;

        public static final int scrollView = 0x7f09014d;

        public static final int message = 0x7f0900e6;

        public static final int topPanel = 0x7f09019e;
        public static final int parentPanel = 0x7f090129;

        public static final int title_template = 0x7f09019a;
        public static final int icon = 0x7f0900b2;

        public static final int buttonPanel = 0x7f09006a;

        public static final int button1 = 0x7f090067;

        public static final int button3 = 0x7f090069;

        public static final int button2 = 0x7f090068;

        public static final int service_area = 0x7f09015b;


        public static final int kanas_debug_layout_page_info = 0x7f0900c6;
        public static final int kanas_debug_tv_page_info = 0x7f0900c8;
        public static final int bottom_tv = 0x7f090058;
        public static final int kanas_debug_tv_copy_page_info = 0x7f0900c7;

        public static final int et_psd = 0x7f090099;
        public static final int iv_eye = 0x7f0900c3;

        public static final int root_layout = 0x7f090143;

        /**
         * for mock test.
         */
        public static final int layout_mock_certification_btn = 0x7f0900cb;
        public static final int layout_mock_certification_name_et = 0x7f0900cc;
        public static final int layout_mock_certification_num_et = 0x7f0900cd;

        /**
         * for mock test.
         */
        public static final int layout_mock_login_login_btn = 0x7f0900d0;
        public static final int layout_mock_login_phone_et = 0x7f0900d1;
        public static final int layout_mock_login_code_et = 0x7f0900cf;
        public static final int layout_mock_login_code_btn = 0x7f0900ce;

    }

    public static final class drawable {
        private drawable() {
        }

        public static final int allin_ctcc_logo = 0x7f08006d;

        public static final int allin_progressbar = 0x7f080071;

        public static final int allin_game_webview_loading_line = 0x7f08006e;

        public static final int allin_webview_btn_go_forward_normal = 0x7f080075;
        public static final int allin_webview_btn_back_normal = 0x7f080073;
        public static final int allin_webview_btn_reload_normal = 0x7f080076;
        public static final int allin_webview_btn_backgame_normal = 0x7f080074;
        public static final int allin_webview_btn_share_normal = 0x7f080077;
        public static final int allin_navi_back = 0x7f080070;

        public static final int kwai_webview_loading_line = 0x7f080110;
        public static final int allin_icon_close = 0x7f08006f;

        public static final int kwai_sdk_default_failed = 0x7f0800fe;


        public static final int kwai_icon_close = 0x7f0800df;
        public static final int kwai_red_dot = 0x7f0800fc;

        public static final int btn_privacy_agree = 0x7f0800a6;
        public static final int btn_privacy_cancel = 0x7f0800a7;


        public static final int shape_dialog_azeroth_sdk_upgrade = 0x7f080137;

        public static final int global_pop_choose = 0x7f0800c3;
        public static final int global_pop_unchoose = 0x7f0800c4;
        public static final int kwai_global_pop_close = 0x7f0800dc;
        public static final int divider_item_gift = 0x7f0800c1;
        public static final int icon_certification_expand_btn = 0x7f0800d1;
        public static final int kwai_cash_back_black_l_normal = 0x7f0800d8;
        public static final int kwai_certificaiton_gift_default_pic = 0x7f0800d9;
        public static final int kwai_icon_certification = 0x7f0800de;

        public static final int kwai_icon_close_white = 0x7f0800e0;
        public static final int kwai_icon_white_close = 0x7f0800e2;
        public static final int kwai_kwailogo = 0x7f0800e3;
        public static final int kwai_navi_back = 0x7f0800f3;
        public static final int kwai_permission_hint_bg = 0x7f0800f8;
        public static final int kwai_psd_eye_close = 0x7f0800fa;
        public static final int kwai_psd_eye_open = 0x7f0800fb;
        public static final int kwai_remind_dialog_bg = 0x7f0800fd;

        public static final int kwai_tip_dialog_window_bg_round_corner = 0x7f08010d;
        public static final int kwai_tip_dialog_window_bg = 0x7f08010c;

        public static final int sogame_navi_backgame = 0x7f080148;

        public static final int sogame_navi_service = 0x7f080149;
        public static final int skd_trash_press = 0x7f080139;
        public static final int divider_item_gift_name = 0x7f0800c2;
        public static final int sogame_alert_dialog_bg = 0x7f08013a;
        public static final int icon_certification_close_btn = 0x7f0800d0;
        public static final int skd_trash = 0x7f080138;

        public static final int union_pay_icon_choose_no = 0x7f0801c8;

        public static final int sogame_progressbar = 0x7f08014a;
        public static final int sogame_alert_select_check = 0x7f08013b;


        public static final int sogame_dialog_item_bg_shape_top = 0x7f080142;
        public static final int sogame_dialog_btn_bg_shape_cancel = 0x7f08013d;

        public static final int sogame_dialog_btn_bg_only_cancel = 0x7f08013c;
        public static final int kwai_logo = 0x7f0800f2;

        public static final int sogame_white_solid_corner_6dp = 0x7f08014e;

        public static final int union_pay_icon_choose = 0x7f0801c7;
        public static final int sogame_dialog_item_btn_bg_middle = 0x7f080144;

        public static final int sogame_dialog_btn_bg_shape_cancel_press = 0x7f08013e;
        public static final int sogame_union_pop_logo = 0x7f08014d;
        public static final int sogame_dialog_item_btn_text = 0x7f080147;
        public static final int kwai_third_kwai = 0x7f08010a;

        public static final int sogame_dialog_item_btn_bg_top = 0x7f080146;

        public static final int sogame_union_pop_little_left = 0x7f08014b;
        public static final int sogame_dialog_item_bg_shape_middle = 0x7f080140;

        public static final int sogame_dialog_item_bg_shape_bottom = 0x7f08013f;

        public static final int kwai_loading01 = 0x7f0800e5;
        public static final int kwai_loading02 = 0x7f0800e6;
        public static final int kwai_loading03 = 0x7f0800e7;
        public static final int kwai_loading04 = 0x7f0800e8;
        public static final int kwai_loading05 = 0x7f0800e9;
        public static final int kwai_loading06 = 0x7f0800ea;
        public static final int kwai_loading07 = 0x7f0800eb;
        public static final int kwai_loading08 = 0x7f0800ec;
        public static final int kwai_loading09 = 0x7f0800ed;
        public static final int kwai_loading10 = 0x7f0800ee;
        public static final int kwai_loading11 = 0x7f0800ef;
        public static final int kwai_loading12 = 0x7f0800f0;
        public static final int kwai_loading = 0x7f0800e4;
        public static final int kwai_guest_tips = 0x7f0800dd;
        public static final int kwai_progressbar_loading = 0x7f0800f9;

        public static final int kwai_icon_tips = 0x7f0800e1;
        public static final int kwai_circle_loading = 0x7f0800da;
        public static final int kwai_btn_state_bg = 0x7f0800d7;

        public static final int kwai_btn_disable_bg = 0x7f0800d6;
        public static final int kwai_btn_bg = 0x7f0800d3;
        public static final int kwai_btn_color_bg = 0x7f0800d5;
        public static final int kwai_btn_bg_disable = 0x7f0800d4;
        public static final int kwai_tip_bg = 0x7f08010b;

        public static final int kwai_tv_positive_bg = 0x7f08010f;
        public static final int kwai_tv_negative_bg = 0x7f08010e;
        public static final int kwai_sdkbtn_disable_bg = 0x7f080109;
        public static final int kwai_dialog_title_icon = 0x7f0800db;

        public static final int kwai_sdk_third_wechat = 0x7f080106;
        public static final int kwai_sdk_third_qq = 0x7f080105;

        public static final int kwai_sdk_person_red = 0x7f080102;
        public static final int kwai_sdk_person_icon = 0x7f080101;
        public static final int kwai_sdk_phone_tip = 0x7f080104;
        public static final int kwai_sdk_phone = 0x7f080103;
        public static final int kwai_sdk_persion_down_bg = 0x7f080100;

        public static final int kwai_sdk_kuaishou_tip = 0x7f0800ff;
        public static final int kwai_sdk_tourist = 0x7f080107;
        public static final int kwai_sdk_tourist_tip = 0x7f080108;
        public static final int kwai_pay_kwai = 0x7f0800f6;
        public static final int kwai_pay_wechat = 0x7f0800f7;

        public static final int kwai_pay_alipay = 0x7f0800f4;
        public static final int kwai_pay_icon_close = 0x7f0800f5;

        public static final int sogame_dialog_item_bg_shape_single = 0x7f080141;

        public static final int webview_btn_shareks_narmal = 0x7f0801ca;

        public static final int webview_btn_sharepyq_narmal = 0x7f0801cb;

        public static final int webview_btn_shareqq_narmal = 0x7f0801cc;

        public static final int webview_btn_shareqzone_narmal = 0x7f0801cd;

        public static final int webview_btn_sharewb_narmal = 0x7f0801ce;
        public static final int webview_btn_sharewx_narmal = 0x7f0801cf;

        public static final int sogame_union_pop_little_right = 0x7f08014c;

        public static final int sogame_dialog_item_btn_bg_bottom = 0x7f080143;
        public static final int sogame_dialog_item_btn_bg_single = 0x7f080145;

        public static final int kwai_login_icon_agreement = 0x7f0800f1;

        public static final int allin_tip_bg = 0x7f080072;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int pay_common_padding = 0x7f07015d;

        public static final int pay_title_bar_height = 0x7f07015f;

        public static final int pay_text_18sp = 0x7f07015e;
    }

    public static final class color {
        private color() {
        }

        public static final int transparent = 0x7f0600f4;
        public static final int kwai_sdk_resend_text_color = 0x7f060089;
        public static final int kwai_text_color_primary = 0x7f06008a;

        public static final int pay_background_light = 0x7f0600d9;

        public static final int white = 0x7f06012a;

        public static final int pay_color_orange = 0x7f0600da;

        public static final int pay_action_bar_color = 0x7f0600d8;

        public static final int pay_text_color_525252 = 0x7f0600db;

    }

    public static final class anim {
        private anim() {
        }

        public static final int kwai_slide_out_to_right = 0x7f010025;

        public static final int sogame_dialog_exit = 0x7f01002a;

        public static final int sogame_dialog_enter = 0x7f010029;

        public static final int allin_dialog_enter = 0x7f01000c;

        public static final int allin_dialog_exit_bottom = 0x7f01000f;

        public static final int allin_dialog_exit = 0x7f01000e;

        public static final int allin_dialog_enter_bottom = 0x7f01000d;

        public static final int kwai_pay_slide_in_from_bottom = 0x7f010022;

        public static final int kwai_pay_slide_out_to_bottom = 0x7f010023;

        public static final int kwai_fade_in = 0x7f010020;

        public static final int kwai_fade_out = 0x7f010021;

        public static final int kwai_slide_in_from_right = 0x7f010024;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] AzerothMaxHeightListView = new int[]{
                0x7f0401d9
        };

        public static final int AzerothMaxHeightListView_max_height_list_view = 0;
    }

    public static final class xml {
        private xml() {
        }

        public static final int allin_file_paths = 0x7f140000;
    }
}
