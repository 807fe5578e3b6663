package cn.lanvadex.ly;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int anythink_color_40000000 = 0x7f060084;

    public static final int anythink_color_73000000 = 0x7f060085;

    public static final int anythink_color_99000000 = 0x7f060086;

    public static final int anythink_color_999999 = 0x7f060087;

    public static final int anythink_color__confirm_dialog_continue = 0x7f060088;

    public static final int anythink_color_cccccc = 0x7f060089;

    public static final int anythink_color_confirm_dialog_line = 0x7f06008a;

    public static final int anythink_color_cta_text = 0x7f06008b;

    public static final int anythink_color_d9ffffff = 0x7f06008c;

    public static final int anythink_color_ff000000 = 0x7f06008d;

    public static final int anythink_color_red_packet_glod = 0x7f06008e;

    public static final int anythink_color_red_packet_glod2 = 0x7f06008f;

    public static final int anythink_color_reload_button = 0x7f060090;

    public static final int anythink_color_spread = 0x7f060091;

    public static final int anythink_confirm_dialog_0244e5 = 0x7f060092;

    public static final int anythink_confirm_dialog_cccccc = 0x7f060093;

    public static final int anythink_confirm_dialog_d8d8d8 = 0x7f060094;

    public static final int anythink_confirm_dialog_d9000000 = 0x7f060095;

    public static final int anythink_dailog_background_color = 0x7f060096;

    public static final int anythink_splash_background_color = 0x7f060097;

    public static final int anythink_splash_cta_color_single = 0x7f060098;
  }

  public static final class dimen {
    private dimen() {}

    public static final int anythink_confirm_dialog_btn_height = 0x7f070078;

    public static final int anythink_confirm_dialog_margin = 0x7f070079;

    public static final int anythink_confirm_dialog_text_size_large = 0x7f07007a;

    public static final int anythink_confirm_dialog_text_size_normal = 0x7f07007b;

    public static final int anythink_myoffer_ad_choice_margin_bottom = 0x7f07007c;

    public static final int anythink_myoffer_ad_choice_margin_right = 0x7f07007d;

    public static final int anythink_myoffer_ad_choice_margin_right_media_view = 0x7f07007e;

    public static final int anythink_myoffer_banner_ad_logo_height = 0x7f07007f;

    public static final int anythink_myoffer_banner_ad_logo_height_l = 0x7f070080;

    public static final int anythink_myoffer_banner_ad_logo_height_s = 0x7f070081;

    public static final int anythink_myoffer_banner_ad_logo_height_xs = 0x7f070082;

    public static final int anythink_myoffer_banner_ad_logo_width = 0x7f070083;

    public static final int anythink_myoffer_banner_ad_logo_width_l = 0x7f070084;

    public static final int anythink_myoffer_banner_ad_logo_width_s = 0x7f070085;

    public static final int anythink_myoffer_banner_ad_logo_width_xs = 0x7f070086;

    public static final int anythink_myoffer_half_screen_button_size = 0x7f070087;

    public static final int anythink_myoffer_half_screen_desc_size_landscape = 0x7f070088;

    public static final int anythink_myoffer_half_screen_desc_size_portrait = 0x7f070089;

    public static final int anythink_myoffer_half_screen_feedback_button_padding_left_right = 0x7f07008a;

    public static final int anythink_myoffer_half_screen_feedback_button_padding_top_bottom = 0x7f07008b;

    public static final int anythink_myoffer_half_screen_icon_size = 0x7f07008c;

    public static final int anythink_myoffer_half_screen_title_size_landscape = 0x7f07008d;

    public static final int anythink_myoffer_half_screen_title_size_portrait = 0x7f07008e;

    public static final int anythink_myoffer_landscape_banner_cta_max_width = 0x7f07008f;

    public static final int anythink_myoffer_landscape_banner_cta_padding_horizontal = 0x7f070090;

    public static final int anythink_myoffer_normal_ad_logo_height = 0x7f070091;

    public static final int anythink_myoffer_normal_ad_logo_width = 0x7f070092;

    public static final int anythink_myoffer_panel_text_size_large = 0x7f070093;

    public static final int anythink_myoffer_panel_text_size_middle = 0x7f070094;

    public static final int anythink_myoffer_panel_text_size_small = 0x7f070095;

    public static final int anythink_myoffer_splash_cta_height = 0x7f070096;

    public static final int anythink_myoffer_splash_cta_padding_horizontal = 0x7f070097;

    public static final int anythink_myoffer_splash_cta_padding_horizontal_v2 = 0x7f070098;

    public static final int anythink_myoffer_splash_cta_text_size = 0x7f070099;

    public static final int anythink_myoffer_spread_max_distance_large = 0x7f07009a;

    public static final int anythink_myoffer_spread_max_distance_normal = 0x7f07009b;

    public static final int anythink_myoffer_template_margin_bottom = 0x7f07009c;

    public static final int anythink_myoffer_template_margin_white = 0x7f07009d;
  }

  public static final class drawable {
    private drawable() {}

    public static final int anythink_browser_close_icon = 0x7f0800f5;

    public static final int anythink_browser_left_icon = 0x7f0800f6;

    public static final int anythink_browser_refresh_icon = 0x7f0800f7;

    public static final int anythink_browser_right_icon = 0x7f0800f8;

    public static final int anythink_browser_unleft_icon = 0x7f0800f9;

    public static final int anythink_browser_unright_icon = 0x7f0800fa;

    public static final int anythink_confirm_dialog_btn_cta = 0x7f0800fb;

    public static final int anythink_core_blue_corner_button_bg = 0x7f0800fc;

    public static final int anythink_core_icon_close = 0x7f0800fd;

    public static final int anythink_core_loading = 0x7f0800fe;

    public static final int anythink_core_warn_icon = 0x7f0800ff;

    public static final int anythink_interstitial_loading_default = 0x7f080100;

    public static final int anythink_myoffer_ad_logo = 0x7f080101;

    public static final int anythink_myoffer_ad_logo_default = 0x7f080102;

    public static final int anythink_myoffer_arrow_down_v2 = 0x7f080103;

    public static final int anythink_myoffer_arrow_up = 0x7f080104;

    public static final int anythink_myoffer_banner_close = 0x7f080105;

    public static final int anythink_myoffer_base_close_icon = 0x7f080106;

    public static final int anythink_myoffer_base_skip_icon = 0x7f080107;

    public static final int anythink_myoffer_bg_ambience_border = 0x7f080108;

    public static final int anythink_myoffer_bg_banner = 0x7f080109;

    public static final int anythink_myoffer_bg_banner_ad_choice = 0x7f08010a;

    public static final int anythink_myoffer_bg_banner_native = 0x7f08010b;

    public static final int anythink_myoffer_bg_bottom_banner = 0x7f08010c;

    public static final int anythink_myoffer_bg_btn_cta_banner = 0x7f08010d;

    public static final int anythink_myoffer_bg_btn_cta_banner_radius_24 = 0x7f08010e;

    public static final int anythink_myoffer_bg_btn_player_action_36 = 0x7f08010f;

    public static final int anythink_myoffer_bg_button_radius_12 = 0x7f080110;

    public static final int anythink_myoffer_bg_button_round_border_white = 0x7f080111;

    public static final int anythink_myoffer_bg_circle_white = 0x7f080112;

    public static final int anythink_myoffer_bg_feedback_button = 0x7f080113;

    public static final int anythink_myoffer_bg_feedback_dialog = 0x7f080114;

    public static final int anythink_myoffer_bg_feedback_submit = 0x7f080115;

    public static final int anythink_myoffer_bg_feedback_submit_normal = 0x7f080116;

    public static final int anythink_myoffer_bg_feedback_submit_pressed = 0x7f080117;

    public static final int anythink_myoffer_bg_feedback_textview = 0x7f080118;

    public static final int anythink_myoffer_bg_feedback_textview_color = 0x7f080119;

    public static final int anythink_myoffer_bg_feedback_textview_cta_color = 0x7f08011a;

    public static final int anythink_myoffer_bg_feedback_textview_normal = 0x7f08011b;

    public static final int anythink_myoffer_bg_feedback_textview_pressed = 0x7f08011c;

    public static final int anythink_myoffer_bg_red_radius_4 = 0x7f08011d;

    public static final int anythink_myoffer_bg_shake_border_thumb = 0x7f08011e;

    public static final int anythink_myoffer_bg_shake_native_border_thumb = 0x7f08011f;

    public static final int anythink_myoffer_bg_shake_thumb_hint = 0x7f080120;

    public static final int anythink_myoffer_bg_single_pic_splash_shake = 0x7f080121;

    public static final int anythink_myoffer_bg_splash_bottom = 0x7f080122;

    public static final int anythink_myoffer_bg_splash_card_bottom = 0x7f080123;

    public static final int anythink_myoffer_bg_splash_card_cta = 0x7f080124;

    public static final int anythink_myoffer_bg_splash_card_top = 0x7f080125;

    public static final int anythink_myoffer_bg_white_radius_14 = 0x7f080126;

    public static final int anythink_myoffer_close_icon = 0x7f080127;

    public static final int anythink_myoffer_dash_white_line = 0x7f080128;

    public static final int anythink_myoffer_feedback_dialog_close = 0x7f080129;

    public static final int anythink_myoffer_feedback_icon = 0x7f08012a;

    public static final int anythink_myoffer_finger_white_v1 = 0x7f08012b;

    public static final int anythink_myoffer_g2c_fullori_bg = 0x7f08012c;

    public static final int anythink_myoffer_g2c_fullori_corner_bg = 0x7f08012d;

    public static final int anythink_myoffer_g2c_fullori_finger = 0x7f08012e;

    public static final int anythink_myoffer_g2c_gesture_arrow = 0x7f08012f;

    public static final int anythink_myoffer_g2c_gesture_bg = 0x7f080130;

    public static final int anythink_myoffer_g2c_gift_chop = 0x7f080131;

    public static final int anythink_myoffer_g2c_jump_confirm_bg = 0x7f080132;

    public static final int anythink_myoffer_g2c_jump_confirm_cta_bg = 0x7f080133;

    public static final int anythink_myoffer_g2c_lucky_bag_arrow = 0x7f080134;

    public static final int anythink_myoffer_g2c_lucky_bag_mask = 0x7f080135;

    public static final int anythink_myoffer_g2c_question_dialog_bg = 0x7f080136;

    public static final int anythink_myoffer_g2c_question_dialog_cta_bg = 0x7f080137;

    public static final int anythink_myoffer_g2c_seek_bar_bg = 0x7f080138;

    public static final int anythink_myoffer_g2c_slide_finger = 0x7f080139;

    public static final int anythink_myoffer_g2c_white_line = 0x7f08013a;

    public static final int anythink_myoffer_g2c_white_line_2 = 0x7f08013b;

    public static final int anythink_myoffer_g2c_white_point = 0x7f08013c;

    public static final int anythink_myoffer_half_screen_bg_feedback_normal = 0x7f08013d;

    public static final int anythink_myoffer_half_screen_bg_feedback_pressed = 0x7f08013e;

    public static final int anythink_myoffer_icon_close_with_border = 0x7f08013f;

    public static final int anythink_myoffer_icon_red_packet = 0x7f080140;

    public static final int anythink_myoffer_invalid_button_shape = 0x7f080141;

    public static final int anythink_myoffer_invalid_button_shape_radius_24 = 0x7f080142;

    public static final int anythink_myoffer_left_white_arrow = 0x7f080143;

    public static final int anythink_myoffer_letter_bottom = 0x7f080144;

    public static final int anythink_myoffer_loading = 0x7f080145;

    public static final int anythink_myoffer_mask_half_shadow_bg = 0x7f080146;

    public static final int anythink_myoffer_native_bg_desc = 0x7f080147;

    public static final int anythink_myoffer_open_icon_gold = 0x7f080148;

    public static final int anythink_myoffer_panel_textview_2 = 0x7f080149;

    public static final int anythink_myoffer_panel_textview_banner = 0x7f08014a;

    public static final int anythink_myoffer_player_fail = 0x7f08014b;

    public static final int anythink_myoffer_player_replay = 0x7f08014c;

    public static final int anythink_myoffer_player_resume = 0x7f08014d;

    public static final int anythink_myoffer_red_packet_bottom_half = 0x7f08014e;

    public static final int anythink_myoffer_red_packet_cta_button = 0x7f08014f;

    public static final int anythink_myoffer_red_packet_ec_bottom = 0x7f080150;

    public static final int anythink_myoffer_red_packet_ec_icon = 0x7f080151;

    public static final int anythink_myoffer_red_packet_frame1 = 0x7f080152;

    public static final int anythink_myoffer_red_packet_frame2 = 0x7f080153;

    public static final int anythink_myoffer_red_packet_frame3 = 0x7f080154;

    public static final int anythink_myoffer_red_packet_frame4 = 0x7f080155;

    public static final int anythink_myoffer_red_packet_frame5 = 0x7f080156;

    public static final int anythink_myoffer_red_packet_frame6 = 0x7f080157;

    public static final int anythink_myoffer_red_packet_receive_page_top = 0x7f080158;

    public static final int anythink_myoffer_reward_icon = 0x7f080159;

    public static final int anythink_myoffer_right_arrow = 0x7f08015a;

    public static final int anythink_myoffer_rp_second_endcard_bg = 0x7f08015b;

    public static final int anythink_myoffer_second_endcard_bg = 0x7f08015c;

    public static final int anythink_myoffer_seek_bar_icon = 0x7f08015d;

    public static final int anythink_myoffer_shake_icon = 0x7f08015e;

    public static final int anythink_myoffer_skip_icon = 0x7f08015f;

    public static final int anythink_myoffer_slide_up_arrow_1 = 0x7f080160;

    public static final int anythink_myoffer_slide_up_arrow_2 = 0x7f080161;

    public static final int anythink_myoffer_slide_up_arrow_3 = 0x7f080162;

    public static final int anythink_myoffer_splash_ad_label_bg = 0x7f080163;

    public static final int anythink_myoffer_splash_bg_info = 0x7f080164;

    public static final int anythink_myoffer_splash_bg_rectangle_btn_cta_asseblem = 0x7f080165;

    public static final int anythink_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor = 0x7f080166;

    public static final int anythink_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor_white = 0x7f080167;

    public static final int anythink_myoffer_splash_bg_rectangle_btn_cta_close_minor = 0x7f080168;

    public static final int anythink_myoffer_splash_bg_rectangle_btn_cta_close_minor_active = 0x7f080169;

    public static final int anythink_myoffer_splash_bg_shake_hint_text = 0x7f08016a;

    public static final int anythink_myoffer_splash_bg_skip = 0x7f08016b;

    public static final int anythink_myoffer_splash_star = 0x7f08016c;

    public static final int anythink_myoffer_splash_star_gray = 0x7f08016d;

    public static final int anythink_myoffer_video_mute_icon = 0x7f08016e;

    public static final int anythink_myoffer_video_mute_icon_s = 0x7f08016f;

    public static final int anythink_myoffer_video_mute_v2 = 0x7f080170;

    public static final int anythink_myoffer_video_no_mute_v2 = 0x7f080171;

    public static final int anythink_myoffer_webview_bg_reload_button = 0x7f080172;

    public static final int anythink_myoffer_webview_reload_icon = 0x7f080173;

    public static final int anythink_player_view_placeholder_icon = 0x7f080174;

    public static final int anythink_reward_tips_icon = 0x7f080175;

    public static final int anythink_reward_tips_icon_check = 0x7f080176;
  }

  public static final class id {
    private id() {}

    public static final int anythink_base_media_ad_close = 0x7f0901d7;

    public static final int anythink_base_media_view_content = 0x7f0901d8;

    public static final int anythink_confirm_dialog_center_line = 0x7f0901d9;

    public static final int anythink_confirm_dialog_center_line2 = 0x7f0901da;

    public static final int anythink_confirm_dialog_container = 0x7f0901db;

    public static final int anythink_confirm_dialog_desc = 0x7f0901dc;

    public static final int anythink_confirm_dialog_download_now = 0x7f0901dd;

    public static final int anythink_confirm_dialog_give_up = 0x7f0901de;

    public static final int anythink_confirm_dialog_icon = 0x7f0901df;

    public static final int anythink_confirm_dialog_permission_manage = 0x7f0901e0;

    public static final int anythink_confirm_dialog_privacy_agreement = 0x7f0901e1;

    public static final int anythink_confirm_dialog_publisher_name = 0x7f0901e2;

    public static final int anythink_confirm_dialog_title = 0x7f0901e3;

    public static final int anythink_confirm_dialog_version_name = 0x7f0901e4;

    public static final int anythink_gdpr_btn_area = 0x7f0901e5;

    public static final int anythink_interstitial_iv_loading = 0x7f0901e6;

    public static final int anythink_interstitial_tv_loading = 0x7f0901e7;

    public static final int anythink_iv_left = 0x7f0901e8;

    public static final int anythink_iv_left_01 = 0x7f0901e9;

    public static final int anythink_iv_left_02 = 0x7f0901ea;

    public static final int anythink_iv_left_03 = 0x7f0901eb;

    public static final int anythink_iv_left_04 = 0x7f0901ec;

    public static final int anythink_iv_left_bottom = 0x7f0901ed;

    public static final int anythink_iv_left_top = 0x7f0901ee;

    public static final int anythink_iv_right_01 = 0x7f0901ef;

    public static final int anythink_iv_right_02 = 0x7f0901f0;

    public static final int anythink_iv_right_03 = 0x7f0901f1;

    public static final int anythink_iv_right_bottom = 0x7f0901f2;

    public static final int anythink_iv_right_top = 0x7f0901f3;

    public static final int anythink_ll_title_desc = 0x7f0901f4;

    public static final int anythink_myoffer_ad_lable = 0x7f0901f5;

    public static final int anythink_myoffer_ad_local_logo = 0x7f0901f6;

    public static final int anythink_myoffer_ad_logo = 0x7f0901f7;

    public static final int anythink_myoffer_ad_logo_container = 0x7f0901f8;

    public static final int anythink_myoffer_banner_ad_desc = 0x7f0901f9;

    public static final int anythink_myoffer_banner_ad_from = 0x7f0901fa;

    public static final int anythink_myoffer_banner_ad_install_btn = 0x7f0901fb;

    public static final int anythink_myoffer_banner_ad_install_btn_container = 0x7f0901fc;

    public static final int anythink_myoffer_banner_ad_logo_container = 0x7f0901fd;

    public static final int anythink_myoffer_banner_ad_title = 0x7f0901fe;

    public static final int anythink_myoffer_banner_center_line = 0x7f0901ff;

    public static final int anythink_myoffer_banner_center_line2 = 0x7f090200;

    public static final int anythink_myoffer_banner_close = 0x7f090201;

    public static final int anythink_myoffer_banner_desc = 0x7f090202;

    public static final int anythink_myoffer_banner_icon = 0x7f090203;

    public static final int anythink_myoffer_banner_icon_container = 0x7f090204;

    public static final int anythink_myoffer_banner_root = 0x7f090205;

    public static final int anythink_myoffer_banner_self_ad_logo = 0x7f090206;

    public static final int anythink_myoffer_banner_self_ad_logo_label = 0x7f090207;

    public static final int anythink_myoffer_banner_template_view = 0x7f090208;

    public static final int anythink_myoffer_banner_view_for_anim_player_id = 0x7f090209;

    public static final int anythink_myoffer_banner_view_id = 0x7f09020a;

    public static final int anythink_myoffer_banner_web = 0x7f09020b;

    public static final int anythink_myoffer_btn_close_ch_id = 0x7f09020c;

    public static final int anythink_myoffer_btn_close_header_view_id = 0x7f09020d;

    public static final int anythink_myoffer_btn_close_id = 0x7f09020e;

    public static final int anythink_myoffer_btn_countdown_close_id = 0x7f09020f;

    public static final int anythink_myoffer_btn_mute_id = 0x7f090210;

    public static final int anythink_myoffer_button_group = 0x7f090211;

    public static final int anythink_myoffer_center_line = 0x7f090212;

    public static final int anythink_myoffer_center_line1 = 0x7f090213;

    public static final int anythink_myoffer_center_line2 = 0x7f090214;

    public static final int anythink_myoffer_center_line3 = 0x7f090215;

    public static final int anythink_myoffer_confirm_continue = 0x7f090216;

    public static final int anythink_myoffer_confirm_give_up = 0x7f090217;

    public static final int anythink_myoffer_confirm_line_1 = 0x7f090218;

    public static final int anythink_myoffer_confirm_line_2 = 0x7f090219;

    public static final int anythink_myoffer_confirm_msg = 0x7f09021a;

    public static final int anythink_myoffer_count_down_view_id = 0x7f09021b;

    public static final int anythink_myoffer_cta_button_major = 0x7f09021c;

    public static final int anythink_myoffer_cta_button_minor = 0x7f09021d;

    public static final int anythink_myoffer_disclaimer = 0x7f09021e;

    public static final int anythink_myoffer_end_card_id = 0x7f09021f;

    public static final int anythink_myoffer_feedback_container = 0x7f090220;

    public static final int anythink_myoffer_feedback_et = 0x7f090221;

    public static final int anythink_myoffer_feedback_iv_close = 0x7f090222;

    public static final int anythink_myoffer_feedback_ll_abnormal = 0x7f090223;

    public static final int anythink_myoffer_feedback_ll_id = 0x7f090224;

    public static final int anythink_myoffer_feedback_ll_nobg_id = 0x7f090225;

    public static final int anythink_myoffer_feedback_ll_report_ad_1 = 0x7f090226;

    public static final int anythink_myoffer_feedback_ll_report_ad_2 = 0x7f090227;

    public static final int anythink_myoffer_feedback_privacy_web_container = 0x7f090228;

    public static final int anythink_myoffer_feedback_tv_1 = 0x7f090229;

    public static final int anythink_myoffer_feedback_tv_2 = 0x7f09022a;

    public static final int anythink_myoffer_feedback_tv_3 = 0x7f09022b;

    public static final int anythink_myoffer_feedback_tv_4 = 0x7f09022c;

    public static final int anythink_myoffer_feedback_tv_5 = 0x7f09022d;

    public static final int anythink_myoffer_feedback_tv_6 = 0x7f09022e;

    public static final int anythink_myoffer_feedback_tv_7 = 0x7f09022f;

    public static final int anythink_myoffer_feedback_tv_8 = 0x7f090230;

    public static final int anythink_myoffer_feedback_tv_9 = 0x7f090231;

    public static final int anythink_myoffer_feedback_tv_abnormal = 0x7f090232;

    public static final int anythink_myoffer_feedback_tv_commit = 0x7f090233;

    public static final int anythink_myoffer_feedback_tv_other_suggestion = 0x7f090234;

    public static final int anythink_myoffer_feedback_tv_report_ad = 0x7f090235;

    public static final int anythink_myoffer_feedback_tv_title = 0x7f090236;

    public static final int anythink_myoffer_fl_invalid_btn = 0x7f090237;

    public static final int anythink_myoffer_four_element_container = 0x7f090238;

    public static final int anythink_myoffer_four_element_container_bg = 0x7f090239;

    public static final int anythink_myoffer_four_element_container_subinfo = 0x7f09023a;

    public static final int anythink_myoffer_full_screen_top_banner_cta = 0x7f09023b;

    public static final int anythink_myoffer_full_screen_top_banner_desc = 0x7f09023c;

    public static final int anythink_myoffer_full_screen_top_banner_icon = 0x7f09023d;

    public static final int anythink_myoffer_full_screen_top_banner_title = 0x7f09023e;

    public static final int anythink_myoffer_full_screen_view_id = 0x7f09023f;

    public static final int anythink_myoffer_function_manage = 0x7f090240;

    public static final int anythink_myoffer_g2c_click_text = 0x7f090241;

    public static final int anythink_myoffer_g2c_ct_cta = 0x7f090242;

    public static final int anythink_myoffer_g2c_ct_min = 0x7f090243;

    public static final int anythink_myoffer_g2c_ct_sec = 0x7f090244;

    public static final int anythink_myoffer_g2c_fullori_bg = 0x7f090245;

    public static final int anythink_myoffer_g2c_fullori_container = 0x7f090246;

    public static final int anythink_myoffer_g2c_fullori_finger = 0x7f090247;

    public static final int anythink_myoffer_g2c_fullori_text = 0x7f090248;

    public static final int anythink_myoffer_g2c_gift_chop = 0x7f090249;

    public static final int anythink_myoffer_g2c_gift_group = 0x7f09024a;

    public static final int anythink_myoffer_g2c_hint_text = 0x7f09024b;

    public static final int anythink_myoffer_g2c_item_close_iv = 0x7f09024c;

    public static final int anythink_myoffer_g2c_item_container = 0x7f09024d;

    public static final int anythink_myoffer_g2c_item_finger = 0x7f09024e;

    public static final int anythink_myoffer_g2c_item_g2c_finger = 0x7f09024f;

    public static final int anythink_myoffer_g2c_item_g2c_fingerview = 0x7f090250;

    public static final int anythink_myoffer_g2c_item_gift_icon = 0x7f090251;

    public static final int anythink_myoffer_g2c_item_line = 0x7f090252;

    public static final int anythink_myoffer_g2c_item_lucky_bag_icon = 0x7f090253;

    public static final int anythink_myoffer_g2c_item_lucky_bag_iv = 0x7f090254;

    public static final int anythink_myoffer_g2c_item_lucky_bag_mask_iv = 0x7f090255;

    public static final int anythink_myoffer_g2c_item_point = 0x7f090256;

    public static final int anythink_myoffer_g2c_item_ribbon = 0x7f090257;

    public static final int anythink_myoffer_g2c_jump_confirm_ignore = 0x7f090258;

    public static final int anythink_myoffer_g2c_picvertify = 0x7f090259;

    public static final int anythink_myoffer_g2c_picvertify_seekbar = 0x7f09025a;

    public static final int anythink_myoffer_g2c_question_answer1 = 0x7f09025b;

    public static final int anythink_myoffer_g2c_question_answer2 = 0x7f09025c;

    public static final int anythink_myoffer_g2c_question_title = 0x7f09025d;

    public static final int anythink_myoffer_g2c_slide_finger = 0x7f09025e;

    public static final int anythink_myoffer_g2c_slide_hint = 0x7f09025f;

    public static final int anythink_myoffer_g2c_white_line = 0x7f090260;

    public static final int anythink_myoffer_guide2click_container = 0x7f090261;

    public static final int anythink_myoffer_guide2click_mask = 0x7f090262;

    public static final int anythink_myoffer_guide_to_click_finger = 0x7f090263;

    public static final int anythink_myoffer_guide_to_click_hint = 0x7f090264;

    public static final int anythink_myoffer_half_screen_view_id = 0x7f090265;

    public static final int anythink_myoffer_header_panel_view_id = 0x7f090266;

    public static final int anythink_myoffer_img_red_packet_header = 0x7f090267;

    public static final int anythink_myoffer_include_4_element = 0x7f090268;

    public static final int anythink_myoffer_include_invalid_button_full_screen = 0x7f090269;

    public static final int anythink_myoffer_inctask_answer_hint = 0x7f09026a;

    public static final int anythink_myoffer_inctask_answer_right = 0x7f09026b;

    public static final int anythink_myoffer_inctask_answer_wrong = 0x7f09026c;

    public static final int anythink_myoffer_inctask_close_view = 0x7f09026d;

    public static final int anythink_myoffer_inctask_container = 0x7f09026e;

    public static final int anythink_myoffer_inctask_cta = 0x7f09026f;

    public static final int anythink_myoffer_inctask_desc = 0x7f090270;

    public static final int anythink_myoffer_inctask_icon = 0x7f090271;

    public static final int anythink_myoffer_inctask_right_hint = 0x7f090272;

    public static final int anythink_myoffer_inctask_subtitle = 0x7f090273;

    public static final int anythink_myoffer_inctask_title = 0x7f090274;

    public static final int anythink_myoffer_invalid_btn = 0x7f090275;

    public static final int anythink_myoffer_iv_banner_icon = 0x7f090276;

    public static final int anythink_myoffer_letter_icon = 0x7f090277;

    public static final int anythink_myoffer_letter_top = 0x7f090278;

    public static final int anythink_myoffer_ll_ad_mute = 0x7f090279;

    public static final int anythink_myoffer_ll_jump_confirm_container = 0x7f09027a;

    public static final int anythink_myoffer_ll_red_packet_price = 0x7f09027b;

    public static final int anythink_myoffer_ll_title_desc_container = 0x7f09027c;

    public static final int anythink_myoffer_ll_top_content = 0x7f09027d;

    public static final int anythink_myoffer_loading_id = 0x7f09027e;

    public static final int anythink_myoffer_main_resouce_container = 0x7f09027f;

    public static final int anythink_myoffer_media_ad_bg_blur = 0x7f090280;

    public static final int anythink_myoffer_media_ad_container = 0x7f090281;

    public static final int anythink_myoffer_media_ad_cta = 0x7f090282;

    public static final int anythink_myoffer_media_ad_cta_container = 0x7f090283;

    public static final int anythink_myoffer_media_ad_icon = 0x7f090284;

    public static final int anythink_myoffer_media_ad_main_image = 0x7f090285;

    public static final int anythink_myoffer_media_ad_main_image_container = 0x7f090286;

    public static final int anythink_myoffer_media_ad_simple_player_view_no_g2c = 0x7f090287;

    public static final int anythink_myoffer_media_ad_video_player = 0x7f090288;

    public static final int anythink_myoffer_panel_cta_layout = 0x7f090289;

    public static final int anythink_myoffer_panel_view_blank = 0x7f09028a;

    public static final int anythink_myoffer_permission_manage = 0x7f09028b;

    public static final int anythink_myoffer_player_view_container_id = 0x7f09028c;

    public static final int anythink_myoffer_player_view_cover_icon_id = 0x7f09028d;

    public static final int anythink_myoffer_player_view_cover_img_id = 0x7f09028e;

    public static final int anythink_myoffer_player_view_fail_id = 0x7f09028f;

    public static final int anythink_myoffer_player_view_id = 0x7f090290;

    public static final int anythink_myoffer_player_view_progress_bar_id = 0x7f090291;

    public static final int anythink_myoffer_player_view_replay_img_id = 0x7f090292;

    public static final int anythink_myoffer_player_view_resume_img_id = 0x7f090293;

    public static final int anythink_myoffer_privacy_agreement = 0x7f090294;

    public static final int anythink_myoffer_publisher_name = 0x7f090295;

    public static final int anythink_myoffer_red_packet_ad_bless = 0x7f090296;

    public static final int anythink_myoffer_red_packet_ad_bless_2 = 0x7f090297;

    public static final int anythink_myoffer_red_packet_ad_hint_link = 0x7f090298;

    public static final int anythink_myoffer_red_packet_ad_icon = 0x7f090299;

    public static final int anythink_myoffer_red_packet_ad_icon_2 = 0x7f09029a;

    public static final int anythink_myoffer_red_packet_ad_title = 0x7f09029b;

    public static final int anythink_myoffer_red_packet_ad_title_2 = 0x7f09029c;

    public static final int anythink_myoffer_red_packet_anim_open_icon = 0x7f09029d;

    public static final int anythink_myoffer_red_packet_cover = 0x7f09029e;

    public static final int anythink_myoffer_red_packet_cta = 0x7f09029f;

    public static final int anythink_myoffer_red_packet_half_bottombg = 0x7f0902a0;

    public static final int anythink_myoffer_red_packet_half_topbg = 0x7f0902a1;

    public static final int anythink_myoffer_red_packet_open_icon = 0x7f0902a2;

    public static final int anythink_myoffer_red_packet_receive_page = 0x7f0902a3;

    public static final int anythink_myoffer_rl = 0x7f0902a4;

    public static final int anythink_myoffer_rl_root = 0x7f0902a5;

    public static final int anythink_myoffer_rl_title = 0x7f0902a6;

    public static final int anythink_myoffer_second_ec_ad_desc = 0x7f0902a7;

    public static final int anythink_myoffer_second_ec_ad_icon = 0x7f0902a8;

    public static final int anythink_myoffer_second_ec_ad_poster = 0x7f0902a9;

    public static final int anythink_myoffer_second_ec_ad_title = 0x7f0902aa;

    public static final int anythink_myoffer_second_ec_container = 0x7f0902ab;

    public static final int anythink_myoffer_second_ec_cta = 0x7f0902ac;

    public static final int anythink_myoffer_shake_border_view = 0x7f0902ad;

    public static final int anythink_myoffer_shake_hint_text = 0x7f0902ae;

    public static final int anythink_myoffer_shake_text_hint_img = 0x7f0902af;

    public static final int anythink_myoffer_shake_text_hint_title = 0x7f0902b0;

    public static final int anythink_myoffer_simple_background = 0x7f0902b1;

    public static final int anythink_myoffer_simple_main_image = 0x7f0902b2;

    public static final int anythink_myoffer_special_cancel_text = 0x7f0902b3;

    public static final int anythink_myoffer_special_countdown_text = 0x7f0902b4;

    public static final int anythink_myoffer_splash_ad_bottom_bg = 0x7f0902b5;

    public static final int anythink_myoffer_splash_ad_bottom_container = 0x7f0902b6;

    public static final int anythink_myoffer_splash_ad_bottom_slide_hint = 0x7f0902b7;

    public static final int anythink_myoffer_splash_ad_bottom_slide_icon = 0x7f0902b8;

    public static final int anythink_myoffer_splash_ad_bottom_slide_title = 0x7f0902b9;

    public static final int anythink_myoffer_splash_ad_content_image_area = 0x7f0902ba;

    public static final int anythink_myoffer_splash_ad_cta_layout = 0x7f0902bb;

    public static final int anythink_myoffer_splash_ad_lable = 0x7f0902bc;

    public static final int anythink_myoffer_splash_ad_lable_area = 0x7f0902bd;

    public static final int anythink_myoffer_splash_ad_title = 0x7f0902be;

    public static final int anythink_myoffer_splash_ambience_bg = 0x7f0902bf;

    public static final int anythink_myoffer_splash_bg = 0x7f0902c0;

    public static final int anythink_myoffer_splash_cta_shake = 0x7f0902c1;

    public static final int anythink_myoffer_splash_cta_text = 0x7f0902c2;

    public static final int anythink_myoffer_splash_desc = 0x7f0902c3;

    public static final int anythink_myoffer_splash_endcard_count_down_text = 0x7f0902c4;

    public static final int anythink_myoffer_splash_endcard_cta = 0x7f0902c5;

    public static final int anythink_myoffer_splash_endcard_desc = 0x7f0902c6;

    public static final int anythink_myoffer_splash_endcard_header_container = 0x7f0902c7;

    public static final int anythink_myoffer_splash_endcard_icon = 0x7f0902c8;

    public static final int anythink_myoffer_splash_endcard_shake_hint_text = 0x7f0902c9;

    public static final int anythink_myoffer_splash_endcard_title = 0x7f0902ca;

    public static final int anythink_myoffer_splash_endcard_top_bg = 0x7f0902cb;

    public static final int anythink_myoffer_splash_icon = 0x7f0902cc;

    public static final int anythink_myoffer_splash_root = 0x7f0902cd;

    public static final int anythink_myoffer_splash_shake_border_img = 0x7f0902ce;

    public static final int anythink_myoffer_splash_shake_hint_text = 0x7f0902cf;

    public static final int anythink_myoffer_splash_skip = 0x7f0902d0;

    public static final int anythink_myoffer_splash_skip_area = 0x7f0902d1;

    public static final int anythink_myoffer_splash_web = 0x7f0902d2;

    public static final int anythink_myoffer_template_bg_desc = 0x7f0902d3;

    public static final int anythink_myoffer_title_desc = 0x7f0902d4;

    public static final int anythink_myoffer_tv_banner_desc = 0x7f0902d5;

    public static final int anythink_myoffer_tv_banner_title = 0x7f0902d6;

    public static final int anythink_myoffer_tv_countdown_text = 0x7f0902d7;

    public static final int anythink_myoffer_tv_red_packet_number = 0x7f0902d8;

    public static final int anythink_myoffer_tv_reward_tips_icon_id = 0x7f0902d9;

    public static final int anythink_myoffer_tv_reward_tips_id = 0x7f0902da;

    public static final int anythink_myoffer_tv_reward_tips_ll_id = 0x7f0902db;

    public static final int anythink_myoffer_version_name = 0x7f0902dc;

    public static final int anythink_myoffer_wave_anim_image = 0x7f0902dd;

    public static final int anythink_myoffer_wave_anim_image2 = 0x7f0902de;

    public static final int anythink_policy_agree_view = 0x7f0902df;

    public static final int anythink_policy_content_view = 0x7f0902e0;

    public static final int anythink_policy_loading_view = 0x7f0902e1;

    public static final int anythink_policy_reject_view = 0x7f0902e2;

    public static final int anythink_policy_webview_area = 0x7f0902e3;

    public static final int anythink_tips = 0x7f0902e4;

    public static final int anythink_tips_area = 0x7f0902e5;

    public static final int anythink_tv_splash_shake_hint_icon = 0x7f0902e6;

    public static final int anythink_tv_splash_shake_hint_text = 0x7f0902e7;

    public static final int anythink_tv_splash_shake_view_hint_text = 0x7f0902e8;

    public static final int anythink_tv_splash_shake_view_icon = 0x7f0902e9;

    public static final int anythink_web_load_fail_refresh = 0x7f0902ea;

    public static final int view_main = 0x7f09173f;
  }

  public static final class layout {
    private layout() {}

    public static final int anythink_base_myoffer_media_ad_view = 0x7f0c015a;

    public static final int anythink_confirm = 0x7f0c015b;

    public static final int anythink_interstitial_loading_layout = 0x7f0c015c;

    public static final int anythink_myoffer_banner_ad_layout_300x250 = 0x7f0c015d;

    public static final int anythink_myoffer_banner_ad_layout_320x50 = 0x7f0c015e;

    public static final int anythink_myoffer_banner_ad_layout_320x90 = 0x7f0c015f;

    public static final int anythink_myoffer_banner_ad_layout_728x90 = 0x7f0c0160;

    public static final int anythink_myoffer_banner_ad_layout_no_main_res_320x90 = 0x7f0c0161;

    public static final int anythink_myoffer_banner_ad_layout_pure_picture = 0x7f0c0162;

    public static final int anythink_myoffer_banner_ad_layout_template = 0x7f0c0163;

    public static final int anythink_myoffer_banner_native_ad_layout_300x250 = 0x7f0c0164;

    public static final int anythink_myoffer_banner_native_ad_layout_320x50 = 0x7f0c0165;

    public static final int anythink_myoffer_banner_native_ad_layout_320x90 = 0x7f0c0166;

    public static final int anythink_myoffer_banner_native_ad_layout_728x90 = 0x7f0c0167;

    public static final int anythink_myoffer_banner_native_ad_layout_no_main_res_320x90 = 0x7f0c0168;

    public static final int anythink_myoffer_close_cta_button_layout = 0x7f0c0169;

    public static final int anythink_myoffer_close_header_view = 0x7f0c016a;

    public static final int anythink_myoffer_confirm_dialog = 0x7f0c016b;

    public static final int anythink_myoffer_cta_button_layout = 0x7f0c016c;

    public static final int anythink_myoffer_endcard_improve_red_packet = 0x7f0c016d;

    public static final int anythink_myoffer_endcard_improve_rp_second_endcard = 0x7f0c016e;

    public static final int anythink_myoffer_endcard_improve_second_endcard = 0x7f0c016f;

    public static final int anythink_myoffer_feedback = 0x7f0c0170;

    public static final int anythink_myoffer_feedback_button = 0x7f0c0171;

    public static final int anythink_myoffer_feedback_land = 0x7f0c0172;

    public static final int anythink_myoffer_full_screen = 0x7f0c0173;

    public static final int anythink_myoffer_full_screen_top_panel = 0x7f0c0174;

    public static final int anythink_myoffer_g2c_inner_count_down_view = 0x7f0c0175;

    public static final int anythink_myoffer_g2c_v2_chop_once = 0x7f0c0176;

    public static final int anythink_myoffer_g2c_v2_finger_slide_up = 0x7f0c0177;

    public static final int anythink_myoffer_g2c_v2_finger_slide_up_s = 0x7f0c0178;

    public static final int anythink_myoffer_g2c_v2_full_orientation = 0x7f0c0179;

    public static final int anythink_myoffer_g2c_v2_gesture = 0x7f0c017a;

    public static final int anythink_myoffer_g2c_v2_gesture_v2 = 0x7f0c017b;

    public static final int anythink_myoffer_g2c_v2_hint_text = 0x7f0c017c;

    public static final int anythink_myoffer_g2c_v2_jump_confirm = 0x7f0c017d;

    public static final int anythink_myoffer_g2c_v2_lucky_bag = 0x7f0c017e;

    public static final int anythink_myoffer_g2c_v2_pic_vertify = 0x7f0c017f;

    public static final int anythink_myoffer_g2c_v2_puzzle_v2 = 0x7f0c0180;

    public static final int anythink_myoffer_g2c_v2_question_dialog = 0x7f0c0181;

    public static final int anythink_myoffer_guide_to_click = 0x7f0c0182;

    public static final int anythink_myoffer_guide_to_click_v2 = 0x7f0c0183;

    public static final int anythink_myoffer_h5_template_half_screen = 0x7f0c0184;

    public static final int anythink_myoffer_h5_template_splash = 0x7f0c0185;

    public static final int anythink_myoffer_half_screen_empty_info = 0x7f0c0186;

    public static final int anythink_myoffer_half_screen_horizontal = 0x7f0c0187;

    public static final int anythink_myoffer_half_screen_letter_vertical = 0x7f0c0188;

    public static final int anythink_myoffer_half_screen_vertical = 0x7f0c0189;

    public static final int anythink_myoffer_include_4_element = 0x7f0c018a;

    public static final int anythink_myoffer_include_4_element_banner = 0x7f0c018b;

    public static final int anythink_myoffer_include_4_element_with_disclaimer = 0x7f0c018c;

    public static final int anythink_myoffer_include_4_element_with_feedback = 0x7f0c018d;

    public static final int anythink_myoffer_include_4_element_withbg = 0x7f0c018e;

    public static final int anythink_myoffer_include_banner_video_play_fail = 0x7f0c018f;

    public static final int anythink_myoffer_include_guide2click_container = 0x7f0c0190;

    public static final int anythink_myoffer_include_guide2click_mask = 0x7f0c0191;

    public static final int anythink_myoffer_include_invalid_button = 0x7f0c0192;

    public static final int anythink_myoffer_include_splash_ad_layout_ad_label = 0x7f0c0193;

    public static final int anythink_myoffer_include_splash_ad_layout_skip_area = 0x7f0c0194;

    public static final int anythink_myoffer_include_video_play_fail = 0x7f0c0195;

    public static final int anythink_myoffer_inctask_count_down_skip = 0x7f0c0196;

    public static final int anythink_myoffer_inctask_qa = 0x7f0c0197;

    public static final int anythink_myoffer_large_cta_button_layout = 0x7f0c0198;

    public static final int anythink_myoffer_letter_full_screen = 0x7f0c0199;

    public static final int anythink_myoffer_letter_top_layout = 0x7f0c019a;

    public static final int anythink_myoffer_media_ad_view = 0x7f0c019b;

    public static final int anythink_myoffer_native_player_view = 0x7f0c019c;

    public static final int anythink_myoffer_panel_view_bottom_banner = 0x7f0c019d;

    public static final int anythink_myoffer_panel_view_bottom_banner_without_icon = 0x7f0c019e;

    public static final int anythink_myoffer_panel_view_empty_info = 0x7f0c019f;

    public static final int anythink_myoffer_panel_view_endcard_horizontal_portrait = 0x7f0c01a0;

    public static final int anythink_myoffer_panel_view_endcard_landscape = 0x7f0c01a1;

    public static final int anythink_myoffer_panel_view_endcard_landscape_without_icon = 0x7f0c01a2;

    public static final int anythink_myoffer_panel_view_endcard_portrait_without_icon = 0x7f0c01a3;

    public static final int anythink_myoffer_panel_view_endcard_vertical_portrait = 0x7f0c01a4;

    public static final int anythink_myoffer_panel_view_full_screen_empty_info = 0x7f0c01a5;

    public static final int anythink_myoffer_panel_view_horizontal = 0x7f0c01a6;

    public static final int anythink_myoffer_panel_view_horizontal_without_icon = 0x7f0c01a7;

    public static final int anythink_myoffer_panel_view_letter = 0x7f0c01a8;

    public static final int anythink_myoffer_panel_view_vertical = 0x7f0c01a9;

    public static final int anythink_myoffer_panel_view_vertical_without_icon = 0x7f0c01aa;

    public static final int anythink_myoffer_scale_first = 0x7f0c01ab;

    public static final int anythink_myoffer_scale_second = 0x7f0c01ac;

    public static final int anythink_myoffer_scale_third = 0x7f0c01ad;

    public static final int anythink_myoffer_shake_border_thumb = 0x7f0c01ae;

    public static final int anythink_myoffer_shake_native_border_thumb = 0x7f0c01af;

    public static final int anythink_myoffer_shake_text_hint = 0x7f0c01b0;

    public static final int anythink_myoffer_shake_text_hint_splash = 0x7f0c01b1;

    public static final int anythink_myoffer_shake_text_hint_splash_bottom = 0x7f0c01b2;

    public static final int anythink_myoffer_shake_text_hint_white = 0x7f0c01b3;

    public static final int anythink_myoffer_simple_guide_to_click = 0x7f0c01b4;

    public static final int anythink_myoffer_simple_guide_to_click_cta = 0x7f0c01b5;

    public static final int anythink_myoffer_simple_guide_to_click_s = 0x7f0c01b6;

    public static final int anythink_myoffer_simple_media_ad_view = 0x7f0c01b7;

    public static final int anythink_myoffer_simple_player_banner_media_ad_view = 0x7f0c01b8;

    public static final int anythink_myoffer_simple_player_media_ad_view = 0x7f0c01b9;

    public static final int anythink_myoffer_simple_player_no_g2c_media_ad_view = 0x7f0c01ba;

    public static final int anythink_myoffer_special_note = 0x7f0c01bb;

    public static final int anythink_myoffer_special_note_simple = 0x7f0c01bc;

    public static final int anythink_myoffer_splash_ad_layout_asseblem_card_horizontal = 0x7f0c01bd;

    public static final int anythink_myoffer_splash_ad_layout_asseblem_card_vertical = 0x7f0c01be;

    public static final int anythink_myoffer_splash_ad_layout_asseblem_vertical_land = 0x7f0c01bf;

    public static final int anythink_myoffer_splash_ad_layout_asseblem_vertical_port = 0x7f0c01c0;

    public static final int anythink_myoffer_splash_ad_layout_single_bottom_slide = 0x7f0c01c1;

    public static final int anythink_myoffer_splash_ad_layout_single_land = 0x7f0c01c2;

    public static final int anythink_myoffer_splash_ad_layout_single_port = 0x7f0c01c3;

    public static final int anythink_myoffer_splash_endcard = 0x7f0c01c4;

    public static final int anythink_myoffer_splash_shake_button = 0x7f0c01c5;

    public static final int anythink_myoffer_splash_shake_hint_text = 0x7f0c01c6;

    public static final int anythink_myoffer_template_left_image = 0x7f0c01c7;

    public static final int anythink_myoffer_template_left_text = 0x7f0c01c8;

    public static final int anythink_myoffer_template_text_float = 0x7f0c01c9;

    public static final int anythink_myoffer_template_top_image = 0x7f0c01ca;

    public static final int anythink_myoffer_template_top_text = 0x7f0c01cb;

    public static final int anythink_myoffer_thirdparty_full_screen = 0x7f0c01cc;

    public static final int anythink_myoffer_web_banner_ad_layout = 0x7f0c01cd;

    public static final int anythink_myoffer_web_splash_ad_layout = 0x7f0c01ce;

    public static final int anythink_privace_policy_layout = 0x7f0c01cf;

    public static final int anythink_web_load_fail_refresh = 0x7f0c01d0;
  }

  public static final class string {
    private string() {}

    public static final int anythink_basead_ad_text = 0x7f1200d6;

    public static final int anythink_basead_click_empty = 0x7f1200d7;

    public static final int anythink_basead_click_fail = 0x7f1200d8;

    public static final int anythink_btn_cancel = 0x7f1200d9;

    public static final int anythink_btn_install = 0x7f1200da;

    public static final int anythink_btn_install_tip = 0x7f1200db;

    public static final int anythink_btn_open = 0x7f1200dc;

    public static final int anythink_btn_open_tip = 0x7f1200dd;

    public static final int anythink_confirm_dialog_application_desc = 0x7f1200de;

    public static final int anythink_confirm_dialog_application_permission = 0x7f1200df;

    public static final int anythink_confirm_dialog_download_now = 0x7f1200e0;

    public static final int anythink_confirm_dialog_give_up = 0x7f1200e1;

    public static final int anythink_confirm_dialog_privacy_agreement = 0x7f1200e2;

    public static final int anythink_confirm_dialog_publisher = 0x7f1200e3;

    public static final int anythink_confirm_dialog_version = 0x7f1200e4;

    public static final int anythink_cta_download_finished = 0x7f1200e5;

    public static final int anythink_cta_download_installed = 0x7f1200e6;

    public static final int anythink_cta_download_paused = 0x7f1200e7;

    public static final int anythink_cta_downloading = 0x7f1200e8;

    public static final int anythink_interstitial_text_loading_default = 0x7f1200e9;

    public static final int anythink_interstitial_text_next_play = 0x7f1200ea;

    public static final int anythink_location_allow = 0x7f1200eb;

    public static final int anythink_location_ask_title = 0x7f1200ec;

    public static final int anythink_location_deny = 0x7f1200ed;

    public static final int anythink_myoffer_anim_reward_exit_confirm_continue = 0x7f1200ee;

    public static final int anythink_myoffer_anim_reward_exit_confirm_msg = 0x7f1200ef;

    public static final int anythink_myoffer_click_no_response = 0x7f1200f0;

    public static final int anythink_myoffer_confirm_msg = 0x7f1200f1;

    public static final int anythink_myoffer_continue = 0x7f1200f2;

    public static final int anythink_myoffer_count_down_finish_rewarded = 0x7f1200f3;

    public static final int anythink_myoffer_count_down_to_rewarded = 0x7f1200f4;

    public static final int anythink_myoffer_cta_install_now = 0x7f1200f5;

    public static final int anythink_myoffer_cta_learn_more = 0x7f1200f6;

    public static final int anythink_myoffer_feedback_abnormal = 0x7f1200f7;

    public static final int anythink_myoffer_feedback_black_white_screen = 0x7f1200f8;

    public static final int anythink_myoffer_feedback_can_not_close = 0x7f1200f9;

    public static final int anythink_myoffer_feedback_fraud_ads = 0x7f1200fa;

    public static final int anythink_myoffer_feedback_hint = 0x7f1200fb;

    public static final int anythink_myoffer_feedback_induce_click = 0x7f1200fc;

    public static final int anythink_myoffer_feedback_not_interesting = 0x7f1200fd;

    public static final int anythink_myoffer_feedback_plagiarism = 0x7f1200fe;

    public static final int anythink_myoffer_feedback_report = 0x7f1200ff;

    public static final int anythink_myoffer_feedback_submit = 0x7f120100;

    public static final int anythink_myoffer_feedback_suggestion = 0x7f120101;

    public static final int anythink_myoffer_feedback_text = 0x7f120102;

    public static final int anythink_myoffer_feedback_video_freeze = 0x7f120103;

    public static final int anythink_myoffer_feedback_violation_of_laws = 0x7f120104;

    public static final int anythink_myoffer_feedback_vulgar_porn = 0x7f120105;

    public static final int anythink_myoffer_g2c_chop_once_subtitle = 0x7f120106;

    public static final int anythink_myoffer_g2c_chop_once_title = 0x7f120107;

    public static final int anythink_myoffer_g2c_fuu_ori_hint = 0x7f120108;

    public static final int anythink_myoffer_g2c_fuu_ori_hint_small = 0x7f120109;

    public static final int anythink_myoffer_g2c_hint_text = 0x7f12010a;

    public static final int anythink_myoffer_g2c_inner_ct_cta = 0x7f12010b;

    public static final int anythink_myoffer_g2c_inner_ct_hint = 0x7f12010c;

    public static final int anythink_myoffer_g2c_inner_ct_subtitle = 0x7f12010d;

    public static final int anythink_myoffer_g2c_inner_ct_tile_end = 0x7f12010e;

    public static final int anythink_myoffer_g2c_inner_ct_tile_start = 0x7f12010f;

    public static final int anythink_myoffer_g2c_inner_ct_title = 0x7f120110;

    public static final int anythink_myoffer_g2c_jump_confirm_hint_text1 = 0x7f120111;

    public static final int anythink_myoffer_g2c_jump_confirm_hint_text2 = 0x7f120112;

    public static final int anythink_myoffer_g2c_jump_confirm_ignore = 0x7f120113;

    public static final int anythink_myoffer_g2c_lucky_bag_subtitle = 0x7f120114;

    public static final int anythink_myoffer_g2c_lucky_bag_title = 0x7f120115;

    public static final int anythink_myoffer_g2c_puzzle_v2_hint = 0x7f120116;

    public static final int anythink_myoffer_g2c_puzzle_v2_subtitle = 0x7f120117;

    public static final int anythink_myoffer_g2c_puzzle_v2_title = 0x7f120118;

    public static final int anythink_myoffer_g2c_question_dialog_default_answer = 0x7f120119;

    public static final int anythink_myoffer_g2c_question_dialog_hint = 0x7f12011a;

    public static final int anythink_myoffer_g2c_question_dialog_title = 0x7f12011b;

    public static final int anythink_myoffer_g2c_seek_to_click = 0x7f12011c;

    public static final int anythink_myoffer_g2c_slide_to_click = 0x7f12011d;

    public static final int anythink_myoffer_g2c_slide_to_click2 = 0x7f12011e;

    public static final int anythink_myoffer_give_up = 0x7f12011f;

    public static final int anythink_myoffer_inctask_cts_completed = 0x7f120120;

    public static final int anythink_myoffer_inctask_cts_completed_cta = 0x7f120121;

    public static final int anythink_myoffer_inctask_cts_cta_text = 0x7f120122;

    public static final int anythink_myoffer_inctask_cts_hint = 0x7f120123;

    public static final int anythink_myoffer_inctask_cts_hint2 = 0x7f120124;

    public static final int anythink_myoffer_inctask_cts_subtitle = 0x7f120125;

    public static final int anythink_myoffer_inctask_cts_time = 0x7f120126;

    public static final int anythink_myoffer_inctask_cts_title = 0x7f120127;

    public static final int anythink_myoffer_inctask_qa_default_wrong = 0x7f120128;

    public static final int anythink_myoffer_inctask_qa_subtitle = 0x7f120129;

    public static final int anythink_myoffer_inctask_qa_title = 0x7f12012a;

    public static final int anythink_myoffer_inctask_qa_toast_right = 0x7f12012b;

    public static final int anythink_myoffer_inctask_qa_toast_wrong = 0x7f12012c;

    public static final int anythink_myoffer_intercept_web_file_download = 0x7f12012d;

    public static final int anythink_myoffer_minor_cta_text = 0x7f12012e;

    public static final int anythink_myoffer_next_step = 0x7f12012f;

    public static final int anythink_myoffer_panel_disclaimer = 0x7f120130;

    public static final int anythink_myoffer_panel_funtion = 0x7f120131;

    public static final int anythink_myoffer_panel_permission = 0x7f120132;

    public static final int anythink_myoffer_panel_privacy = 0x7f120133;

    public static final int anythink_myoffer_panel_version = 0x7f120134;

    public static final int anythink_myoffer_red_packet_bless_text = 0x7f120135;

    public static final int anythink_myoffer_red_packet_cta_text = 0x7f120136;

    public static final int anythink_myoffer_red_packet_currency = 0x7f120137;

    public static final int anythink_myoffer_red_packet_hint_link4_text = 0x7f120138;

    public static final int anythink_myoffer_red_packet_hint_linkother_text = 0x7f120139;

    public static final int anythink_myoffer_red_packet_title_text = 0x7f12013a;

    public static final int anythink_myoffer_reward_exit_confirm_continue = 0x7f12013b;

    public static final int anythink_myoffer_reward_exit_confirm_give_up = 0x7f12013c;

    public static final int anythink_myoffer_reward_exit_confirm_msg = 0x7f12013d;

    public static final int anythink_myoffer_reward_exit_tips_msg = 0x7f12013e;

    public static final int anythink_myoffer_reward_tips = 0x7f12013f;

    public static final int anythink_myoffer_reward_tips_rewarded = 0x7f120140;

    public static final int anythink_myoffer_rp_second_endcard_title = 0x7f120141;

    public static final int anythink_myoffer_rp_second_hint_link4_text = 0x7f120142;

    public static final int anythink_myoffer_rp_second_hint_linkother_text = 0x7f120143;

    public static final int anythink_myoffer_second_endcard_title = 0x7f120144;

    public static final int anythink_myoffer_shake_desc = 0x7f120145;

    public static final int anythink_myoffer_shake_full_title = 0x7f120146;

    public static final int anythink_myoffer_shake_full_title_download_type = 0x7f120147;

    public static final int anythink_myoffer_shake_simple_title = 0x7f120148;

    public static final int anythink_myoffer_shake_simple_title2 = 0x7f120149;

    public static final int anythink_myoffer_shake_title = 0x7f12014a;

    public static final int anythink_myoffer_slide_hint = 0x7f12014b;

    public static final int anythink_myoffer_special_note_cancel = 0x7f12014c;

    public static final int anythink_myoffer_special_note_delay_click = 0x7f12014d;

    public static final int anythink_myoffer_special_note_delay_click_simple = 0x7f12014e;

    public static final int anythink_myoffer_splash_asseblem_card_cta_text = 0x7f12014f;

    public static final int anythink_myoffer_splash_asseblem_card_title = 0x7f120150;

    public static final int anythink_myoffer_splash_bottom_hint = 0x7f120151;

    public static final int anythink_myoffer_splash_bottom_hint2 = 0x7f120152;

    public static final int anythink_myoffer_splash_skip_text = 0x7f120153;

    public static final int anythink_myoffer_sub_close_default_skip_text = 0x7f120154;

    public static final int anythink_myoffer_sub_close_default_text = 0x7f120155;

    public static final int anythink_myoffer_sub_close_default_title = 0x7f120156;

    public static final int anythink_myoffer_tap_for_detail = 0x7f120157;

    public static final int anythink_myoffer_tap_for_detail2 = 0x7f120158;

    public static final int anythink_myoffer_video_paly_fail_tips = 0x7f120159;

    public static final int anythink_myoffer_webview_reload = 0x7f12015a;

    public static final int anythink_notification_click_to_install = 0x7f12015b;

    public static final int anythink_notification_click_to_open = 0x7f12015c;

    public static final int anythink_notification_click_to_retry = 0x7f12015d;

    public static final int anythink_notification_continue_to_download = 0x7f12015e;

    public static final int anythink_notification_in_download = 0x7f12015f;

    public static final int anythink_notification_in_download_or_pause = 0x7f120160;

    public static final int anythink_notification_waiting_for_download = 0x7f120161;

    public static final int anythink_notification_waiting_for_download_or_pause = 0x7f120162;

    public static final int anythink_sample_dialog_confirm = 0x7f120163;

    public static final int anythink_sample_dialog_download_app = 0x7f120164;

    public static final int anythink_sample_dialog_give_up = 0x7f120165;

    public static final int anythink_splash_ad_container_error = 0x7f120166;

    public static final int anythink_splash_mix_inter_will_close = 0x7f120167;

    public static final int anythink_web_download_file_cancel = 0x7f120168;

    public static final int anythink_web_download_file_confirm = 0x7f120169;

    public static final int anythink_web_download_file_confirm_title = 0x7f12016a;

    public static final int anythink_web_land_page_dialog_stay = 0x7f12016b;

    public static final int anythink_web_land_page_dialog_title = 0x7f12016c;

    public static final int anythink_web_land_page_dialog_yes = 0x7f12016d;

    public static final int anythink_web_load_fail_hint = 0x7f12016e;

    public static final int anythink_web_load_fail_refresh = 0x7f12016f;
  }

  public static final class style {
    private style() {}

    public static final int anythink_myoffer_banner_close_view = 0x7f1302f0;

    public static final int anythink_myoffer_banner_privacy_text_style = 0x7f1302f1;

    public static final int anythink_myoffer_banner_versionname_text_style = 0x7f1302f2;

    public static final int anythink_myoffer_feedback_dialog = 0x7f1302f3;

    public static final int anythink_myoffer_feedback_textview_style = 0x7f1302f4;

    public static final int anythink_myoffer_feedback_textview_style_land = 0x7f1302f5;

    public static final int anythink_myoffer_feedback_title = 0x7f1302f6;

    public static final int anythink_myoffer_half_screen = 0x7f1302f7;

    public static final int anythink_myoffer_half_screen_fit_by_o = 0x7f1302f8;

    public static final int anythink_myoffer_single_line = 0x7f1302f9;

    public static final int anythink_myoffer_single_line_nofontpadding = 0x7f1302fa;

    public static final int anythink_style_full_screen_translucent_dialog = 0x7f1302fb;

    public static final int anythink_system_dialog = 0x7f1302fc;
  }

  public static final class xml {
    private xml() {}

    public static final int anythink_file_paths = 0x7f150002;
  }
}
