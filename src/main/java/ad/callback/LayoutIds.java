/*
 * Holds int IDs for layout resources, one field per layout, for code that inflates layouts by ID.
 * Most fields are compile-time constants, so the compiler copies their values into every class
 * that uses them. The two native banner fields are blank finals set in the static initializer.
 * Their values are therefore read from this class at run time, which makes the JVM initialize the
 * class first. Values mostly rise by one in declaration order, with jumps before the browser and
 * notification entries.
 */
package ad.callback;

/**
 * Layout resource IDs.
 */
public final class LayoutIds {

    /**
     * From here to bigo_ad_webview_loading, each value is one more than the line before in numeric
     * order. The run goes from 2131558501 up to 2131558662, so a new entry placed in this run must
     * not reuse a value already taken.
     */
    public static final int bigo_ad_activity_form = 2131558501;
    public static final int bigo_ad_activity_interstitial = 2131558502;
    public static final int bigo_ad_activity_interstitial_banner = 2131558503;
    public static final int bigo_ad_activity_interstitial_bottom_card = 2131558504;
    public static final int bigo_ad_activity_interstitial_landingpage = 2131558505;
    public static final int bigo_ad_activity_interstitial_landingpage_7_8 = 2131558506;
    public static final int bigo_ad_activity_interstitial_native_center = 2131558507;
    public static final int bigo_ad_activity_interstitial_native_top = 2131558508;
    public static final int bigo_ad_activity_interstitial_percent_warning = 2131558509;
    public static final int bigo_ad_activity_interstitial_percent_warning_landscape = 2131558510;
    public static final int bigo_ad_activity_interstitial_rich_video = 2131558511;
    public static final int bigo_ad_activity_interstitial_rich_video_19_29 = 2131558512;
    public static final int bigo_ad_activity_interstitial_rich_video_2 = 2131558513;
    public static final int bigo_ad_activity_interstitial_rich_video_3 = 2131558514;
    public static final int bigo_ad_activity_interstitial_rich_video_4 = 2131558515;
    public static final int bigo_ad_activity_interstitial_rich_video_5 = 2131558516;
    public static final int bigo_ad_activity_interstitial_rich_video_component_19 = 2131558517;
    public static final int bigo_ad_activity_interstitial_rich_video_component_20 = 2131558518;
    public static final int bigo_ad_activity_interstitial_rich_video_component_21 = 2131558519;
    public static final int bigo_ad_activity_interstitial_rich_video_component_22 = 2131558520;
    public static final int bigo_ad_activity_interstitial_rich_video_component_23 = 2131558521;
    public static final int bigo_ad_activity_interstitial_rich_video_component_24 = 2131558522;
    public static final int bigo_ad_activity_interstitial_rich_video_component_25 = 2131558523;
    public static final int bigo_ad_activity_interstitial_rich_video_component_26 = 2131558524;
    public static final int bigo_ad_activity_interstitial_rich_video_download_10 = 2131558525;
    public static final int bigo_ad_activity_interstitial_rich_video_download_11 = 2131558526;
    public static final int bigo_ad_activity_interstitial_rich_video_download_12 = 2131558527;
    public static final int bigo_ad_activity_interstitial_rich_video_download_6 = 2131558528;
    public static final int bigo_ad_activity_interstitial_rich_video_download_7 = 2131558529;
    public static final int bigo_ad_activity_interstitial_rich_video_download_8 = 2131558530;
    public static final int bigo_ad_activity_interstitial_rich_video_download_9 = 2131558531;
    public static final int bigo_ad_activity_interstitial_rich_video_end = 2131558532;
    public static final int bigo_ad_activity_interstitial_rich_video_end_14_15 = 2131558533;
    public static final int bigo_ad_activity_interstitial_rich_video_end_16_17 = 2131558534;
    public static final int bigo_ad_activity_interstitial_rich_video_end_18 = 2131558535;
    public static final int bigo_ad_activity_interstitial_rich_video_end_19 = 2131558536;
    public static final int bigo_ad_activity_interstitial_rich_video_end_2 = 2131558537;
    public static final int bigo_ad_activity_interstitial_rich_video_end_3 = 2131558538;
    public static final int bigo_ad_activity_interstitial_rich_video_end_4 = 2131558539;
    public static final int bigo_ad_activity_interstitial_rich_video_end_6 = 2131558540;
    public static final int bigo_ad_activity_interstitial_rich_video_end_7 = 2131558541;
    public static final int bigo_ad_activity_interstitial_rich_video_end_8 = 2131558542;
    public static final int bigo_ad_activity_interstitial_rich_video_end_9 = 2131558543;
    public static final int bigo_ad_activity_interstitial_rich_video_end_landscape = 2131558544;
    public static final int bigo_ad_activity_interstitial_rich_video_end_landscape_2 = 2131558545;
    public static final int bigo_ad_activity_interstitial_rich_video_land_material_31_32 = 2131558546;
    public static final int bigo_ad_activity_interstitial_rich_video_left_material_31 = 2131558547;
    public static final int bigo_ad_activity_interstitial_rich_video_multi_img_13 = 2131558548;
    public static final int bigo_ad_activity_interstitial_rich_video_multi_img_14 = 2131558549;
    public static final int bigo_ad_activity_interstitial_rich_video_multi_img_15 = 2131558550;
    public static final int bigo_ad_activity_interstitial_rich_video_multi_img_16 = 2131558551;
    public static final int bigo_ad_activity_interstitial_rich_video_multi_img_17 = 2131558552;
    public static final int bigo_ad_activity_interstitial_rich_video_multi_img_item_layout = 2131558553;
    public static final int bigo_ad_activity_interstitial_rich_video_multi_img_media_layout = 2131558554;
    public static final int bigo_ad_activity_interstitial_rich_video_right_material_32 = 2131558555;
    public static final int bigo_ad_activity_interstitial_sab = 2131558556;
    public static final int bigo_ad_activity_interstitial_style_landscape_1 = 2131558557;
    public static final int bigo_ad_activity_interstitial_style_landscape_1_full_media = 2131558558;
    public static final int bigo_ad_activity_interstitial_style_landscape_2 = 2131558559;
    public static final int bigo_ad_activity_interstitial_style_landscape_2_full_media = 2131558560;
    public static final int bigo_ad_activity_interstitial_style_landscape_3 = 2131558561;
    public static final int bigo_ad_activity_interstitial_style_landscape_3_no_gp_element = 2131558562;
    public static final int bigo_ad_activity_interstitial_style_landscape_4 = 2131558563;
    public static final int bigo_ad_activity_interstitial_style_landscape_4_full_media = 2131558564;
    public static final int bigo_ad_activity_interstitial_vpaid = 2131558565;
    public static final int bigo_ad_activity_pop_up_style_1 = 2131558566;
    public static final int bigo_ad_activity_pop_up_style_2 = 2131558567;
    public static final int bigo_ad_activity_pop_up_style_3 = 2131558568;
    public static final int bigo_ad_activity_pop_up_style_4 = 2131558569;
    public static final int bigo_ad_activity_pop_up_style_5 = 2131558570;
    public static final int bigo_ad_activity_pop_up_style_6 = 2131558571;
    public static final int bigo_ad_activity_popup = 2131558572;
    public static final int bigo_ad_activity_popup_banner = 2131558573;
    public static final int bigo_ad_activity_popup_vpaid = 2131558574;
    public static final int bigo_ad_activity_reward = 2131558575;
    public static final int bigo_ad_activity_webview = 2131558576;
    public static final int bigo_ad_banner_placeholder_img = 2131558577;
    public static final int bigo_ad_default_loading_layout = 2131558578;
    public static final int bigo_ad_dialog_reward_retain = 2131558579;
    public static final int bigo_ad_download_msg = 2131558580;
    public static final int bigo_ad_download_msg_white = 2131558581;
    public static final int bigo_ad_form_content = 2131558582;
    public static final int bigo_ad_form_content_dark = 2131558583;
    public static final int bigo_ad_form_fill_question = 2131558584;
    public static final int bigo_ad_form_fill_question_dark = 2131558585;
    public static final int bigo_ad_form_layout = 2131558586;
    public static final int bigo_ad_form_layout_dark = 2131558587;
    public static final int bigo_ad_form_notice_privacy = 2131558588;
    public static final int bigo_ad_form_notice_privacy_dark = 2131558589;
    public static final int bigo_ad_form_question = 2131558590;
    public static final int bigo_ad_form_question_dark = 2131558591;
    public static final int bigo_ad_form_select_question = 2131558592;
    public static final int bigo_ad_form_select_question_dark = 2131558593;
    public static final int bigo_ad_item_inter_countdown_bg = 2131558594;
    public static final int bigo_ad_item_interaction_horizontal = 2131558595;
    public static final int bigo_ad_item_interaction_vertical = 2131558596;
    public static final int bigo_ad_item_splash_countdown_bg = 2131558597;
    public static final int bigo_ad_label_layout = 2131558598;
    public static final int bigo_ad_layout_gesture_slide = 2131558599;
    public static final int bigo_ad_layout_gesture_zoom = 2131558600;
    public static final int bigo_ad_layout_ic_item = 2131558601;
    public static final int bigo_ad_layout_interstitial_ad_mark_top_left = 2131558602;
    public static final int bigo_ad_layout_interstitial_ad_warning_bottom = 2131558603;
    public static final int bigo_ad_layout_interstitial_icon_item_cta_des_style1 = 2131558604;
    public static final int bigo_ad_layout_interstitial_icon_item_cta_des_style2 = 2131558605;
    public static final int bigo_ad_layout_interstitial_icon_item_cta_style1 = 2131558606;
    public static final int bigo_ad_layout_interstitial_icon_item_cta_style2 = 2131558607;
    public static final int bigo_ad_layout_interstitial_icon_item_style = 2131558608;
    public static final int bigo_ad_layout_interstitial_icon_view_flow = 2131558609;
    public static final int bigo_ad_layout_interstitial_mid_page_loading_view = 2131558610;
    public static final int bigo_ad_layout_interstitial_mid_page_loading_view_landscape = 2131558611;
    public static final int bigo_ad_layout_interstitial_mid_page_native_fallback_view_download_info_landscape = 2131558612;
    public static final int bigo_ad_layout_interstitial_mid_page_native_fallback_view_landscape = 2131558613;
    public static final int bigo_ad_layout_interstitial_mid_page_native_view = 2131558614;
    public static final int bigo_ad_layout_interstitial_mid_page_native_view_landscape = 2131558615;
    public static final int bigo_ad_layout_interstitial_rich_video_multi_img_bottom = 2131558616;
    public static final int bigo_ad_layout_more = 2131558617;
    public static final int bigo_ad_layout_space = 2131558618;
    public static final int bigo_ad_layout_space_black = 2131558619;

