package com.bravavex.lab.wholesale;

public final class R {

    public static final class anim {
        public static final int pull_arrow_down = 2130968576;
        public static final int pull_arrow_up = 2130968577;
        public static final int push_bottom_in = 2130968578;
        public static final int push_bottom_out = 2130968579;
        public static final int update_loading_progressbar_anim = 2130968580;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int TextColorBlack = 2131099648;
        public static final int TextColorGray = 2131099649;
        public static final int TextColorWhite = 2131099650;
        public static final int ToastBgColor = 2131099651;
        public static final int bg = 2131099652;
        public static final int bgColor = 2131099653;
        public static final int black = 2131099654;
        public static final int btnColor = 2131099655;
        public static final int dialog_tiltle_blue = 2131099656;
        public static final int div_color = 2131099657;
        public static final int downLoadBackFocus = 2131099658;
        public static final int downLoadBackNomal = 2131099659;
        public static final int downLoadBackPressed = 2131099660;
        public static final int downLoadTextNomal = 2131099661;
        public static final int downLoadTextPressed = 2131099662;
        public static final int line_bg_color = 2131099663;
        public static final int nav_bg_color = 2131099664;
        public static final int nav_color = 2131099665;
        public static final int red = 2131099666;
        public static final int scan_line = 2131099667;
        public static final int secondbtntextColor = 2131099668;
        public static final int tab_slider_color = 2131099669;
        public static final int tab_text_color = 2131099670;
        public static final int tab_text_color_p = 2131099671;
        public static final int textColorforCheckBox = 2131099672;
        public static final int textColorforItemTitle = 2131099673;
        public static final int text_color = 2131099674;
        public static final int text_color_black_2 = 2131099675;
        public static final int text_color_p = 2131099676;
        public static final int text_color_r = 2131099677;
        public static final int title_bg_color = 2131099678;
        public static final int title_btn_color = 2131099679;
        public static final int title_center_bg_color = 2131099680;
        public static final int title_color = 2131099681;
        public static final int title_tab_color = 2131099682;
        public static final int title_text_color = 2131099683;
        public static final int transparent = 2131099684;
        public static final int white = 2131099685;
        public static final int nav_rb_text_selector = 2131099686;
        public static final int tab_rb_text_selector = 2131099687;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165184;
        public static final int activity_vertical_margin = 2131165185;
        public static final int capture_crop_wh = 2131165186;
        public static final int div_height = 2131165187;
        public static final int margin_10dp = 2131165188;
        public static final int margin_15dp = 2131165189;
        public static final int margin_20dp = 2131165190;
        public static final int margin_2dp = 2131165191;
        public static final int margin_30dp = 2131165192;
        public static final int margin_5dp = 2131165193;
        public static final int nav_text_size = 2131165194;
        public static final int navigation_height = 2131165195;
        public static final int padding_10dp = 2131165196;
        public static final int padding_15dp = 2131165197;
        public static final int padding_20dp = 2131165198;
        public static final int padding_2dp = 2131165199;
        public static final int padding_30dp = 2131165200;
        public static final int padding_35dp = 2131165201;
        public static final int padding_50dp = 2131165202;
        public static final int padding_5dp = 2131165203;
        public static final int pciture_view_pager_margin = 2131165204;
        public static final int picture_action_bar_button_margin = 2131165205;
        public static final int picture_action_bar_height = 2131165206;
        public static final int picture_action_bar_page_index_text_size = 2131165207;
        public static final int picture_album_column_margin = 2131165208;
        public static final int picture_album_item_title_height = 2131165209;
        public static final int picture_album_text_margin = 2131165210;
        public static final int picture_album_title_text_size = 2131165211;
        public static final int picture_album_top_margin = 2131165212;
        public static final int picture_album_view_margin = 2131165213;
        public static final int picture_album_view_margin_bottom = 2131165214;
        public static final int picture_count_text_size = 2131165215;
        public static final int picture_loading_text_top_margin = 2131165216;
        public static final int picture_pull_to_refresh_footer_height = 2131165217;
        public static final int picture_pull_to_refresh_last_update_time_text_size = 2131165218;
        public static final int picture_pull_to_refresh_last_update_time_top_margin = 2131165219;
        public static final int picture_pull_to_refresh_loading_text_size = 2131165220;
        public static final int picture_reload_text_size = 2131165221;
        public static final int picture_user_guide_margin = 2131165222;
        public static final int rb_padding = 2131165223;
        public static final int tab_bottom_height = 2131165224;
        public static final int tab_height = 2131165225;
        public static final int text_size_btn = 2131165226;
        public static final int text_size_btn2 = 2131165227;
        public static final int text_size_dailog_title = 2131165228;
        public static final int text_size_hint = 2131165229;
        public static final int text_size_huge = 2131165230;
        public static final int text_size_large = 2131165231;
        public static final int text_size_larger = 2131165232;
        public static final int text_size_max = 2131165233;
        public static final int text_size_middle = 2131165234;
        public static final int text_size_normal = 2131165235;
        public static final int text_size_smaller = 2131165236;
        public static final int text_size_smallest = 2131165237;
        public static final int tile_btn_width = 2131165238;
        public static final int title_bar_shopcart_num_size = 2131165239;
        public static final int title_bar_shopcart_num_wh = 2131165240;
        public static final int title_center_wh = 2131165241;
        public static final int title_height = 2131165242;
    }

