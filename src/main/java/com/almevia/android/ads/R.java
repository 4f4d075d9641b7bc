package com.almevia.android.ads;

public final class R {
    
    private R() {}

    public static final class drawable {

        private drawable() {}

        public static final int ic_dark_play_normal = 0x7f080360;
        public static final int ic_dark_play_pressed = 0x7f080361;
        public static final int dark_player_play_icon = 0x7f080291;
        public static final int _bg_video_stream_top_shadow = 0x7f080041;
        public static final int _ic_nbui_ellipsis_verticle_fill = 0x7f080042;
        public static final int _nova_appopen_native_immersive_ad_cta_bg = 0x7f080043;
        public static final int _nova_appopen_native_immersive_ad_dismiss_bg = 0x7f080044;
        public static final int _nova_button_round_bg = 0x7f080045;
        public static final int _nova_button_round_bg_gray = 0x7f080046;
        public static final int _nova_close_circle_bg = 0x7f080047;
        public static final int _nova_immersive_video_ad_label_bg = 0x7f080048;
        public static final int _nova_immersive_video_bottom_shadow = 0x7f080049;
        public static final int _nova_oval_fill = 0x7f08004a;
        public static final int _nova_playable_bottom_shadow = 0x7f08004b;
        public static final int _nova_playable_top_shadow = 0x7f08004c;
        public static final int _nova_tap_to_try_2_bg = 0x7f08004d;
        public static final int _player_stream_bottom_seek_progress = 0x7f08004e;
        public static final int ic_loading_bg = 0x7f080379;
        public static final int ic_nbui_chevron_right_circle_fill = 0x7f08038a;
        public static final int ic_nbui_cross_circle_fill = 0x7f08038b;
        public static final int ic_nbui_cross_fill = 0x7f08038c;
        public static final int ic_nbui_pause_fill = 0x7f08038d;
        public static final int ic_nbui_pause_line = 0x7f08038e;
        public static final int ic_nbui_play_fill = 0x7f08038f;
        public static final int ic_nbui_play_line = 0x7f080390;
        public static final int ic_nbui_volumn_off_line = 0x7f080391;
        public static final int ic_nbui_volumn_on_line = 0x7f080392;
        public static final int ic_arrow_left_24 = 0x7f080347;
        public static final int ic_close_24 = 0x7f08035b;
        public static final int nova_banner_ad_marking_bg = 0x7f080561;
        public static final int nova_browser_progress = 0x7f080562;
        public static final int nova_native_media_carousel_item_bg = 0x7f080563;
        public static final int nova_native_media_carousel_item_button_bg = 0x7f080564;
        public static final int nova_native_media_video_controller_bg = 0x7f080565;
        public static final int nova_player_loading = 0x7f080566;
    }

    public static final class string {

        private string() {}

        public static final int _ad_advertisement = 0x7f13001b;
        public static final int _ad_part_1_of_2 = 0x7f13001c;
        public static final int _ad_part_2_of_2 = 0x7f13001d;
        public static final int _ad_sponsored = 0x7f13001e;
        public static final int _close = 0x7f13001f;
        public static final int _nova_ad = 0x7f130020;
    }

    public static final class layout {

        private layout() {}

        public static final int _nova_activity_ads_browser_with_media_header = 0x7f0d0001;
        public static final int _nova_native_media_video = 0x7f0d0012;
        public static final int _nova_addon_display_card = 0x7f0d0003;
        public static final int _nova_banner_ad_marking = 0x7f0d0004;
        public static final int _nova_native_media_carousel = 0x7f0d0010;
        public static final int _nova_native_media_carousel_item = 0x7f0d0011;
        public static final int _nova_instl_playable_ad_part_1 = 0x7f0d000d;
        public static final int _nova_instl_playable_ad_part_2 = 0x7f0d000e;
        public static final int _nova_native_media_video_player_view2 = 0x7f0d0015;
        public static final int _nova_activity_ads_browser_with_media_header_new_close = 0x7f0d0002;
        public static final int _nova_activity_ads_browser = 0x7f0d0000;
        public static final int _nova_native_media_video_controller = 0x7f0d0013;
        public static final int _nova_playable_ads_browser = 0x7f0d0017;
        public static final int _nova_instl_native_v_x = 0x7f0d000b;
        public static final int _nova_instl_native_v_x_no_text = 0x7f0d000c;
        public static final int _nova_playable_prompt_2 = 0x7f0d0018;
        public static final int _nova_instl_native_v = 0x7f0d000a;
        public static final int _nova_native_media_video_player_view = 0x7f0d0014;
        public static final int _nova_exo_player_view2 = 0x7f0d0007;
        public static final int _nova_instl_native_h = 0x7f0d0008;
        public static final int _nova_instl_native_h_x = 0x7f0d0009;
        public static final int _nova_exo_player_control_view2 = 0x7f0d0005;
        public static final int _nova_playable_ads = 0x7f0d0016;
        public static final int _nova_instl_playable_ads_2 = 0x7f0d000f;
        public static final int _nova_exo_player_view = 0x7f0d0006;
    }

    public static final class id {
        private id() {}

