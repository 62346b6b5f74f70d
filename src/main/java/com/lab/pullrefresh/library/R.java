package com.lab.pullrefresh.library;

public final class R {
    public static final class anim {
        public static final int pull_arrow_down = 0x7f040000;
        public static final int pull_arrow_up = 0x7f040001;
        public static final int update_loading_progressbar_anim = 0x7f040004;
    }
    public static final class dimen {
        public static final int pciture_view_pager_margin = 0x7f070014;
        public static final int picture_action_bar_button_margin = 0x7f070015;
        public static final int picture_action_bar_height = 0x7f070016;
        public static final int picture_action_bar_page_index_text_size = 0x7f070017;
        public static final int picture_album_column_margin = 0x7f070018;
        public static final int picture_album_item_title_height = 0x7f070019;
        public static final int picture_album_text_margin = 0x7f07001a;
        public static final int picture_album_title_text_size = 0x7f07001b;
        public static final int picture_album_top_margin = 0x7f07001c;
        public static final int picture_album_view_margin = 0x7f07001d;
        public static final int picture_album_view_margin_bottom = 0x7f07001e;
        public static final int picture_count_text_size = 0x7f07001f;
        public static final int picture_loading_text_top_margin = 0x7f070020;
        public static final int picture_pull_to_refresh_footer_height = 0x7f070021;
        public static final int picture_pull_to_refresh_last_update_time_text_size = 0x7f070022;
        public static final int picture_pull_to_refresh_last_update_time_top_margin = 0x7f070023;
        public static final int picture_pull_to_refresh_loading_text_size = 0x7f070024;
        public static final int picture_reload_text_size = 0x7f070025;
        public static final int picture_user_guide_margin = 0x7f070026;
    }
    public static final class drawable {
        public static final int default_ptr_rotate = 0x7f020006;
        public static final int xsearch_loading = 0x7f020024;
        public static final int xsearch_msg_pull_arrow_down = 0x7f020025;
    }
    public static final class id {

        public static final int pull_to_load_footer_content = 0x7f080030;
        public static final int pull_to_load_footer_hint_textview = 0x7f080032;
        public static final int pull_to_load_footer_progressbar = 0x7f080031;
        public static final int pull_to_refresh_header_arrow = 0x7f080038;
        public static final int pull_to_refresh_header_content = 0x7f080033;
        public static final int pull_to_refresh_header_hint_textview = 0x7f080035;
        public static final int pull_to_refresh_header_progressbar = 0x7f080039;
        public static final int pull_to_refresh_header_text = 0x7f080034;
        public static final int pull_to_refresh_header_time = 0x7f080037;
        public static final int pull_to_refresh_last_update_time_text = 0x7f080036;
        public static final int pull_webview = 0x7f08002f;
        public static final int menu_settings = 0x7f080041;
    }
    public static final class layout {
        /** PullToLoadView上拉加载的View **/
        public static final int pull_to_load_footer = 0x7f030010;
        /** PullToRefreshView下拉刷新的View **/
        public static final int pull_to_refresh_header = 0x7f030011;
        /** PullToRefreshView下拉刷新的View的第一种样式 **/
        public static final int pull_to_refresh_header2 = 0x7f030012;
        public static final int pull_refresh_webview = 0x7f03000f;
    }
    public static final class string {
        public static final int app_name = 0x7f090001;
        public static final int picture_image_loading = 0x7f090023;
        public static final int picture_load_image_failed = 0x7f090024;
        public static final int picture_next_album = 0x7f090025;
        public static final int picture_previous_album = 0x7f090026;
        public static final int picture_save_fail = 0x7f090027;
        public static final int picture_save_succeed = 0x7f090028;
        public static final int pull_to_refresh_header_hint_normal = 0x7f09002c;
        public static final int pull_to_refresh_header_hint_normal2 = 0x7f09002d;
        public static final int pull_to_refresh_header_hint_ready = 0x7f09002e;
        public static final int pull_to_refresh_header_hint_loading = 0x7f09002b;
        public static final int pull_to_refresh_header_last_time = 0x7f09002f;
        public static final int pull_to_refresh_footer_hint_ready = 0x7f09002a;
        public static final int pull_to_refresh_no_more_data = 0x7f090031;
        public static final int pull_to_refresh_network_error = 0x7f090030;
        public static final int pull_to_refresh_refreshing_label = 0x7f090032;
        public static final int pushmsg_center_pull_down_text = 0x7f090035;
        public static final int pushmsg_center_pull_down_update_time = 0x7f090036;
        public static final int pushmsg_center_pull_release_text = 0x7f090037;
        public static final int pushmsg_center_pull_up_text = 0x7f090038;
        public static final int xsearch_loading = 0x7f09003e;
        public static final int pushmsg_center_load_more_ongoing_text = 0x7f090033;
        public static final int pushmsg_center_no_more_msg = 0x7f090034;
    }
    public static final class menu {
        public static final int activity_main = 0x7f0b0000;
    }
}