    public static final class drawable {
        public static final int add_shopcart_anim_icon = 2130837504;
        public static final int applog = 2130837505;
        public static final int back = 2130837506;
        public static final int capture = 2130837507;
        public static final int cart = 2130837508;
        public static final int circle_red_corner = 2130837509;
        public static final int default_ptr_rotate = 2130837510;
        public static final int dialog_bg_click = 2130837511;
        public static final int dialog_bg_normal = 2130837512;
        public static final int dialog_button_colorlist = 2130837513;
        public static final int dialog_button_submit = 2130837514;
        public static final int dialog_cut_line = 2130837515;
        public static final int dialog_split_h = 2130837516;
        public static final int dialog_split_v = 2130837517;
        public static final int ic_launcher = 2130837518;
        public static final int icon_error = 2130837519;
        public static final int point1 = 2130837520;
        public static final int point2 = 2130837521;
        public static final int popup_bg = 2130837522;
        public static final int refresh = 2130837523;
        public static final int refresh_button = 2130837524;
        public static final int refresh_push = 2130837525;
        public static final int scan_mask = 2130837526;
        public static final int search_bg = 2130837527;
        public static final int seekbar_style = 2130837528;
        public static final int shopcart_number = 2130837529;
        public static final int shopcart_text_bg = 2130837530;
        public static final int tab_bottom = 2130837531;
        public static final int title = 2130837532;
        public static final int title_background = 2130837533;
        public static final int title_center_round_bg = 2130837534;
        public static final int title_tab_bg = 2130837535;
        public static final int upload_pic_btn_bg = 2130837536;
        public static final int upload_pic_cancel_btn_bg = 2130837537;
        public static final int video_progress_bg = 2130837538;
        public static final int video_progress_progress = 2130837539;
        public static final int xsearch_loading = 2130837540;
        public static final int xsearch_msg_pull_arrow_down = 2130837541;
    }