        public static final int ad_root = 0x7f0a00c1;
        public static final int buffering = 0x7f0a01e2;
        public static final int carousel_recycler_view = 0x7f0a01f5;
        public static final int ad_sponsored = 0x7f0a00c3;
        public static final int ad_icon = 0x7f0a00b5;
        public static final int ad_call_to_action = 0x7f0a00ae;
        public static final int ad_part_1 = 0x7f0a00bb;
        public static final int ad_x_icon = 0x7f0a00ca;
        public static final int ad_media = 0x7f0a00b9;
        public static final int ad_headline = 0x7f0a00b4;
        public static final int ad_volume_on = 0x7f0a00c8;
        public static final int ad_playable = 0x7f0a00bd;
        public static final int nova_playable_prompt = 0x7f0a07ab;
        public static final int player_view = 0x7f0a07f1;
        public static final int ad_part_2 = 0x7f0a00bc;
        public static final int player_controller = 0x7f0a07ea;
        public static final int ad_marker = 0x7f0a00b8;
        public static final int ad_body = 0x7f0a00ac;
        public static final int ad_dismiss = 0x7f0a00b2;
        public static final int image = 0x7f0a0479;
        public static final int web_view = 0x7f0a0a5b;
        public static final int ad_social_context = 0x7f0a00c2;
        public static final int advertiser = 0x7f0a00d7;
        public static final int player_controller_volume_off = 0x7f0a07ee;
        public static final int exo_pause = 0x7f0a036a;
        public static final int header_back = 0x7f0a0401;
        public static final int toolbar = 0x7f0a098a;
        public static final int header_close = 0x7f0a0402;
        public static final int addon_image = 0x7f0a00cf;
        public static final int exo_volume_on = 0x7f0a0380;
        public static final int player_controller_volume_on = 0x7f0a07ef;
        public static final int player_cover_image = 0x7f0a07f0;
        public static final int player_controller_play = 0x7f0a07ec;
        public static final int player_big_play_button_container = 0x7f0a07e7;
        public static final int player_controller_remaining_duration = 0x7f0a07ed;
        public static final int addon_close = 0x7f0a00ce;
        public static final int toolbar_back = 0x7f0a098b;
        public static final int app_bar = 0x7f0a0117;
        public static final int loading = 0x7f0a063c;
        public static final int toolbar_title = 0x7f0a0990;
        public static final int button = 0x7f0a01e4;
        public static final int player_center_play_button = 0x7f0a07e8;
        public static final int exo_volume_off = 0x7f0a037f;
        public static final int player_controller_pause = 0x7f0a07eb;
        public static final int container = 0x7f0a0297;
        public static final int player_big_play_button = 0x7f0a07e6;
        public static final int exo_play = 0x7f0a036b;
        public static final int player_center_play_button_container = 0x7f0a07e9;
        public static final int video_player = 0x7f0a0a43;
        public static final int toolbar_close = 0x7f0a098c;
        public static final int ad_feedback = 0x7f0a00b3;
        public static final int media_header = 0x7f0a0740;
        public static final int text = 0x7f0a0958;
        public static final int ad_bottom_group = 0x7f0a00ad;
        public static final int ad_media_progress = 0x7f0a00ba;
        public static final int ad_promoted = 0x7f0a00c0;
        public static final int ad_volume_off = 0x7f0a00c7;
        public static final int ad_x_bg = 0x7f0a00c9;
        public static final int ad_x_text = 0x7f0a00cb;
        public static final int exo_duration = 0x7f0a035a;
        public static final int exo_position = 0x7f0a036e;
        public static final int exo_progress = 0x7f0a0370;
        public static final int progress_bar = 0x7f0a081d;
        public static final int toolbar_layout = 0x7f0a098d;
    }

    public static final class color {

        private color() {}

        public static final int _color_black_opacity_6 = 0x7f060003;
        public static final int _color_blue_400 = 0x7f060005;
        public static final int _color_white_opacity_3 = 0x7f060012;
        public static final int _nova_browser_toolbar = 0x7f06001e;
        public static final int _color_gray_300 = 0x7f06000b;
        public static final int _nova_instl_x_outline = 0x7f06001f;
        public static final int _color_white_opacity_4 = 0x7f060013;
        public static final int _color_white_opacity_5 = 0x7f060014;
        public static final int _color_gray_800_capacity_6 = 0x7f06000f;
        public static final int _color_white_opacity_6 = 0x7f060015;
        public static final int _color_white_opacity_7 = 0x7f060016;
        public static final int _color_white = 0x7f060011;
        public static final int _color_gray_800 = 0x7f06000e;
        public static final int _color_gray_300_opacity_6 = 0x7f06000c;
        public static final int _nova_app_open_2_text_primary = 0x7f06001a;
        public static final int _color_white_opacity_8 = 0x7f060017;
        public static final int _color_white_opacity_9 = 0x7f060018;
        public static final int _color_blue_500 = 0x7f060006;
        public static final int _nova_app_open_2_text_secondary = 0x7f06001b;
        public static final int _color_gray_900 = 0x7f060010;
        public static final int _color_gray_700 = 0x7f06000d;
        public static final int _color_black_opacity_8 = 0x7f060004;
        public static final int _color_gray_200_opacity_4 = 0x7f06000a;
        public static final int _transparent = 0x7f060022;
        public static final int _color_gray_200 = 0x7f060009;
        public static final int _nova_browser_bg = 0x7f06001c;
        public static final int _nova_app_open_2_bg = 0x7f060019;
        public static final int _color_gray_100_opacity_5 = 0x7f060008;
        public static final int _nova_text_primary = 0x7f060021;
        public static final int _color_gray_100 = 0x7f060007;
        public static final int _nova_browser_loading = 0x7f06001d;
        public static final int _nova_instl_x_text = 0x7f060020;
    }

    public static final class raw {

        private raw() {}

        public static final int omsdk_v1_4_10 = 0x7f12001e;
    }

    public static final class style {

        private style() {}

        public static final int Theme_NovaBrowser = 0x7f14032d;
        public static final int Theme_Transparent = 0x7f140337;
        public static final int Theme_Opaque = 0x7f14032e;
    }
}
