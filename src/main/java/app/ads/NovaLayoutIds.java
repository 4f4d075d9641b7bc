/*
 * Holds named int constants, each with its own value; no two names here share a value.
 */
package app.ads;

public final class NovaLayoutIds {
  /**
   * Fields initialized inline like this one are compile-time constants, so code compiled against
   * them embeds the number itself; a changed value reaches such callers only after they are
   * recompiled.
   */
  public static final int _nova_activity_ads_browser = 2131558400;

  public static final int _nova_activity_ads_browser_with_media_header = 2131558401;

  public static final int _nova_activity_ads_browser_with_media_header_new_close = 2131558402;

  public static final int _nova_addon_display_card = 2131558403;

  public static final int _nova_banner_ad_marking = 2131558404;

  public static final int _nova_exo_player_control_view2 = 2131558405;

  public static final int _nova_exo_player_view = 2131558406;

  public static final int _nova_exo_player_view2 = 2131558407;

  public static final int _nova_instl_native_h = 2131558408;

  public static final int _nova_instl_native_h_x = 2131558409;

  public static final int _nova_instl_native_v = 2131558410;

  public static final int _nova_instl_native_v_x = 2131558411;

  public static final int _nova_instl_native_v_x_no_text = 2131558412;

  public static final int _nova_instl_playable_ad_part_1 = 2131558413;

  public static final int _nova_instl_playable_ad_part_2 = 2131558414;

  public static final int _nova_instl_playable_ads_2 = 2131558415;

  public static final int _nova_native_media_carousel = 2131558416;

  public static final int _nova_native_media_carousel_item = 2131558417;

  public static final int _nova_native_media_video = 2131558418;

  public static final int _nova_native_media_video_controller = 2131558419;

  public static final int _nova_native_media_video_player_view = 2131558420;

  public static final int _nova_native_media_video_player_view2 = 2131558421;

  public static final int _nova_playable_ads = 2131558422;

  public static final int _nova_playable_ads_browser = 2131558423;

  public static final int _nova_playable_prompt_2 = 2131558424;

  public static final int abc_action_bar_title_item = 2131558425;

  public static final int abc_action_bar_up_container = 2131558426;

  public static final int abc_action_menu_item_layout = 2131558427;

  public static final int abc_action_menu_layout = 2131558428;

  public static final int abc_action_mode_bar = 2131558429;

  public static final int abc_action_mode_close_item_material = 2131558430;

  public static final int abc_activity_chooser_view = 2131558431;

  public static final int abc_activity_chooser_view_list_item = 2131558432;

  public static final int abc_alert_dialog_button_bar_material = 2131558433;

  public static final int abc_alert_dialog_material = 2131558434;

  public static final int abc_alert_dialog_title_material = 2131558435;

  public static final int abc_cascading_menu_item_layout = 2131558436;

  public static final int abc_dialog_title_material = 2131558437;

  public static final int abc_expanded_menu_layout = 2131558438;

  public static final int abc_list_menu_item_checkbox = 2131558439;

  public static final int abc_list_menu_item_icon = 2131558440;

  public static final int abc_list_menu_item_layout = 2131558441;

  public static final int abc_list_menu_item_radio = 2131558442;

  public static final int abc_popup_menu_header_item_layout = 2131558443;

  public static final int abc_popup_menu_item_layout = 2131558444;

  public static final int abc_screen_content_include = 2131558445;

  public static final int abc_screen_simple = 2131558446;

  public static final int abc_screen_simple_overlay_action_mode = 2131558447;

  public static final int abc_screen_toolbar = 2131558448;

  public static final int abc_search_dropdown_item_icons_2line = 2131558449;

  public static final int abc_search_view = 2131558450;

  public static final int abc_select_dialog_material = 2131558451;

  public static final int abc_tooltip = 2131558452;

  /**
   * Declared blank and assigned in the static block below, so this field and the next are not
   * compile-time constants, unlike the inline ones: readers load them at run time, and neither can
   * serve as a switch case label.
   */
  public static final int ad_msp_native_banner_50;

  public static final int ad_msp_native_banner_90;

  /**
   * Values rise in declaration order, except for the two blank finals, whose values set below fall
   * just under this one.
   */
  public static final int admob_empty_layout = 2131558484;

  public static final int browser_actions_context_menu_page = 2131558677;

  public static final int browser_actions_context_menu_row = 2131558678;

  public static final int custom_dialog = 2131558731;

  public static final int exo_legacy_player_control_view = 2131558790;

  public static final int exo_list_divider = 2131558791;

  public static final int exo_player_control_ffwd_button = 2131558792;

  public static final int exo_player_control_rewind_button = 2131558793;

  public static final int exo_player_control_view = 2131558794;

  public static final int exo_player_view = 2131558795;

  public static final int exo_styled_settings_list = 2131558800;

  public static final int exo_styled_settings_list_item = 2131558801;

  public static final int exo_styled_sub_settings_list_item = 2131558802;

  public static final int exo_track_selection_dialog = 2131558803;

  public static final int lyt_call_to_action = 2131558943;

  public static final int lyt_close = 2131558944;

  public static final int lyt_countdown_circle_overlay = 2131558945;

  public static final int lyt_skip = 2131558946;

  public static final int lyt_sound = 2131558947;

  public static final int lyt_watch_again = 2131558948;

  public static final int notification_action = 2131559100;

  public static final int notification_action_tombstone = 2131559101;

  public static final int notification_media_action = 2131559106;

  public static final int notification_media_cancel_action = 2131559107;

  public static final int notification_template_big_media = 2131559112;

  public static final int notification_template_big_media_custom = 2131559113;

  public static final int notification_template_big_media_narrow = 2131559114;

  public static final int notification_template_big_media_narrow_custom = 2131559115;

  public static final int notification_template_custom_big = 2131559116;

  public static final int notification_template_icon_group = 2131559117;

  public static final int notification_template_lines_media = 2131559118;

  public static final int notification_template_media = 2131559119;

  public static final int notification_template_media_custom = 2131559120;

  public static final int notification_template_part_chronometer = 2131559121;

  public static final int notification_template_part_time = 2131559122;

  public static final int offline_ads_dialog = 2131559123;

  public static final int select_dialog_item_material = 2131559156;

  public static final int select_dialog_multichoice_material = 2131559157;

  public static final int select_dialog_singlechoice_material = 2131559158;

  public static final int support_simple_spinner_dropdown_item = 2131559166;

  static {
    // Each blank final must be assigned exactly once in this block; dropping or doubling an
    // assignment fails to compile.
    ad_msp_native_banner_50 = 2131558482;
    ad_msp_native_banner_90 = 2131558483;
  }
}