    public static final class id {
        public static final int AlipayTitle = 2131230744;
        public static final int Down_Progress = 2131230761;
        public static final int back = 2131230740;
        public static final int base_back = 2131230724;
        public static final int base_content_container = 2131230726;
        public static final int base_main_webview = 2131230727;
        public static final int base_navigation_container = 2131230728;
        public static final int base_tab_container = 2131230725;
        public static final int base_title_container = 2131230723;
        public static final int bottom_mask = 2131230734;
        public static final int btn_cancel = 2131230784;
        public static final int btn_pick_photo = 2131230783;
        public static final int btn_refresh = 2131230745;
        public static final int btn_take_photo = 2131230782;
        public static final int capture_containter = 2131230729;
        public static final int capture_crop_layout = 2131230731;
        public static final int capture_local = 2131230739;
        public static final int capture_preview = 2131230730;
        public static final int capture_scan_line = 2131230732;
        public static final int capture_title_back = 2131230738;
        public static final int capture_title_layout = 2131230737;
        public static final int dialog_button_group = 2131230750;
        public static final int dialog_content_view = 2131230749;
        public static final int dialog_divider = 2131230747;
        public static final int dialog_message = 2131230748;
        public static final int dialog_split_v = 2131230752;
        public static final int dialog_title = 2131230746;
        public static final int error_page = 2131230763;
        public static final int fragment_content_container = 2131230755;
        public static final int fragment_main_webview = 2131230756;
        public static final int fragment_navigation_container = 2131230757;
        public static final int fragment_tab_container = 2131230754;
        public static final int left_button = 2131230751;
        public static final int left_mask = 2131230735;
        public static final int mainView = 2131230742;
        public static final int main_layout = 2131230722;
        public static final int menu_settings = 2131230785;
        public static final int notify_image = 2131230759;
        public static final int notify_layout = 2131230758;
        public static final int notify_text = 2131230760;
        public static final int product_rg = 2131230764;
        public static final int progress_text = 2131230762;
        public static final int pull_to_load_footer_content = 2131230768;
        public static final int pull_to_load_footer_hint_textview = 2131230770;
        public static final int pull_to_load_footer_progressbar = 2131230769;
        public static final int pull_to_refresh_header_arrow = 2131230776;
        public static final int pull_to_refresh_header_content = 2131230771;
        public static final int pull_to_refresh_header_hint_textview = 2131230773;
        public static final int pull_to_refresh_header_progressbar = 2131230777;
        public static final int pull_to_refresh_header_text = 2131230772;
        public static final int pull_to_refresh_header_time = 2131230775;
        public static final int pull_to_refresh_last_update_time_text = 2131230774;
        public static final int pull_webview = 2131230767;
        public static final int right_button = 2131230753;
        public static final int right_mask = 2131230736;
        public static final int scan_result = 2131230741;
        public static final int select_pic_pop_layout = 2131230781;
        public static final int tab_bottom_layout = 2131230765;
        public static final int tab_bottom_view = 2131230766;
        public static final int tag_first = 2131230720;
        public static final int tag_second = 2131230721;
        public static final int title_bar_shopcart_layout = 2131230778;
        public static final int title_bar_shopcart_num = 2131230780;
        public static final int title_bar_shopcart_view = 2131230779;
        public static final int top_mask = 2131230733;
        public static final int webView = 2131230743;
    }

    public static final class layout {
        public static final int activity_base = 2130903040;
        public static final int activity_main = 2130903041;
        public static final int activity_qr_scan = 2130903042;
        public static final int activity_scan_result = 2130903043;
        public static final int activity_welcome = 2130903044;
        public static final int alipay = 2130903045;
        public static final int alipay_title = 2130903046;
        public static final int dialog_alert = 2130903047;
        public static final int dialog_date_choose = 2130903048;
        public static final int fragment_base = 2130903049;
        public static final int main_title = 2130903050;
        public static final int notify_layout = 2130903051;
        public static final int online_error = 2130903052;
        public static final int pay_result = 2130903053;
        public static final int product_tab = 2130903054;
        public static final int pull_refresh_webview = 2130903055;
        public static final int pull_to_load_footer = 2130903056;
        public static final int pull_to_refresh_header = 2130903057;
        public static final int pull_to_refresh_header2 = 2130903058;
        public static final int shopcart_view = 2130903059;
        public static final int upload_select_pic = 2130903060;
    }

    public static final class menu {
        public static final int activity_main = 2131427328;
    }

