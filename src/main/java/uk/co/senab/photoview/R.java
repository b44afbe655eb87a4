package uk.co.senab.photoview;

public final class R {
    public static final class anim {
        public static int slide_in_left=0x7f040000;
        public static int slide_in_right=0x7f040001;
        public static int slide_left_out=0x7f040002;
        public static int slide_out_left=0x7f040003;
        public static int slide_out_right=0x7f040004;
        public static int umeng_socialize_fade_in=0x7f040005;
        public static int umeng_socialize_fade_out=0x7f040006;
        public static int umeng_socialize_shareboard_animation_in=0x7f040007;
        public static int umeng_socialize_shareboard_animation_out=0x7f040008;
        public static int umeng_socialize_slide_in_from_bottom=0x7f040009;
        public static int umeng_socialize_slide_out_from_bottom=0x7f04000a;
    }
    public static final class attr {
        public static int behindOffset=0x7f010003;
        public static int behindScrollScale=0x7f010005;
        public static int behindWidth=0x7f010004;
        public static int fadeDegree=0x7f01000b;
        public static int fadeEnabled=0x7f01000a;
        public static int mode=0x7f010000;
        public static int selectorDrawable=0x7f01000d;
        public static int selectorEnabled=0x7f01000c;
        public static int shadowDrawable=0x7f010008;
        public static int shadowWidth=0x7f010009;
        public static int touchModeAbove=0x7f010006;
        public static int touchModeBehind=0x7f010007;
        public static int viewAbove=0x7f010001;
        public static int viewBehind=0x7f010002;
    }
    public static final class color {
        public static int activity_bg_color=0x7f06000e;
        public static int balck=0x7f060012;
        public static int blue=0x7f060014;
        public static int detail_divider_day=0x7f060010;
        public static int detail_title_bg=0x7f060018;
        public static int dialog_blue_text=0x7f060020;
        public static int gary=0x7f060013;
        public static int hint_bule=0x7f06001f;
        public static int image_title_bg=0x7f06001b;
        public static int item_title=0x7f06002f;
        public static int left_drawer_item_bg_normal=0x7f060000;
        public static int list_item_text_gary=0x7f06001d;
        public static int navigation_bg=0x7f060015;
        public static int orange=0x7f06001e;
        public static int red=0x7f060017;
        public static int scroll_text_color=0x7f060030;
        public static int seach_item_titel_text_color=0x7f06001c;
        public static int skybule=0x7f06001a;
        public static int subscribe_bg=0x7f060001;
        public static int subscribe_item_disabled_bg=0x7f060008;
        public static int subscribe_item_disabled_stroke=0x7f060007;
        public static int subscribe_item_drag_bg=0x7f060004;
        public static int subscribe_item_drag_stroke=0x7f060003;
        public static int subscribe_item_normal_bg=0x7f06000c;
        public static int subscribe_item_normal_stroke=0x7f06000b;
        public static int subscribe_item_pressed_bg=0x7f06000a;
        public static int subscribe_item_pressed_stroke=0x7f060009;
        public static int subscribe_item_selected_bg=0x7f060006;
        public static int subscribe_item_selected_stroke=0x7f060005;
        public static int subscribe_item_text_color=0x7f060031;
        public static int subscribe_seperate_line=0x7f06000d;
        public static int tb_munion_item_force=0x7f060021;
        public static int title_gray_color=0x7f060011;
        public static int toolbar_bg=0x7f06000f;
        public static int tool_praise_count_color=0x7f060019;
        public static int transparent=0x7f060002;
        public static int umeng_socialize_color_group=0x7f060023;
        public static int umeng_socialize_comments_bg=0x7f060022;
        public static int umeng_socialize_divider=0x7f060026;
        public static int umeng_socialize_edit_bg=0x7f06002d;
        public static int umeng_socialize_grid_divider_line=0x7f06002e;
        public static int umeng_socialize_list_item_bgcolor=0x7f060025;
        public static int umeng_socialize_list_item_textcolor=0x7f060024;
        public static int umeng_socialize_text_friends_list=0x7f060029;
        public static int umeng_socialize_text_share_content=0x7f06002a;
        public static int umeng_socialize_text_time=0x7f060027;
        public static int umeng_socialize_text_title=0x7f060028;
        public static int umeng_socialize_text_ucenter=0x7f06002c;
        public static int umeng_socialize_ucenter_bg=0x7f06002b;
        public static int while_color=0x7f060016;
    }
    public static final class dimen {
        public static int alphabet_size=0x7f080007;
        public static int fifteen=0x7f080006;
        public static int nine=0x7f080005;
        public static int shadow_width=0x7f080000;
        public static int slidingmenu_offset=0x7f080001;
        public static int ten=0x7f080003;
        public static int title_bar_height=0x7f080002;
        public static int twenty=0x7f080004;
        public static int umeng_socialize_pad_window_height=0x7f080008;
        public static int umeng_socialize_pad_window_width=0x7f080009;
    }
    public static final class drawable {
        public static int about_us_logo=0x7f020000;
        public static int arrows_down=0x7f020001;
        public static int arrows_left=0x7f020002;
        public static int arrows_left_white=0x7f020003;
        public static int cancel_collect_btn=0x7f020004;
        public static int channel_add=0x7f020005;
        public static int channel_complete_btn_bg=0x7f020006;
        public static int channel_item_textcolor=0x7f020007;
        public static int channel_remove=0x7f020008;
        public static int clean_btn=0x7f020009;
        public static int clean_btn_2=0x7f02000a;
        public static int collect=0x7f02000b;
        public static int collect_succeed=0x7f02000c;
        public static int do_common=0x7f02000d;
        public static int download_btn=0x7f02000e;
        public static int download_image=0x7f02000f;
        public static int downloag_leftbtn=0x7f020010;
        public static int hot_image=0x7f020011;
        public static int huawei_one=0x7f020012;
        public static int huawei_two=0x7f020013;
        public static int ic_launcher=0x7f020014;
        public static int icon=0x7f020015;
        public static int icon_name=0x7f020016;
        public static int jian_image=0x7f020017;
        public static int left_page_about=0x7f020018;
        public static int left_page_btnbg=0x7f020019;
        public static int left_page_collect=0x7f02001a;
        public static int left_page_feedback=0x7f02001b;
        public static int left_page_logo=0x7f02001c;
        public static int left_page_setting=0x7f02001d;
        public static int logo=0x7f02001e;
        public static int logo_gray=0x7f02001f;
        public static int manage_btn_bg=0x7f020020;
        public static int navigation_bg=0x7f020021;
        public static int news_item_title_textcolor=0x7f020022;
        public static int no_search_data=0x7f020023;
        public static int not_collect_bg=0x7f020024;
        public static int other_channel_item=0x7f020025;
        public static int praise=0x7f020026;
        public static int praise_pressed=0x7f020027;
        public static int radio_buttong_bg=0x7f020028;
        public static int refresh_pro_bg=0x7f020029;
        public static int refresh_progressbar_bg=0x7f02002a;
        public static int search_box_bg=0x7f02002b;
        public static int search_btn=0x7f02002c;
        public static int search_btn_2=0x7f02002d;
        public static int shadow=0x7f02002e;
        public static int show_more=0x7f02002f;
        public static int subscribe_item_bg=0x7f020030;
        public static int tb_munion_icon=0x7f020031;
        public static int tb_munion_item_selector=0x7f020032;
        public static int timeline_image_loading=0x7f020033;
        public static int tool_bar_bg=0x7f020034;
        public static int transmit=0x7f020035;
        public static int umeng_common_gradient_green=0x7f020036;
        public static int umeng_common_gradient_orange=0x7f020037;
        public static int umeng_common_gradient_red=0x7f020038;
        public static int umeng_socialize_action_back=0x7f020039;
        public static int umeng_socialize_action_back_normal=0x7f02003a;
        public static int umeng_socialize_action_back_selected=0x7f02003b;
        public static int umeng_socialize_at_button=0x7f02003c;
        public static int umeng_socialize_at_normal=0x7f02003d;
        public static int umeng_socialize_at_selected=0x7f02003e;
        public static int umeng_socialize_bind_bg=0x7f02003f;
        public static int umeng_socialize_button_blue=0x7f020040;
        public static int umeng_socialize_button_grey=0x7f020041;
        public static int umeng_socialize_button_grey_blue=0x7f020042;
        public static int umeng_socialize_button_login=0x7f020043;
        public static int umeng_socialize_button_login_normal=0x7f020044;
        public static int umeng_socialize_button_login_pressed=0x7f020045;
        public static int umeng_socialize_button_red=0x7f020046;
        public static int umeng_socialize_button_red_blue=0x7f020047;
        public static int umeng_socialize_button_white=0x7f020048;
        public static int umeng_socialize_button_white_blue=0x7f020049;
        public static int umeng_socialize_default_avatar=0x7f02004a;
        public static int umeng_socialize_douban_off=0x7f02004b;
        public static int umeng_socialize_douban_on=0x7f02004c;
        public static int umeng_socialize_facebook=0x7f02004d;
        public static int umeng_socialize_fetch_image=0x7f02004e;
        public static int umeng_socialize_follow_check=0x7f02004f;
        public static int umeng_socialize_follow_off=0x7f020050;
        public static int umeng_socialize_follow_on=0x7f020051;
        public static int umeng_socialize_google=0x7f020052;
        public static int umeng_socialize_light_bar_bg=0x7f020053;
        public static int umeng_socialize_light_bar_bg_pad=0x7f020054;
        public static int umeng_socialize_location_ic=0x7f020055;
        public static int umeng_socialize_location_off=0x7f020056;
        public static int umeng_socialize_location_on=0x7f020057;
        public static int umeng_socialize_nav_bar_bg=0x7f020058;
        public static int umeng_socialize_nav_bar_bg_pad=0x7f020059;
        public static int umeng_socialize_oauth_check=0x7f02005a;
        public static int umeng_socialize_oauth_check_off=0x7f02005b;
        public static int umeng_socialize_oauth_check_on=0x7f02005c;
        public static int umeng_socialize_qq_off=0x7f02005d;
        public static int umeng_socialize_qq_on=0x7f02005e;
        public static int umeng_socialize_qzone_off=0x7f02005f;
        public static int umeng_socialize_qzone_on=0x7f020060;
        public static int umeng_socialize_refersh=0x7f020061;
        public static int umeng_socialize_renren_off=0x7f020062;
        public static int umeng_socialize_renren_on=0x7f020063;
        public static int umeng_socialize_search_icon=0x7f020064;
        public static int umeng_socialize_shape_solid_black=0x7f020065;
        public static int umeng_socialize_shape_solid_grey=0x7f020066;
        public static int umeng_socialize_share_music=0x7f020067;
        public static int umeng_socialize_share_pic=0x7f020068;
        public static int umeng_socialize_share_to_button=0x7f020069;
        public static int umeng_socialize_share_transparent_corner=0x7f02006a;
        public static int umeng_socialize_share_video=0x7f02006b;
        public static int umeng_socialize_shareboard_item_background=0x7f02006c;
        public static int umeng_socialize_sidebar_normal=0x7f02006d;
        public static int umeng_socialize_sidebar_selected=0x7f02006e;
        public static int umeng_socialize_sidebar_selector=0x7f02006f;
        public static int umeng_socialize_sina_off=0x7f020070;
        public static int umeng_socialize_sina_on=0x7f020071;
        public static int umeng_socialize_title_back_bt=0x7f020072;
        public static int umeng_socialize_title_back_bt_normal=0x7f020073;
        public static int umeng_socialize_title_back_bt_selected=0x7f020074;
        public static int umeng_socialize_title_right_bt=0x7f020075;
        public static int umeng_socialize_title_right_bt_normal=0x7f020076;
        public static int umeng_socialize_title_right_bt_selected=0x7f020077;
        public static int umeng_socialize_title_tab_button_left=0x7f020078;
        public static int umeng_socialize_title_tab_button_right=0x7f020079;
        public static int umeng_socialize_title_tab_left_normal=0x7f02007a;
        public static int umeng_socialize_title_tab_left_pressed=0x7f02007b;
        public static int umeng_socialize_title_tab_right_normal=0x7f02007c;
        public static int umeng_socialize_title_tab_right_pressed=0x7f02007d;
        public static int umeng_socialize_twitter=0x7f02007e;
        public static int umeng_socialize_tx_off=0x7f02007f;
        public static int umeng_socialize_tx_on=0x7f020080;
        public static int umeng_socialize_wechat=0x7f020081;
        public static int umeng_socialize_wechat_gray=0x7f020082;
        public static int umeng_socialize_window_shadow_pad=0x7f020083;
        public static int umeng_socialize_wxcircle=0x7f020084;
        public static int umeng_socialize_wxcircle_gray=0x7f020085;
        public static int umeng_socialize_x_button=0x7f020086;
        public static int umeng_update_btn_check_off_focused_holo_light=0x7f020087;
        public static int umeng_update_btn_check_off_holo_light=0x7f020088;
        public static int umeng_update_btn_check_off_pressed_holo_light=0x7f020089;
        public static int umeng_update_btn_check_on_focused_holo_light=0x7f02008a;
        public static int umeng_update_btn_check_on_holo_light=0x7f02008b;
        public static int umeng_update_btn_check_on_pressed_holo_light=0x7f02008c;
        public static int umeng_update_button_cancel_bg_focused=0x7f02008d;
        public static int umeng_update_button_cancel_bg_normal=0x7f02008e;
        public static int umeng_update_button_cancel_bg_selector=0x7f02008f;
        public static int umeng_update_button_cancel_bg_tap=0x7f020090;
        public static int umeng_update_button_check_selector=0x7f020091;
        public static int umeng_update_button_close_bg_selector=0x7f020092;
        public static int umeng_update_button_ok_bg_focused=0x7f020093;
        public static int umeng_update_button_ok_bg_normal=0x7f020094;
        public static int umeng_update_button_ok_bg_selector=0x7f020095;
        public static int umeng_update_button_ok_bg_tap=0x7f020096;
        public static int umeng_update_close_bg_normal=0x7f020097;
        public static int umeng_update_close_bg_tap=0x7f020098;
        public static int umeng_update_dialog_bg=0x7f020099;
        public static int umeng_update_title_bg=0x7f02009a;
        public static int umeng_update_wifi_disable=0x7f02009b;
        public static int updata_btn_bg=0x7f02009c;
        public static int user_button=0x7f02009d;
        public static int welcome_bg=0x7f02009e;
        public static int welcome_image=0x7f02009f;
        public static int welcome_title=0x7f0200a0;
        public static int xlistview_arrow=0x7f0200a1;
    }
    public static final class id {
        public static int Add_scroll=0x7f050047;
        public static int about_text=0x7f050007;
        public static int about_us_btn=0x7f050026;
        public static int action_collect=0x7f0500d4;
        public static int action_praise=0x7f0500d2;
        public static int action_transmit=0x7f0500d3;
        public static int ad_image=0x7f050061;
        public static int add_button=0x7f05000b;
        public static int add_button_layout=0x7f05000a;
        public static int all_channel_gridView=0x7f05000c;
        public static int all_channel_main_layout=0x7f050009;
        public static int buttom_logo=0x7f050006;
        public static int cache_size_text=0x7f05005f;
        public static int category_line=0x7f05003d;
        public static int channel_chage_finish_btn=0x7f05004b;
        public static int channel_item_add_image=0x7f05000f;
        public static int channel_item_text=0x7f05000e;
        public static int check_version_update=0x7f05005b;
        public static int clean_allBtn=0x7f050052;
        public static int clean_cache_btn=0x7f05005e;
        public static int clean_edit=0x7f050055;
        public static int collect_btn=0x7f050024;
        public static int collect_listview=0x7f050013;
        public static int details_web_view=0x7f05001a;
        public static int download_image=0x7f050021;
        public static int download_image_btn=0x7f05001d;
        public static int full_image=0x7f05001f;
        public static int fullscreen=0x7f050003;
        public static int header=0x7f050095;
        public static int hint_button=0x7f0500c5;
        public static int hint_button_text=0x7f0500c6;
        public static int hint_cancel_btn=0x7f0500c8;
        public static int hint_context=0x7f0500c4;
        public static int hint_text=0x7f050012;
        public static int hint_title=0x7f0500c3;
        public static int hint_update_frame=0x7f0500c2;
        public static int historyText=0x7f05004f;
        public static int history_delete=0x7f050050;
        public static int history_list=0x7f050051;
        public static int hot_image=0x7f050034;
        public static int html_progressbar=0x7f050019;
        public static int huawei_guide_item=0x7f050022;
        public static int image_view_page=0x7f05001e;
        public static int info_Layout=0x7f050033;
        public static int interval_view=0x7f0500c7;
        public static int item_layout=0x7f05002a;
        public static int left=0x7f050001;
        public static int left_page_i=0x7f050027;
        public static int left_page_set=0x7f050029;
        public static int left_page_start=0x7f050025;
        public static int listView=0x7f050087;
        public static int list_RelativeLayout=0x7f050057;
        public static int list_item_LinearLayout=0x7f05002b;
        public static int list_item_delete=0x7f05002c;
        public static int list_item_title_layout=0x7f050031;
        public static int list_title_layout=0x7f050030;
        public static int load_more=0x7f050008;
        public static int loading=0x7f050065;
        public static int logo_name=0x7f050005;
        public static int main_context=0x7f05003e;
        public static int main_head_layout=0x7f05003f;
        public static int main_head_title_logo=0x7f050042;
        public static int main_head_title_text=0x7f050043;
        public static int main_left_top_btn=0x7f050045;
        public static int manage_channel_btn=0x7f05000d;
        public static int margin=0x7f050004;
        public static int menuLinearLayout=0x7f050048;
        public static int navigation_layout=0x7f050040;
        public static int new_local=0x7f050035;
        public static int newsListView=0x7f05004e;
        public static int news_time=0x7f050036;
        public static int not_collect_image=0x7f050014;
        public static int not_date_image=0x7f050059;
        public static int other_grid_view=0x7f05004d;
        public static int page_list=0x7f050010;
        public static int page_num=0x7f05001c;
        public static int praise_count=0x7f05006d;
        public static int praise_image=0x7f05006c;
        public static int progress=0x7f050020;
        public static int progress_bar_parent=0x7f0500a0;
        public static int progress_frame=0x7f050063;
        public static int progress_layout=0x7f050018;
        public static int promoter_frame=0x7f050062;
        public static int push_seekBar=0x7f05005a;
        public static int refresh_foot_pro=0x7f050038;
        public static int refresh_foot_text=0x7f050039;
        public static int refresh_foot_view=0x7f050037;
        public static int refresh_head_pro=0x7f05003b;
        public static int refresh_head_text=0x7f05003c;
        public static int refresh_head_view=0x7f05003a;
        public static int right=0x7f050002;
        public static int right_image=0x7f05002e;
        public static int rl_column=0x7f050046;
        public static int search_btn=0x7f050044;
        public static int search_edit=0x7f050054;
        public static int search_history_page=0x7f050058;
        public static int search_layout=0x7f050053;
        public static int search_listView=0x7f050056;
        public static int search_text=0x7f050086;
        public static int section=0x7f050084;
        public static int selected_view=0x7f050000;
        public static int setting_btn=0x7f050028;
        public static int shade_left=0x7f050049;
        public static int shade_right=0x7f05004a;
        public static int slideBar=0x7f050088;
        public static int slidingmenumain=0x7f050060;
        public static int status_msg=0x7f050064;
        public static int time_load_image=0x7f05002f;
        public static int title=0x7f05001b;
        public static int title_image=0x7f050041;
        public static int title_tar=0x7f050015;
        public static int title_tar_RelativeLayout=0x7f050066;
        public static int title_tar_text=0x7f050067;
        public static int title_textView=0x7f050032;
        public static int toast_layout=0x7f050011;
        public static int tool_bar=0x7f050017;
        public static int tool_bar_collect_btn=0x7f050068;
        public static int tool_bar_collect_image=0x7f050069;
        public static int tool_bar_layout=0x7f050016;
        public static int tool_bar_praise_btn=0x7f05006b;
        public static int tool_bar_transmit_btn=0x7f05006a;
        public static int toplayout=0x7f05002d;
        public static int umeng_common_icon_view=0x7f05007c;
        public static int umeng_common_notification=0x7f050080;
        public static int umeng_common_notification_controller=0x7f05007d;
        public static int umeng_common_progress_bar=0x7f050083;
        public static int umeng_common_progress_text=0x7f050082;
        public static int umeng_common_rich_notification_cancel=0x7f05007f;
        public static int umeng_common_rich_notification_continue=0x7f05007e;
        public static int umeng_common_title=0x7f050081;
        public static int umeng_socialize_alert_body=0x7f05008b;
        public static int umeng_socialize_alert_button=0x7f05008d;
        public static int umeng_socialize_alert_footer=0x7f05008c;
        public static int umeng_socialize_avatar_imv=0x7f050073;
        public static int umeng_socialize_bind_cancel=0x7f050094;
        public static int umeng_socialize_bind_douban=0x7f050092;
        public static int umeng_socialize_bind_no_tip=0x7f050093;
        public static int umeng_socialize_bind_qzone=0x7f05008e;
        public static int umeng_socialize_bind_renren=0x7f050091;
        public static int umeng_socialize_bind_sina=0x7f050090;
        public static int umeng_socialize_bind_tel=0x7f05008f;
        public static int umeng_socialize_first_area=0x7f050098;
        public static int umeng_socialize_first_area_title=0x7f050097;
        public static int umeng_socialize_follow=0x7f05009d;
        public static int umeng_socialize_follow_check=0x7f05009e;
        public static int umeng_socialize_follow_layout=0x7f0500a4;
        public static int umeng_socialize_full_alert_dialog_divider=0x7f05009b;
        public static int umeng_socialize_full_alert_dialog_item_icon=0x7f050075;
        public static int umeng_socialize_full_alert_dialog_item_status=0x7f050077;
        public static int umeng_socialize_full_alert_dialog_item_text=0x7f050076;
        public static int umeng_socialize_line_serach=0x7f050085;
        public static int umeng_socialize_list_fds=0x7f050070;
        public static int umeng_socialize_list_fds_root=0x7f050072;
        public static int umeng_socialize_list_progress=0x7f050071;
        public static int umeng_socialize_list_recently_fds_root=0x7f05006f;
        public static int umeng_socialize_location_ic=0x7f0500a6;
        public static int umeng_socialize_location_progressbar=0x7f0500a7;
        public static int umeng_socialize_platforms_lv=0x7f05007a;
        public static int umeng_socialize_platforms_lv_second=0x7f05007b;
        public static int umeng_socialize_post_fetch_image=0x7f0500ae;
        public static int umeng_socialize_progress=0x7f050089;
        public static int umeng_socialize_second_area=0x7f05009a;
        public static int umeng_socialize_second_area_title=0x7f050099;
        public static int umeng_socialize_share_at=0x7f0500a8;
        public static int umeng_socialize_share_bottom_area=0x7f0500a3;
        public static int umeng_socialize_share_edittext=0x7f0500ac;
        public static int umeng_socialize_share_info=0x7f050079;
        public static int umeng_socialize_share_location=0x7f0500a5;
        public static int umeng_socialize_share_previewImg=0x7f0500a9;
        public static int umeng_socialize_share_previewImg_progressbar=0x7f0500ab;
        public static int umeng_socialize_share_previewImg_remove=0x7f0500aa;
        public static int umeng_socialize_share_root=0x7f0500a1;
        public static int umeng_socialize_share_titlebar=0x7f0500a2;
        public static int umeng_socialize_share_word_num=0x7f0500ad;
        public static int umeng_socialize_shareboard_image=0x7f0500af;
        public static int umeng_socialize_shareboard_pltform_name=0x7f0500b0;
        public static int umeng_socialize_spinner_img=0x7f0500b1;
        public static int umeng_socialize_spinner_txt=0x7f0500b2;
        public static int umeng_socialize_switcher=0x7f05006e;
        public static int umeng_socialize_text_view=0x7f050074;
        public static int umeng_socialize_tipinfo=0x7f05008a;
        public static int umeng_socialize_title=0x7f050078;
        public static int umeng_socialize_title_bar_leftBt=0x7f0500b3;
        public static int umeng_socialize_title_bar_middleTv=0x7f0500b4;
        public static int umeng_socialize_title_bar_middle_tab=0x7f0500b5;
        public static int umeng_socialize_title_bar_rightBt=0x7f0500b8;
        public static int umeng_socialize_title_bar_rightBt_progress=0x7f0500b9;
        public static int umeng_socialize_title_middle_left=0x7f0500b6;
        public static int umeng_socialize_title_middle_right=0x7f0500b7;
        public static int umeng_socialize_titlebar=0x7f05009c;
        public static int umeng_update_content=0x7f0500bd;
        public static int umeng_update_frame=0x7f0500ba;
        public static int umeng_update_id_cancel=0x7f0500c0;
        public static int umeng_update_id_check=0x7f0500be;
        public static int umeng_update_id_close=0x7f0500bc;
        public static int umeng_update_id_ignore=0x7f0500c1;
        public static int umeng_update_id_ok=0x7f0500bf;
        public static int umeng_update_wifi_indicator=0x7f0500bb;
        public static int umeng_xp_ScrollView=0x7f050096;
        public static int update_arrows_image=0x7f05005d;
        public static int user_grid_view=0x7f05004c;
        public static int version=0x7f05005c;
        public static int viewPage=0x7f050023;
        public static int webView=0x7f05009f;
        public static int xlistview_footer_content=0x7f0500c9;
        public static int xlistview_footer_hint_textview=0x7f0500cb;
        public static int xlistview_footer_progressbar=0x7f0500ca;
        public static int xlistview_header_arrow=0x7f0500d0;
        public static int xlistview_header_content=0x7f0500cc;
        public static int xlistview_header_hint_textview=0x7f0500ce;
        public static int xlistview_header_progressbar=0x7f0500d1;
        public static int xlistview_header_text=0x7f0500cd;
        public static int xlistview_header_time=0x7f0500cf;
    }
    public static final class integer {
        public static int abc_max_action_buttons=0x7f090000;
        public static int config_slideAnimTime=0x7f090001;
    }
    public static final class layout {
        public static int about_page=0x7f030000;
        public static int all_channel=0x7f030001;
        public static int all_channel_item=0x7f030002;
        public static int channel_item=0x7f030003;
        public static int channel_page=0x7f030004;
        public static int collect_page=0x7f030005;
        public static int details=0x7f030006;
        public static int details_image_show=0x7f030007;
        public static int details_image_show_item=0x7f030008;
        public static int huawei_guide_item=0x7f030009;
        public static int huawei_guide_pager=0x7f03000a;
        public static int left_layout_fragment=0x7f03000b;
        public static int list_item=0x7f03000c;
        public static int list_refresh_foot=0x7f03000d;
        public static int list_refresh_head=0x7f03000e;
        public static int main=0x7f03000f;
        public static int main_head=0x7f030010;
        public static int manage_channel=0x7f030011;
        public static int news_fragment=0x7f030012;
        public static int search_history_list_item=0x7f030013;
        public static int search_history_page=0x7f030014;
        public static int search_page=0x7f030015;
        public static int setting_page=0x7f030016;
        public static int slidingmenumain=0x7f030017;
        public static int tb_munion_aditem=0x7f030018;
        public static int tb_munion_adview=0x7f030019;
        public static int title_tar=0x7f03001a;
        public static int toast_hint=0x7f03001b;
        public static int tool_bar=0x7f03001c;
        public static int umeng_bak_at_list=0x7f03001d;
        public static int umeng_bak_at_list_item=0x7f03001e;
        public static int umeng_bak_platform_item_simple=0x7f03001f;
        public static int umeng_bak_platform_selector_dialog=0x7f030020;
        public static int umeng_common_download_notification=0x7f030021;
        public static int umeng_socialize_at_item=0x7f030022;
        public static int umeng_socialize_at_overlay=0x7f030023;
        public static int umeng_socialize_at_view=0x7f030024;
        public static int umeng_socialize_base_alert_dialog=0x7f030025;
        public static int umeng_socialize_base_alert_dialog_button=0x7f030026;
        public static int umeng_socialize_bind_select_dialog=0x7f030027;
        public static int umeng_socialize_composer_header=0x7f030028;
        public static int umeng_socialize_failed_load_page=0x7f030029;
        public static int umeng_socialize_full_alert_dialog=0x7f03002a;
        public static int umeng_socialize_full_alert_dialog_item=0x7f03002b;
        public static int umeng_socialize_full_curtain=0x7f03002c;
        public static int umeng_socialize_oauth_dialog=0x7f03002d;
        public static int umeng_socialize_post_share=0x7f03002e;
        public static int umeng_socialize_shareboard_item=0x7f03002f;
        public static int umeng_socialize_simple_spinner_item=0x7f030030;
        public static int umeng_socialize_titile_bar=0x7f030031;
        public static int umeng_update_dialog=0x7f030032;
        public static int update_hint=0x7f030033;
        public static int welcome_page=0x7f030034;
        public static int xlistview_footer=0x7f030035;
        public static int xlistview_header=0x7f030036;
    }
    public static final class menu {
        public static int menu=0x7f0b0000;
    }
    public static final class string {
        public static int UMAppUpdate=0x7f07007c;
        public static int UMBreak_Network=0x7f070074;
        public static int UMDialog_InstallAPK=0x7f070080;
        public static int UMGprsCondition=0x7f07007a;
        public static int UMIgnore=0x7f07007e;
        public static int UMNewVersion=0x7f070076;
        public static int UMNotNow=0x7f07007d;
        public static int UMTargetSize=0x7f070079;
        public static int UMToast_IsUpdating=0x7f07007f;
        public static int UMUpdateCheck=0x7f070081;
        public static int UMUpdateContent=0x7f070077;
        public static int UMUpdateNow=0x7f07007b;
        public static int UMUpdateSize=0x7f070078;
        public static int UMUpdateTitle=0x7f070075;
        public static int about_us=0x7f070005;
        public static int about_us_text=0x7f070027;
        public static int about_us_text_all=0x7f070028;
        public static int app_name=0x7f070001;
        public static int cancel=0x7f070015;
        public static int cancel_collect=0x7f070011;
        public static int cannel_focus=0x7f07000f;
        public static int clean_cache_hint_text=0x7f070025;
        public static int clean_cache_text=0x7f070020;
        public static int clean_search_history=0x7f070013;
        public static int collect_successful=0x7f070010;
        public static int com_crashlytics_android_build_id=0x7f070000;
        public static int current_version=0x7f070016;
        public static int delete=0x7f070003;
        public static int edit=0x7f070002;
        public static int exit_app_hint=0x7f07001b;
        public static int exit_cancel=0x7f07001f;
        public static int exit_sure=0x7f07001e;
        public static int finish=0x7f070004;
        public static int focus_on=0x7f07000e;
        public static int hint=0x7f070017;
        public static int hours_ago=0x7f070023;
        public static int just=0x7f070022;
        public static int minutes_ago=0x7f070024;
        public static int my_collect=0x7f070007;
        public static int no_update=0x7f070019;
        public static int pull_to_refresh_pull_label=0x7f070039;
        public static int pull_to_refresh_refreshing_label=0x7f07003b;
        public static int pull_to_refresh_release_label=0x7f07003a;
        public static int pull_to_refresh_tap_label=0x7f07003c;
        public static int refresh_text=0x7f07001c;
        public static int refresh_text1=0x7f07001d;
        public static int search=0x7f070012;
        public static int search_hint_text=0x7f070014;
        public static int setting=0x7f070006;
        public static int share_title=0x7f070026;
        public static int sure=0x7f07001a;
        public static int tb_munion_tip_download_prefix=0x7f070029;
        public static int umeng_common_action_cancel=0x7f07002e;
        public static int umeng_common_action_continue=0x7f07002d;
        public static int umeng_common_action_info_exist=0x7f07002a;
        public static int umeng_common_action_pause=0x7f07002c;
        public static int umeng_common_download_failed=0x7f070034;
        public static int umeng_common_download_finish=0x7f070035;
        public static int umeng_common_download_notification_prefix=0x7f07002f;
        public static int umeng_common_icon=0x7f070038;
        public static int umeng_common_info_interrupt=0x7f07002b;
        public static int umeng_common_network_break_alert=0x7f070033;
        public static int umeng_common_patch_finish=0x7f070036;
        public static int umeng_common_pause_notification_prefix=0x7f070030;
        public static int umeng_common_silent_download_finish=0x7f070037;
        public static int umeng_common_start_download_notification=0x7f070031;
        public static int umeng_common_start_patch_notification=0x7f070032;
        public static int umeng_example_home_btn_plus=0x7f07006d;
        public static int umeng_socialize_back=0x7f070040;
        public static int umeng_socialize_cancel_btn_str=0x7f070070;
        public static int umeng_socialize_comment=0x7f07003e;
        public static int umeng_socialize_comment_detail=0x7f07003f;
        public static int umeng_socialize_content_hint=0x7f07006f;
        public static int umeng_socialize_friends=0x7f070042;
        public static int umeng_socialize_img_des=0x7f070072;
        public static int umeng_socialize_login=0x7f07004d;
        public static int umeng_socialize_login_qq=0x7f07004c;
        public static int umeng_socialize_msg_hor=0x7f070048;
        public static int umeng_socialize_msg_min=0x7f070047;
        public static int umeng_socialize_msg_sec=0x7f070046;
        public static int umeng_socialize_near_At=0x7f070041;
        public static int umeng_socialize_network_break_alert=0x7f07003d;
        public static int umeng_socialize_send=0x7f070043;
        public static int umeng_socialize_send_btn_str=0x7f070071;
        public static int umeng_socialize_share=0x7f070073;
        public static int umeng_socialize_share_content=0x7f07004b;
        public static int umeng_socialize_text_add_custom_platform=0x7f07006c;
        public static int umeng_socialize_text_authorize=0x7f07004f;
        public static int umeng_socialize_text_choose_account=0x7f07004e;
        public static int umeng_socialize_text_comment_hint=0x7f070053;
        public static int umeng_socialize_text_douban_key=0x7f070069;
        public static int umeng_socialize_text_friend_list=0x7f070054;
        public static int umeng_socialize_text_loading_message=0x7f070063;
        public static int umeng_socialize_text_login_fail=0x7f070052;
        public static int umeng_socialize_text_qq_key=0x7f070066;
        public static int umeng_socialize_text_qq_zone_key=0x7f070067;
        public static int umeng_socialize_text_renren_key=0x7f070068;
        public static int umeng_socialize_text_sina_key=0x7f070065;
        public static int umeng_socialize_text_tencent_key=0x7f070064;
        public static int umeng_socialize_text_tencent_no_connection=0x7f070056;
        public static int umeng_socialize_text_tencent_no_install=0x7f070059;
        public static int umeng_socialize_text_tencent_oauth_login_fail=0x7f070057;
        public static int umeng_socialize_text_tencent_version_no_match=0x7f070058;
        public static int umeng_socialize_text_ucenter=0x7f070051;
        public static int umeng_socialize_text_unauthorize=0x7f070050;
        public static int umeng_socialize_text_visitor=0x7f070055;
        public static int umeng_socialize_text_waitting=0x7f07005a;
        public static int umeng_socialize_text_waitting_message=0x7f070062;
        public static int umeng_socialize_text_waitting_qq=0x7f07005f;
        public static int umeng_socialize_text_waitting_qzone=0x7f070060;
        public static int umeng_socialize_text_waitting_redirect=0x7f070061;
        public static int umeng_socialize_text_waitting_share=0x7f07006e;
        public static int umeng_socialize_text_waitting_weixin=0x7f07005b;
        public static int umeng_socialize_text_waitting_weixin_circle=0x7f07005c;
        public static int umeng_socialize_text_waitting_yixin=0x7f07005d;
        public static int umeng_socialize_text_waitting_yixin_circle=0x7f07005e;
        public static int umeng_socialize_text_weixin_circle_key=0x7f07006b;
        public static int umeng_socialize_text_weixin_key=0x7f07006a;
        public static int umeng_socialize_tip_blacklist=0x7f070044;
        public static int umeng_socialize_tip_loginfailed=0x7f070045;
        public static int umeng_socialize_ucenter_login_title_guide=0x7f070049;
        public static int umeng_socialize_ucenter_login_title_platform=0x7f07004a;
        public static int update_hint_text=0x7f070018;
        public static int xlistview_footer_hint_normal=0x7f07000c;
        public static int xlistview_footer_hint_ready=0x7f07000d;
        public static int xlistview_header_hint_loading=0x7f07000a;
        public static int xlistview_header_hint_normal=0x7f070008;
        public static int xlistview_header_hint_ready=0x7f070009;
        public static int xlistview_header_last_time=0x7f07000b;
        public static int yesterday=0x7f070021;
    }
    public static final class style {
        public static int Theme_UMDefault=0x7f0a0012;
        public static int Theme_UMDialog=0x7f0a0011;
        public static int back_view=0x7f0a0002;
        public static int hintDialog=0x7f0a0007;
        public static int item_title=0x7f0a0000;
        public static int my_actionbar_style=0x7f0a0006;
        public static int subscribe_seperate_line=0x7f0a0003;
        public static int theme_notitle=0x7f0a0004;
        public static int theme_tilte_bar=0x7f0a0005;
        public static int title_bar_style=0x7f0a0001;
        public static int umeng_socialize_action_bar_item_im=0x7f0a000a;
        public static int umeng_socialize_action_bar_item_tv=0x7f0a000b;
        public static int umeng_socialize_action_bar_itemlayout=0x7f0a0009;
        public static int umeng_socialize_dialog_anim_fade=0x7f0a000f;
        public static int umeng_socialize_dialog_animations=0x7f0a000e;
        public static int umeng_socialize_divider=0x7f0a0013;
        public static int umeng_socialize_edit_padding=0x7f0a0015;
        public static int umeng_socialize_list_item=0x7f0a0014;
        public static int umeng_socialize_popup_dialog=0x7f0a000d;
        public static int umeng_socialize_popup_dialog_anim=0x7f0a000c;
        public static int umeng_socialize_shareboard_animation=0x7f0a0010;
        public static int updata_btn_style=0x7f0a0008;
    }
    public static final class styleable {
        /** Attributes that can be used with a SlidingMenu.
           @see #SlidingMenu_behindOffset
           @see #SlidingMenu_behindScrollScale
           @see #SlidingMenu_behindWidth
           @see #SlidingMenu_fadeDegree
           @see #SlidingMenu_fadeEnabled
           @see #SlidingMenu_mode
           @see #SlidingMenu_selectorDrawable
           @see #SlidingMenu_selectorEnabled
           @see #SlidingMenu_shadowDrawable
           @see #SlidingMenu_shadowWidth
           @see #SlidingMenu_touchModeAbove
           @see #SlidingMenu_touchModeBehind
           @see #SlidingMenu_viewAbove
           @see #SlidingMenu_viewBehind
         */
        public static final int[] SlidingMenu = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the attribute value can be found.
          @see #SlidingMenu
        */
        public static int SlidingMenu_behindOffset = 3;
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the attribute value can be found.
          @see #SlidingMenu
        */
        public static int SlidingMenu_behindScrollScale = 5;
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the attribute value can be found.
          @see #SlidingMenu
        */
        public static int SlidingMenu_behindWidth = 4;
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the attribute value can be found.
          @see #SlidingMenu
        */
        public static int SlidingMenu_fadeDegree = 11;
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the attribute value can be found.
          @see #SlidingMenu
        */
        public static int SlidingMenu_fadeEnabled = 10;
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the attribute value can be found.
          @see #SlidingMenu
        */
        public static int SlidingMenu_mode = 0;
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the attribute value can be found.
          @see #SlidingMenu
        */
        public static int SlidingMenu_selectorDrawable = 13;
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the attribute value can be found.
          @see #SlidingMenu
        */
        public static int SlidingMenu_selectorEnabled = 12;
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the attribute value can be found.
          @see #SlidingMenu
        */
        public static int SlidingMenu_shadowDrawable = 8;
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the attribute value can be found.
          @see #SlidingMenu
        */
        public static int SlidingMenu_shadowWidth = 9;
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the attribute value can be found.
          @see #SlidingMenu
        */
        public static int SlidingMenu_touchModeAbove = 6;
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the attribute value can be found.
          @see #SlidingMenu
        */
        public static int SlidingMenu_touchModeBehind = 7;
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the attribute value can be found.
          @see #SlidingMenu
        */
        public static int SlidingMenu_viewAbove = 1;
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the attribute value can be found.
          @see #SlidingMenu
        */
        public static int SlidingMenu_viewBehind = 2;
    };
}
