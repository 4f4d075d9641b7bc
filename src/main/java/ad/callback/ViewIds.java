/*
 * Holds a flat table of named int ids as public static final fields, with no methods, so callers
 * only read them. The fields are listed in character-code order of their names, and in that order
 * every value is strictly greater than the one before, so no two fields share a value. Most fields
 * take their value from a constant initializer and are compile-time constants. Six of them (adBtn,
 * adChoicesContainer, adDescTv, adIconImg, adMediaView, adTitleTv) are blank finals filled by the
 * static block at the end. All values lie between 2131361819 and 2131364406.
 */
package ad.callback;

/**
 * Declared final, so no subclass can declare fields that hide these names. It declares no
 * constructor, so the compiler supplies a public no-argument one; an instance carries no state,
 * since every field is static.
 */
public final class ViewIds {
    /**
     * Sorts first by name and has the lowest value, 2131361819. Each following field up to
     * accessibility_custom_action_9 is exactly one higher than the one before, so that run of 33
     * values has no hole.
     */
    public static final int accessibility_action_clickable_span = 2131361819;
    /**
     * The 32 custom_action fields are ordered by their names as text, not by the number in the
     * suffix, so _10 through _19 come right after _1 and the values follow that text order.
     */
    public static final int accessibility_custom_action_0 = 2131361820;
    public static final int accessibility_custom_action_1 = 2131361821;
    public static final int accessibility_custom_action_10 = 2131361822;
    public static final int accessibility_custom_action_11 = 2131361823;
    public static final int accessibility_custom_action_12 = 2131361824;
    public static final int accessibility_custom_action_13 = 2131361825;
    public static final int accessibility_custom_action_14 = 2131361826;
    public static final int accessibility_custom_action_15 = 2131361827;
    public static final int accessibility_custom_action_16 = 2131361828;
    public static final int accessibility_custom_action_17 = 2131361829;
    public static final int accessibility_custom_action_18 = 2131361830;
    public static final int accessibility_custom_action_19 = 2131361831;
    /**
     * Worked example: _0 is 2131361820 but _2 is 2131361832, twelve higher, because eleven names
     * (_1 and _10 to _19) sort between them. A value here is not the _0 value plus the suffix
     * number.
     */
    public static final int accessibility_custom_action_2 = 2131361832;
    public static final int accessibility_custom_action_20 = 2131361833;
    public static final int accessibility_custom_action_21 = 2131361834;
    public static final int accessibility_custom_action_22 = 2131361835;
    public static final int accessibility_custom_action_23 = 2131361836;
    public static final int accessibility_custom_action_24 = 2131361837;
    public static final int accessibility_custom_action_25 = 2131361838;
    public static final int accessibility_custom_action_26 = 2131361839;
    public static final int accessibility_custom_action_27 = 2131361840;
    public static final int accessibility_custom_action_28 = 2131361841;
    public static final int accessibility_custom_action_29 = 2131361842;
    public static final int accessibility_custom_action_3 = 2131361843;
    public static final int accessibility_custom_action_30 = 2131361844;
    public static final int accessibility_custom_action_31 = 2131361845;
    public static final int accessibility_custom_action_4 = 2131361846;
    public static final int accessibility_custom_action_5 = 2131361847;
    public static final int accessibility_custom_action_6 = 2131361848;
    public static final int accessibility_custom_action_7 = 2131361849;
    public static final int accessibility_custom_action_8 = 2131361850;
    /**
     * Ends the gapless run at 2131361851; the next field, action_container, is 2131361934, so the
     * 82 values in between have no field in this class.
     */
    public static final int accessibility_custom_action_9 = 2131361851;
    /**
     * The action_ values are not consecutive: 2131361935 and 2131361938 to 2131361945 have no
     * field. A field's neighbour by name is therefore not always one higher.
     */
    public static final int action_container = 2131361934;
    public static final int action_divider = 2131361936;
    public static final int action_image = 2131361937;
    public static final int action_text = 2131361946;
    public static final int actions = 2131361947;
    /**
     * Counting the six blank finals at their static-block values, the ad-prefixed run from
     * 2131361949 to 2131361962 has a single hole, at 2131361954.
     */
    public static final int adBanner = 2131361949;
    /**
     * Blank final with no initializer here. Its value, 2131361950, comes from the static block and
     * slots between adBanner (2131361949) and adChoices (2131361951), keeping the rising order.
     * Java requires each blank final to be assigned exactly once in that block, so removing or
     * repeating an assignment there stops compilation.
     */
    public static final int adBtn;
    public static final int adChoices = 2131361951;
    /**
     * Blank final set to 2131361952 in the static block, one above adChoices.
     */
    public static final int adChoicesContainer;
    public static final int adChoicesTv = 2131361953;
    /**
     * Blank final set to 2131361955 in the static block; it follows adChoicesTv at 2131361953, and
     * no field holds 2131361954.
     */
    public static final int adDescTv;
    public static final int adIcon = 2131361956;
    /**
     * Blank final set to 2131361957, one above adIcon. adMediaView follows at 2131361958, also
     * from the static block.
     */
    public static final int adIconImg;
    public static final int adMediaView;
    public static final int adNative = 2131361959;
    public static final int adParent = 2131361960;
    public static final int adSplash = 2131361961;
    /**
     * Last of the six blank finals, set to 2131361962 in the static block, one above adSplash. It
     * is the largest value among the ad-prefixed names.
     */
    public static final int adTitleTv;
    /**
     * Follows adTitleTv (2131361962) after 98 unused values, and async (2131362099) comes after
     * another 37.
     */
    public static final int amazon_adBanner = 2131362061;
    public static final int async = 2131362099;
    /**
     * The 54 bigo_ad_ and bigo_web_ fields fill 2131362133 through 2131362186 with no hole, one
     * value per name in text order. bigo_web_loading_container comes last because 'a' sorts before
     * 'w'.
     */
    public static final int bigo_ad_banner_background_text = 2131362133;
    public static final int bigo_ad_banner_image_description = 2131362134;
    public static final int bigo_ad_banner_image_domain = 2131362135;
    public static final int bigo_ad_banner_placeholder_view = 2131362136;
    public static final int bigo_ad_bottom_privacy_content = 2131362137;
    public static final int bigo_ad_btn_ad_copy_link = 2131362138;
    public static final int bigo_ad_btn_class = 2131362139;
    public static final int bigo_ad_btn_close = 2131362140;
    public static final int bigo_ad_btn_cta = 2131362141;
    public static final int bigo_ad_btn_cta_inner = 2131362142;
    public static final int bigo_ad_btn_rec_rule = 2131362143;
    public static final int bigo_ad_btn_resume = 2131362144;
    public static final int bigo_ad_btn_skip = 2131362145;
    public static final int bigo_ad_btn_user_privacy = 2131362146;
    public static final int bigo_ad_btn_why_this_ad = 2131362147;
    public static final int bigo_ad_check_box_expand = 2131362148;
    public static final int bigo_ad_feedback_background = 2131362149;
    public static final int bigo_ad_form_btn_agree = 2131362150;
    public static final int bigo_ad_form_btn_cancel = 2131362151;
    public static final int bigo_ad_ic_desc_iv = 2131362152;
    public static final int bigo_ad_ic_desc_layout = 2131362153;
    public static final int bigo_ad_ic_desc_txt = 2131362154;
    public static final int bigo_ad_ic_title_iv = 2131362155;
    public static final int bigo_ad_ic_title_layout = 2131362156;
    public static final int bigo_ad_ic_title_txt = 2131362157;
    public static final int bigo_ad_id_form_question = 2131362158;
    public static final int bigo_ad_image_title = 2131362159;
    public static final int bigo_ad_info_card_background = 2131362160;
    public static final int bigo_ad_info_layout = 2131362161;
    public static final int bigo_ad_inter_gp_container = 2131362162;
    public static final int bigo_ad_interstitial_below_area_click = 2131362163;
    public static final int bigo_ad_layout_click_guide = 2131362164;
    public static final int bigo_ad_loading_content = 2131362165;
    public static final int bigo_ad_mask_horizontal = 2131362166;
    public static final int bigo_ad_mask_vertical = 2131362167;
    public static final int bigo_ad_material_container = 2131362168;
    public static final int bigo_ad_more_img = 2131362169;
    public static final int bigo_ad_more_txt = 2131362170;
    public static final int bigo_ad_scroll_images = 2131362171;
    public static final int bigo_ad_splash_ad_container = 2131362172;
    public static final int bigo_ad_splash_btn_cta = 2131362173;
    public static final int bigo_ad_splash_btn_cta_container = 2131362174;
    public static final int bigo_ad_splash_btn_cta_container_round = 2131362175;
    public static final int bigo_ad_splash_btn_skip = 2131362176;
    public static final int bigo_ad_splash_container_root = 2131362177;
    public static final int bigo_ad_splash_cta_inner = 2131362178;
    public static final int bigo_ad_splash_description = 2131362179;
    public static final int bigo_ad_splash_icon = 2131362180;
    public static final int bigo_ad_splash_media = 2131362181;
    public static final int bigo_ad_splash_media_container = 2131362182;
    public static final int bigo_ad_splash_options = 2131362183;
    public static final int bigo_ad_splash_title = 2131362184;
    public static final int bigo_ad_webview_loading_progress = 2131362185;
    public static final int bigo_web_loading_container = 2131362186;
    /**
     * After the bigo_ run, the values jump by three to blocking (2131362189) and by eleven to
     * bottom (2131362200). The following fields keep rising in name order, with irregular gaps.
     */
    public static final int blocking = 2131362189;
    public static final int bottom = 2131362200;
    /**
     * The five browser_actions_ fields take 2131362212 to 2131362216 consecutively; the header
     * text field comes first because 'h' sorts before 'm'.
     */
    public static final int browser_actions_header_text = 2131362212;
    public static final int browser_actions_menu_item_icon = 2131362213;
    public static final int browser_actions_menu_item_text = 2131362214;
    public static final int browser_actions_menu_items = 2131362215;
    public static final int browser_actions_menu_view = 2131362216;
    /**
     * The btn_ fields are spaced 8 and 12 apart (2131362249, 2131362257, 2131362269), so related
     * names need not have nearby values.
     */
    public static final int btn_class = 2131362249;
    public static final int btn_hide = 2131362257;
    public static final int btn_report = 2131362269;
    public static final int chronometer = 2131362310;
    /**
     * click_gesture, click_guide_container and click_ripple are consecutive, at 2131362343 to
     * 2131362345.
     */
    public static final int click_gesture = 2131362343;
    public static final int click_guide_container = 2131362344;
    public static final int click_ripple = 2131362345;
    public static final int close_text = 2131362353;
    /**
     * content (2131362457) and content_layout (2131362464) are seven apart, even though no field
     * in this class falls between them.
     */
    public static final int content = 2131362457;
    public static final int content_layout = 2131362464;
    public static final int dialog_button = 2131362539;
    public static final int download_msg_list = 2131362571;
    public static final int end = 2131362617;
    public static final int fbl_genre = 2131362702;
    public static final int fl_multi_container = 2131362762;
    public static final int forever = 2131362773;
    public static final int gift_widget = 2131362781;
    public static final int heart_widget = 2131362825;
    public static final int hollow_out = 2131362850;
    /**
     * The icon fields are not consecutive: icon is 2131362917 and icon_ads_container 2131362918,
     * then icon_group jumps to 2131362921 and icon_layout to 2131362924.
     */
    public static final int icon = 2131362917;
    public static final int icon_ads_container = 2131362918;
    public static final int icon_group = 2131362921;
    public static final int icon_layout = 2131362924;
    public static final int info = 2131362958;
    /**
     * The inter_ fields from here to inter_webview_top_middle cover 2131362968 through 2131363172,
     * which is 205 values for 203 fields. The only two unused values in that range are 2131363010
     * and 2131363123.
     */
    public static final int inter_ad_info = 2131362968;
    public static final int inter_ad_info_background = 2131362969;
    public static final int inter_ad_info_card_right_bottom = 2131362970;
    public static final int inter_ad_info_down = 2131362971;
    public static final int inter_ad_info_exclude_warning = 2131362972;
    public static final int inter_ad_info_inner = 2131362973;
    public static final int inter_ad_info_new = 2131362974;
    public static final int inter_ad_label = 2131362975;
    public static final int inter_ad_tag_layout = 2131362976;
    public static final int inter_advertiser = 2131362977;
    public static final int inter_banner_click_guide_contain = 2131362978;
    public static final int inter_banner_click_guide_layer = 2131362979;
    public static final int inter_banner_click_img = 2131362980;
    public static final int inter_banner_container = 2131362981;
    public static final int inter_blank_viewholder = 2131362982;
    public static final int inter_btn_close = 2131362983;
    public static final int inter_btn_cta = 2131362984;
    public static final int inter_btn_cta_layout = 2131362985;
    public static final int inter_btn_cta_main = 2131362986;
    public static final int inter_btn_cta_main_layout = 2131362987;
    public static final int inter_btn_end_page_cta_layout = 2131362988;
    public static final int inter_btn_mute = 2131362989;
    public static final int inter_click_guide = 2131362990;
    public static final int inter_click_guide_container = 2131362991;
    public static final int inter_click_guide_icon_layout = 2131362992;
    public static final int inter_click_guide_image = 2131362993;
    public static final int inter_click_guide_image_background = 2131362994;
    public static final int inter_click_guide_image_layout = 2131362995;
    public static final int inter_click_guide_title_layout = 2131362996;
    public static final int inter_click_ripple = 2131362997;
    public static final int inter_commit_num = 2131362998;
    public static final int inter_company = 2131362999;
    /**
     * inter_component_19 to inter_component_26 take eight consecutive values, 2131363000 to
     * 2131363007. No inter_component_ field with a lower suffix exists in this class.
     */
    public static final int inter_component_19 = 2131363000;
    public static final int inter_component_20 = 2131363001;
    public static final int inter_component_21 = 2131363002;
    public static final int inter_component_22 = 2131363003;
    public static final int inter_component_23 = 2131363004;
    public static final int inter_component_24 = 2131363005;
    public static final int inter_component_25 = 2131363006;
    public static final int inter_component_26 = 2131363007;
    public static final int inter_component_layout = 2131363008;
    public static final int inter_container = 2131363009;
    /**
     * The first of the two holes in the inter_ run lies just before this field: inter_container is
     * 2131363009 and inter_description is 2131363011.
     */
    public static final int inter_description = 2131363011;
    public static final int inter_download_layout = 2131363012;
    public static final int inter_download_msg = 2131363013;
    public static final int inter_download_num = 2131363014;
    public static final int inter_download_num_layout = 2131363015;
    public static final int inter_end_page = 2131363016;
    public static final int inter_end_page_image = 2131363017;
    public static final int inter_end_page_image_background = 2131363018;
    public static final int inter_end_page_image_layout = 2131363019;
    public static final int inter_everyone_icon = 2131363020;
    public static final int inter_everyone_layout = 2131363021;
    public static final int inter_fbl_genre = 2131363022;
    public static final int inter_feedback_cta = 2131363023;
    public static final int inter_feedback_dec = 2131363024;
    public static final int inter_feedback_title = 2131363025;
    public static final int inter_fl_icon = 2131363026;
    public static final int inter_fl_interaction = 2131363027;
    public static final int inter_fl_interaction_container = 2131363028;
    public static final int inter_form_check_box = 2131363029;
    public static final int inter_form_content = 2131363030;
    public static final int inter_form_content_description = 2131363031;
    public static final int inter_form_content_icon = 2131363032;
    public static final int inter_form_content_layout = 2131363033;
    public static final int inter_form_content_title = 2131363034;
    public static final int inter_form_edit_content = 2131363035;
    public static final int inter_form_edit_title = 2131363036;
    public static final int inter_form_edit_warning = 2131363037;
    public static final int inter_form_icon_layout = 2131363038;
    public static final int inter_form_privacy_desc = 2131363039;
    public static final int inter_form_privacy_notice = 2131363040;
    public static final int inter_form_question_layout = 2131363041;
    public static final int inter_form_question_purpose = 2131363042;
    public static final int inter_form_scroll = 2131363043;
    public static final int inter_form_submit = 2131363044;
    public static final int inter_form_submit_layout = 2131363045;
    public static final int inter_gesture_slide_layout = 2131363046;
    public static final int inter_gesture_zoom_layout = 2131363047;
    public static final int inter_gp_btn_close = 2131363048;
    public static final int inter_icon = 2131363049;
    public static final int inter_icon_ads_icon_item_layout = 2131363050;
    public static final int inter_icon_ads_item_btn_cta = 2131363051;
    public static final int inter_icon_ads_item_desc = 2131363052;
    public static final int inter_icon_ads_item_icon = 2131363053;
    public static final int inter_icon_ads_item_title = 2131363054;
    public static final int inter_icon_ads_view_flow = 2131363055;
    public static final int inter_icon_layout = 2131363056;
    /**
     * Names are compared character by character, and '_' has a lower code than any lowercase
     * letter. So inter_icon_layout (2131363056) precedes inter_iconlist_download_msg_list
     * (2131363057), which precedes inter_icons_bottom_anchor (2131363058).
     */
    public static final int inter_iconlist_download_msg_list = 2131363057;
    public static final int inter_icons_bottom_anchor = 2131363058;
    public static final int inter_icons_center_anchor = 2131363059;
    public static final int inter_image_indicator = 2131363060;
    public static final int inter_image_layout = 2131363061;
    public static final int inter_image_view_flow = 2131363062;
    public static final int inter_info_area = 2131363063;
    public static final int inter_iv_age = 2131363064;
    public static final int inter_iv_fallback_media = 2131363065;
    public static final int inter_iv_gp_info_extra_arrow = 2131363066;
    public static final int inter_iv_icon = 2131363067;
    public static final int inter_iv_interaction_arrow = 2131363068;
    public static final int inter_iv_interaction_phone = 2131363069;
    public static final int inter_iv_slide_view = 2131363070;
    public static final int inter_landpage_webview_page = 2131363071;
    public static final int inter_landscape_media_container = 2131363072;
    public static final int inter_landscape_media_container_wrap = 2131363073;
    public static final int inter_layout_ad_tag = 2131363074;
    public static final int inter_layout_end_page = 2131363075;
    public static final int inter_layout_mask = 2131363076;
    public static final int inter_layout_playable_loading = 2131363077;
    public static final int inter_ll_fallback_media = 2131363078;
    public static final int inter_ll_media = 2131363079;
    public static final int inter_ll_native_extra = 2131363080;
    public static final int inter_ll_start_rate = 2131363081;
    public static final int inter_main = 2131363082;
    public static final int inter_media = 2131363083;
    public static final int inter_media_ad_card_container = 2131363084;
    public static final int inter_media_ad_card_info_container = 2131363085;
    public static final int inter_media_ad_card_layout = 2131363086;
    public static final int inter_media_ad_card_top_layout = 2131363087;
    public static final int inter_media_ad_desc = 2131363088;
    public static final int inter_media_ad_extra = 2131363089;
    public static final int inter_media_ad_view_flow = 2131363090;
    public static final int inter_media_bottom_layout = 2131363091;
    public static final int inter_media_bottom_left = 2131363092;
    public static final int inter_media_component = 2131363093;
    public static final int inter_media_container = 2131363094;
    public static final int inter_media_gp_background = 2131363095;
    public static final int inter_media_gp_container = 2131363096;
    public static final int inter_media_gp_content = 2131363097;
    public static final int inter_media_item = 2131363098;
    public static final int inter_media_item_background = 2131363099;
    public static final int inter_media_item_container = 2131363100;
    public static final int inter_media_item_layout = 2131363101;
    public static final int inter_media_layout = 2131363102;
    public static final int inter_media_main_background = 2131363103;
    public static final int inter_media_main_container = 2131363104;
    public static final int inter_media_multi_img_extra = 2131363105;
    public static final int inter_media_rounded = 2131363106;
    public static final int inter_mid_native_view = 2131363107;
    public static final int inter_more = 2131363108;
    public static final int inter_native_ad_view = 2131363109;
    public static final int inter_option_btn_copy_ru_ad_marker = 2131363110;
    public static final int inter_option_layout_start = 2131363111;
    public static final int inter_option_line = 2131363112;
    public static final int inter_option_ll_ad_info = 2131363113;
    public static final int inter_option_text_copy_ru_ad_marker = 2131363114;
    public static final int inter_option_tv_ad_copy_link = 2131363115;
    public static final int inter_option_tv_ad_info = 2131363116;
    public static final int inter_options = 2131363117;
    public static final int inter_other_layout = 2131363118;
    public static final int inter_popup_close_btn = 2131363119;
    public static final int inter_popup_msg = 2131363120;
    public static final int inter_privacy_btn_layout = 2131363121;
    public static final int inter_privacy_notice_container = 2131363122;
    /**
     * The second hole in the inter_ run: inter_privacy_notice_container is 2131363122 and this
     * field is 2131363124, so 2131363123 has no field.
     */
    public static final int inter_rounded_icon_layout = 2131363124;
    public static final int inter_separator = 2131363125;
    public static final int inter_slide_gesture = 2131363126;
    public static final int inter_slide_gesture_contain = 2131363127;
    public static final int inter_slide_text = 2131363128;
    public static final int inter_splash_adtage = 2131363129;
    public static final int inter_splash_advertiser = 2131363130;
    public static final int inter_splash_slide = 2131363131;
    public static final int inter_star = 2131363132;
    public static final int inter_star_layout = 2131363133;
    public static final int inter_star_num = 2131363134;
    public static final int inter_submit_success_container = 2131363135;
    public static final int inter_text_countdown = 2131363136;
    public static final int inter_text_layout = 2131363137;
    public static final int inter_title = 2131363138;
    public static final int inter_title_container = 2131363139;
    public static final int inter_tv_age = 2131363140;
    public static final int inter_tv_comment = 2131363141;
    public static final int inter_tv_company_name = 2131363142;
    public static final int inter_tv_desc = 2131363143;
    public static final int inter_tv_desc_below = 2131363144;
    public static final int inter_tv_download_num = 2131363145;
    public static final int inter_tv_download_num_desc = 2131363146;
    public static final int inter_tv_gp_info_extra_about = 2131363147;
    public static final int inter_tv_interaction_type = 2131363148;
    public static final int inter_tv_slide_view = 2131363149;
    public static final int inter_tv_start_rate = 2131363150;
    public static final int inter_tv_title = 2131363151;
    public static final int inter_vf_indicator = 2131363152;
    public static final int inter_view_stroke = 2131363153;
    public static final int inter_warning = 2131363154;
    public static final int inter_warning_layout = 2131363155;
    public static final int inter_webview_back = 2131363156;
    public static final int inter_webview_bottom_bar = 2131363157;
    public static final int inter_webview_close = 2131363158;
    public static final int inter_webview_container = 2131363159;
    public static final int inter_webview_copy = 2131363160;
    public static final int inter_webview_forward = 2131363161;
    public static final int inter_webview_host = 2131363162;
    public static final int inter_webview_host_layout = 2131363163;
    public static final int inter_webview_open = 2131363164;
    public static final int inter_webview_progress_bar = 2131363165;
    public static final int inter_webview_refresh = 2131363166;
    public static final int inter_webview_safe = 2131363167;
    public static final int inter_webview_title = 2131363168;
    public static final int inter_webview_top_action_bar = 2131363169;
    public static final int inter_webview_top_bar = 2131363170;
    public static final int inter_webview_top_indicator = 2131363171;
    /**
     * Last inter_ field, at 2131363172, closing the inter_ run.
     */
    public static final int inter_webview_top_middle = 2131363172;
    /**
     * Follows at 2131363173, one above the last inter_ field, because "inter_" sorts before
     * "intera" ('_' is below 'a').
     */
    public static final int interaction_root = 2131363173;
    /**
     * Sorts after every name starting with "in" because 't' follows 'n'; the seven values
     * 2131363174 to 2131363180 have no field.
     */
    public static final int italic = 2131363181;
    /**
     * The iv_ blur fields come in consecutive pairs: blur_bg 2131363246 with its mask 2131363247,
     * and media_blur_bg 2131363272 with its mask 2131363273. iv_gp_info_extra_arrow sits alone at
     * 2131363260.
     */
    public static final int iv_blur_bg = 2131363246;
    public static final int iv_blur_bg_mask = 2131363247;
    public static final int iv_gp_info_extra_arrow = 2131363260;
    public static final int iv_media_blur_bg = 2131363272;
    public static final int iv_media_blur_bg_mask = 2131363273;
    public static final int layout_ad_component = 2131363317;
    public static final int layout_contain_view = 2131363320;
    public static final int layout_cta_widget_inner = 2131363321;
    public static final int layout_playable_loading = 2131363323;
    /**
     * line, line1 and line3 are consecutive (2131363342 to 2131363344) although no line2 field
     * exists, so suffix digits do not track values.
     */
    public static final int left = 2131363329;
    public static final int line = 2131363342;
    public static final int line1 = 2131363343;
    public static final int line3 = 2131363344;
    public static final int ll_native_extra = 2131363376;
    /**
     * media_layout (2131363649) is 273 above ll_native_extra (2131363376), leaving 272 unused
     * values. This is the widest gap between neighbouring fields in the class.
     */
    public static final int media_layout = 2131363649;
    public static final int native_view = 2131363708;
    public static final int none = 2131363747;
    public static final int normal = 2131363748;
    /**
     * The three notification_ fields run consecutively from 2131363751 to 2131363753, just after
     * none (2131363747) and normal (2131363748).
     */
    public static final int notification_background = 2131363751;
    public static final int notification_main_column = 2131363752;
    public static final int notification_main_column_container = 2131363753;
    public static final int pop_up_bottom_layout = 2131363855;
    public static final int right = 2131363924;
    public static final int right_icon = 2131363928;
    public static final int right_side = 2131363931;
    public static final int second_text = 2131364007;
    /**
     * splash_footer_bg through splash_slide_hand take four consecutive values, 2131364099 to
     * 2131364102.
     */
    public static final int splash_footer_bg = 2131364099;
    public static final int splash_rating_star = 2131364100;
    public static final int splash_slide = 2131364101;
    public static final int splash_slide_hand = 2131364102;
    public static final int start = 2131364118;
    /**
     * The tag_ fields take 2131364156 to 2131364159 in a row, then skip to 2131364163, 2131364165,
     * 2131364167 and 2131364168. So 2131364160 to 2131364162, 2131364164 and 2131364166 have no
     * field.
     */
    public static final int tag_accessibility_actions = 2131364156;
    public static final int tag_accessibility_clickable_spans = 2131364157;
    public static final int tag_accessibility_heading = 2131364158;
    public static final int tag_accessibility_pane_title = 2131364159;
    public static final int tag_screen_reader_focusable = 2131364163;
    public static final int tag_transition_group = 2131364165;
    public static final int tag_unhandled_key_event_manager = 2131364167;
    public static final int tag_unhandled_key_listeners = 2131364168;
    /**
     * text and text2 are consecutive (2131364184, 2131364185); time, title and top follow at
     * 2131364210, 2131364218 and 2131364241.
     */
    public static final int text = 2131364184;
    public static final int text2 = 2131364185;
    public static final int time = 2131364210;
    public static final int title = 2131364218;
    public static final int top = 2131364241;
    public static final int tv_desc_below = 2131364328;
    public static final int tv_gp_info_extra_about = 2131364334;
    /**
     * Largest value in the class, 2131364406. It is 16,119,241 below Integer.MAX_VALUE
     * (2147483647), and the smallest is 2131361819, so every value here is a positive int.
     */
    public static final int vf_indicator = 2131364406;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // Because these six fields get their values here and not in constant initializers, other
        // classes read them from ViewIds at run time instead of having the numbers copied into
        // their own bytecode. The first such read triggers this class's initialization. They
        // cannot be used where Java demands a constant expression, such as a switch case label or
        // an annotation element. Reading any other field, each a compile-time constant, does not
        // initialize the class.
        adBtn = 2131361950;
        adChoicesContainer = 2131361952;
        adDescTv = 2131361955;
        adIconImg = 2131361957;
        adMediaView = 2131361958;
        // A changed value for one of these six takes effect in already compiled callers without
        // recompiling them. A changed constant-initialized field above does not, because its old
        // value stays copied into those callers.
        adTitleTv = 2131361962;
    }
}