    public static final class raw {
        public static final int beep = 2131034112;
    }

    public static final class string {
        public static final int action_settings = 2131296256;
        public static final int app_name = 2131296257;
        public static final int app_tip = 2131296258;
        public static final int back = 2131296259;
        public static final int bc_pay = 2131296260;
        public static final int bc_pay_goto_wx = 2131296261;
        public static final int bc_pay_wx_title = 2131296262;
        public static final int cancel = 2131296263;
        public static final int cancel_install_alipay = 2131296264;
        public static final int cancel_install_msp = 2131296265;
        public static final int check_pay = 2131296266;
        public static final int confirm_title = 2131296267;
        public static final int content_description_icon = 2131296268;
        public static final int download = 2131296269;
        public static final int download_fail = 2131296270;
        public static final int ensure = 2131296271;
        public static final int get_access_token_fail = 2131296272;
        public static final int get_access_token_succ = 2131296273;
        public static final int get_prepayid_fail = 2131296274;
        public static final int get_prepayid_succ = 2131296275;
        public static final int getting_access_token = 2131296276;
        public static final int getting_prepayid = 2131296277;
        public static final int hello_world = 2131296278;
        public static final int input_package_value = 2131296279;
        public static final int input_reqkey = 2131296280;
        public static final int input_sign = 2131296281;
        public static final int install_alipay = 2131296282;
        public static final int install_msp = 2131296283;
        public static final int loading = 2131296284;
        public static final int pay__pre_by_wxap = 2131296285;
        public static final int pay_by_wxap = 2131296286;
        public static final int pay_result_callback_msg = 2131296287;
        public static final int pay_result_tip = 2131296288;
        public static final int paying = 2131296289;
        public static final int pick_photo = 2131296290;
        public static final int picture_image_loading = 2131296291;
        public static final int picture_load_image_failed = 2131296292;
        public static final int picture_next_album = 2131296293;
        public static final int picture_previous_album = 2131296294;
        public static final int picture_save_fail = 2131296295;
        public static final int picture_save_succeed = 2131296296;
        public static final int processing = 2131296297;
        public static final int pull_to_refresh_footer_hint_ready = 2131296298;
        public static final int pull_to_refresh_header_hint_loading = 2131296299;
        public static final int pull_to_refresh_header_hint_normal = 2131296300;
        public static final int pull_to_refresh_header_hint_normal2 = 2131296301;
        public static final int pull_to_refresh_header_hint_ready = 2131296302;
        public static final int pull_to_refresh_header_last_time = 2131296303;
        public static final int pull_to_refresh_network_error = 2131296304;
        public static final int pull_to_refresh_no_more_data = 2131296305;
        public static final int pull_to_refresh_refreshing_label = 2131296306;
        public static final int pushmsg_center_load_more_ongoing_text = 2131296307;
        public static final int pushmsg_center_no_more_msg = 2131296308;
        public static final int pushmsg_center_pull_down_text = 2131296309;
        public static final int pushmsg_center_pull_down_update_time = 2131296310;
        public static final int pushmsg_center_pull_release_text = 2131296311;
        public static final int pushmsg_center_pull_up_text = 2131296312;
        public static final int redo = 2131296313;
        public static final int refresh = 2131296314;
        public static final int scan_tips = 2131296315;
        public static final int take_photo = 2131296316;
        public static final int unifiedorder_v3_wx = 2131296317;
        public static final int xsearch_loading = 2131296318;
    }

    public static final class style {
        public static final int AlertDialog = 2131361792;
        public static final int AppBaseTheme = 2131361793;
        public static final int AppTheme = 2131361794;
        public static final int ApplicationTheme = 2131361795;
        public static final int PopupAnimation = 2131361796;
        public static final int nav_radio_button_style = 2131361797;
        public static final int tab_radio_button_style = 2131361798;
        public static final int title_style = 2131361799;
        public static final int title_style2 = 2131361800;
    }
}