    /**
     * These are blank finals, which Java requires to be assigned exactly once, here in the static
     * initializer at the end of the class. Because they are not constant expressions, unlike their
     * neighbours, they cannot serve as switch case labels or annotation values. Code that compares
     * against them reads the field when it runs instead of using an inlined number.
     */
    public static final int bigo_native_banner_50;
    public static final int bigo_native_banner_90;

    /**
     * The sequence resumes at 2131558620, one after bigo_ad_layout_space_black at 2131558619. The
     * two banner fields above are therefore skipped in numeric order and get their values after
     * bigo_ad_webview_loading.
     */
    public static final int bigo_ad_native_banner_medium = 2131558620;
    public static final int bigo_ad_native_banner_small = 2131558621;
    public static final int bigo_ad_optionview_feedback = 2131558622;
    public static final int bigo_ad_pop_up_ad_msg = 2131558623;
    public static final int bigo_ad_popup_close_btn = 2131558624;
    public static final int bigo_ad_splash_ad_label = 2131558625;
    public static final int bigo_ad_splash_endpage1 = 2131558626;
    public static final int bigo_ad_splash_endpage1_slide = 2131558627;
    public static final int bigo_ad_splash_endpage_item_click_guide = 2131558628;
    public static final int bigo_ad_splash_endpage_item_cta = 2131558629;
    public static final int bigo_ad_splash_endpage_item_flash = 2131558630;
    public static final int bigo_ad_splash_endpage_item_slide = 2131558631;
    public static final int bigo_ad_splash_item_arrow = 2131558632;
    public static final int bigo_ad_splash_item_click_guide = 2131558633;
    public static final int bigo_ad_splash_item_cta = 2131558634;
    public static final int bigo_ad_splash_item_cta_bg = 2131558635;
    public static final int bigo_ad_splash_item_flash = 2131558636;
    public static final int bigo_ad_splash_item_ripple = 2131558637;
    public static final int bigo_ad_splash_item_slide = 2131558638;
    public static final int bigo_ad_splash_style_3_item_cta = 2131558639;
    public static final int bigo_ad_splash_style_3_multi_img = 2131558640;
    public static final int bigo_ad_splash_style_4_cta_widget = 2131558641;
    public static final int bigo_ad_splash_style_5_card_widget = 2131558642;
    public static final int bigo_ad_splash_style_fullscreen = 2131558643;
    public static final int bigo_ad_splash_style_fullscreen_immersive = 2131558644;
    public static final int bigo_ad_splash_style_fullscreen_interaction = 2131558645;
    public static final int bigo_ad_splash_style_fullscreen_interaction_immersive = 2131558646;
    public static final int bigo_ad_splash_style_fullscreen_vpaid = 2131558647;
    public static final int bigo_ad_splash_style_halfscreen = 2131558648;
    public static final int bigo_ad_splash_style_halfscreen_interaction = 2131558649;
    public static final int bigo_ad_splash_style_halfscreen_vpaid = 2131558650;
    public static final int bigo_ad_splash_style_root = 2131558651;
    public static final int bigo_ad_success_submit = 2131558652;
    public static final int bigo_ad_success_submit_dark = 2131558653;
    public static final int bigo_ad_view_click_guide = 2131558654;
    public static final int bigo_ad_view_click_guide_1 = 2131558655;
    public static final int bigo_ad_view_click_guide_2 = 2131558656;
    public static final int bigo_ad_view_click_guide_3 = 2131558657;
    public static final int bigo_ad_view_click_guide_landscape_1 = 2131558658;
    public static final int bigo_ad_view_click_guide_landscape_2 = 2131558659;
    public static final int bigo_ad_view_click_guide_landscape_3 = 2131558660;
    public static final int bigo_ad_view_slide_gesture = 2131558661;
    public static final int bigo_ad_webview_loading = 2131558662;

    /**
     * These values are not contiguous: 2131558677 and 2131558678, then 2131558731, then 2131559100
     * to 2131559101, 2131559116 to 2131559117 and 2131559121 to 2131559122. Nothing here lets a
     * value be worked out from its neighbour.
     */
    public static final int browser_actions_context_menu_page = 2131558677;
    public static final int browser_actions_context_menu_row = 2131558678;
    public static final int custom_dialog = 2131558731;
    public static final int notification_action = 2131559100;
    public static final int notification_action_tombstone = 2131559101;
    public static final int notification_template_custom_big = 2131559116;
    public static final int notification_template_icon_group = 2131559117;
    public static final int notification_template_part_chronometer = 2131559121;
    public static final int notification_template_part_time = 2131559122;

    static {
        // These assignments run once, when the class is first initialized, before any other class
        // can read the fields. For example, 2131558663 is one past bigo_ad_webview_loading at
        // 2131558662, and 2131558664 follows it. Removing either line would fail to compile, since
        // each blank final must be assigned exactly once.
        bigo_native_banner_50 = 2131558663;
        bigo_native_banner_90 = 2131558664;
    }
}
