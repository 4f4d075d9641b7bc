/*
 * Named int constants whose values rise strictly down the list while the names follow string sort
 * order, so every value is distinct and no code here reads or computes them.
 */
package in;

/**
 * Each field is a compile-time constant, so its value is copied into any class that reads it when
 * that class is compiled; a changed value reaches such a class only after that class is recompiled
 * too.
 */
public final class ResourceIds {
    
    /**
     * The four uppercase names come before every lowercase name because the ordering compares
     * character codes, and they also hold the four lowest values in the class, starting here at
     * 2131361797.
     */
    public static final int BOTTOM_END = 2131361797;
    
    /**
     * Because no two values are equal, every constant here can appear as a case label in a single
     * switch, which the compiler would reject if two labels shared a value.
     */
    public static final int BOTTOM_START = 2131361798;
    
    /**
     * TOP_END is 14 above BOTTOM_START at 2131361798, so values skip numbers between neighbours
     * and no constant can be found by adding an offset to another.
     */
    public static final int TOP_END = 2131361812;
    
    public static final int TOP_START = 2131361813;
    
    public static final int accessibility_action_clickable_span = 2131361819;
    
    /**
     * The 32 numbered constants _0 through _31 fill 2131361820 to 2131361851 with no gaps, one
     * apart in listing order, but that order compares strings, so _10 at 2131361822 comes right
     * after _1 at 2131361821.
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
     * _2 is eleven above _1 at 2131361821 because the ten constants _10 through _19 take the
     * values in between.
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
    
    /**
     * _3 at 2131361843 comes right after _29 at 2131361842, for the same string-order reason that
     * puts _20 through _29 before it.
     */
    public static final int accessibility_custom_action_3 = 2131361843;
    
    public static final int accessibility_custom_action_30 = 2131361844;
    
    public static final int accessibility_custom_action_31 = 2131361845;
    
    /**
     * _4 follows _31 at 2131361845, since _30 and _31 sort between _3 and _4.
     */
    public static final int accessibility_custom_action_4 = 2131361846;
    
    public static final int accessibility_custom_action_5 = 2131361847;
    
    public static final int accessibility_custom_action_6 = 2131361848;
    
    public static final int accessibility_custom_action_7 = 2131361849;
    
    public static final int accessibility_custom_action_8 = 2131361850;
    
    /**
     * _9 closes the numbered run at 2131361851, and the next constant, action_bar, jumps 76 higher
     * to 2131361927.
     */
    public static final int accessibility_custom_action_9 = 2131361851;
    
    /**
     * action_bar through action_mode_close_button are 16 constants running without a gap from
     * 2131361927 to 2131361942.
     */
    public static final int action_bar = 2131361927;
    
    public static final int action_bar_activity_content = 2131361928;
    
    public static final int action_bar_container = 2131361929;
    
    public static final int action_bar_root = 2131361930;
    
    public static final int action_bar_spinner = 2131361931;
    
    public static final int action_bar_subtitle = 2131361932;
    
    public static final int action_bar_title = 2131361933;
    
    public static final int action_container = 2131361934;
    
    public static final int action_context_bar = 2131361935;
    
    public static final int action_divider = 2131361936;
    
    public static final int action_image = 2131361937;
    
    public static final int action_menu_divider = 2131361938;
    
    public static final int action_menu_presenter = 2131361939;
    
    public static final int action_mode_bar = 2131361940;
    
    public static final int action_mode_bar_stub = 2131361941;
    
    public static final int action_mode_close_button = 2131361942;
    
    /**
     * action_text skips three values after action_mode_close_button at 2131361942, landing at
     * 2131361946.
     */
    public static final int action_text = 2131361946;
    
    public static final int actions = 2131361947;
    
    public static final int activity_chooser_view_content = 2131361948;
    
    public static final int add = 2131361997;
    
    public static final int adjust_height = 2131362000;
    
    public static final int adjust_width = 2131362001;
    
    public static final int alertTitle = 2131362053;
    
    public static final int async = 2131362099;
    
    public static final int auto = 2131362100;
    
    public static final int back_tv = 2131362107;
    
    public static final int blocking = 2131362189;
    
    public static final int bottom = 2131362200;
    
    public static final int buttonPanel = 2131362281;
    
    public static final int cancel_button = 2131362290;
    
    public static final int center = 2131362298;
    
    public static final int checkbox = 2131362308;
    
    public static final int checked = 2131362309;
    
    public static final int chronometer = 2131362310;
    
    public static final int clear_text = 2131362342;
    
    /**
     * confirm_button sits 108 above clear_text at 2131362342, one of the wider jumps in the list.
     */
    public static final int confirm_button = 2131362450;
    
    public static final int container = 2131362455;
    
    public static final int content = 2131362457;
    
    public static final int contentPanel = 2131362459;
    
    public static final int coordinator = 2131362468;
    
    public static final int custom = 2131362484;
    
    public static final int customPanel = 2131362485;
    
    public static final int cut = 2131362486;
    
    public static final int dark = 2131362502;
    
    public static final int date_picker_actions = 2131362507;
    
    public static final int decor_content_parent = 2131362520;
    
    public static final int default_activity_button = 2131362521;
    
    /**
     * The five design_ constants run without a gap from 2131362529 to 2131362533.
     */
    public static final int design_bottom_sheet = 2131362529;
    
    public static final int design_menu_item_action_area = 2131362530;
    
    public static final int design_menu_item_action_area_stub = 2131362531;
    
    public static final int design_menu_item_text = 2131362532;
    
    public static final int design_navigation_view = 2131362533;
    
    public static final int dialog_button = 2131362539;
    
    public static final int dropdown_menu = 2131362587;
    
    public static final int edit_query = 2131362604;
    
    public static final int end = 2131362617;
    
    public static final int expand_activities_button = 2131362690;
    
    public static final int expanded_menu = 2131362691;
    
    public static final int fade = 2131362697;
    
    public static final int fill = 2131362705;
    
    public static final int filled = 2131362715;
    
    public static final int fixed = 2131362746;
    
    public static final int fl_action = 2131362754;
    
    public static final int floating = 2131362772;
    
    public static final int forever = 2131362773;
    
    public static final int frame_root = 2131362775;
    
    public static final int ghost_view = 2131362779;
    
    public static final int ghost_view_holder = 2131362780;
    
    public static final int gone = 2131362783;
    
    public static final int group_divider = 2131362788;
    
    public static final int header_icon = 2131362819;
    
    public static final int header_time = 2131362821;
    
    public static final int header_title = 2131362822;
    
    public static final int header_view = 2131362823;
    
    public static final int home = 2131362851;
    
    public static final int icon = 2131362917;
    
    public static final int icon_group = 2131362921;
    
    public static final int icon_only = 2131362925;
    
    public static final int image = 2131362937;
    
    public static final int info = 2131362958;
    
    /**
     * invisible is 220 above info at 2131362958, the second widest gap between neighbours.
     */
    public static final int invisible = 2131363178;
    
    public static final int italic = 2131363181;
    
    public static final int item_touch_helper_previous_elevation = 2131363198;
    
    public static final int iv_action = 2131363231;
    
    public static final int iv_bg = 2131363245;
    
    public static final int iv_logo = 2131363271;
    
    public static final int labeled = 2131363307;
    
    public static final int left = 2131363329;
    
    public static final int light = 2131363341;
    
    public static final int line1 = 2131363343;
    
    public static final int line3 = 2131363344;
    
    public static final int linear_parent = 2131363355;
    
    /**
     * listMode sorts before list_item because the uppercase M has a lower character code than the
     * underscore; their values, 2131363357 and 2131363359, rise in that same order.
     */
    public static final int listMode = 2131363357;
    
    public static final int list_item = 2131363359;
    
    public static final int masked = 2131363431;
    
    /**
     * message is 221 above masked at 2131363431, the widest gap between any two neighbours here,
     * which shows the values cover only a sparse part of their range.
     */
    public static final int message = 2131363652;
    
    public static final int mini = 2131363654;
    
    /**
     * The six month_ constants run without a gap from 2131363658 to 2131363663.
     */
    public static final int month_grid = 2131363658;
    
    public static final int month_navigation_bar = 2131363659;
    
    public static final int month_navigation_fragment_toggle = 2131363660;
    
    public static final int month_navigation_next = 2131363661;
    
    public static final int month_navigation_previous = 2131363662;
    
    public static final int month_title = 2131363663;
    
    /**
     * From here to mtrl_picker_title_text, 21 constants run without a gap from 2131363673 to
     * 2131363693, even though the names change prefix partway through.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131363673;
    
    public static final int mtrl_calendar_days_of_week = 2131363674;
    
    public static final int mtrl_calendar_frame = 2131363675;
    
    public static final int mtrl_calendar_main_pane = 2131363676;
    
    public static final int mtrl_calendar_months = 2131363677;
    
    public static final int mtrl_calendar_selection_frame = 2131363678;
    
    public static final int mtrl_calendar_text_input_frame = 2131363679;
    
    public static final int mtrl_calendar_year_selector_frame = 2131363680;
    
    public static final int mtrl_card_checked_layer_id = 2131363681;
    
    public static final int mtrl_child_content_container = 2131363682;
    
    public static final int mtrl_internal_children_alpha_tag = 2131363683;
    
    public static final int mtrl_motion_snapshot_view = 2131363684;
    
    public static final int mtrl_picker_fullscreen = 2131363685;
    
    public static final int mtrl_picker_header = 2131363686;
    
    public static final int mtrl_picker_header_selection_text = 2131363687;
    
    public static final int mtrl_picker_header_title_and_selection = 2131363688;
    
    public static final int mtrl_picker_header_toggle = 2131363689;
    
    public static final int mtrl_picker_text_input_date = 2131363690;
    
    public static final int mtrl_picker_text_input_range_end = 2131363691;
    
    public static final int mtrl_picker_text_input_range_start = 2131363692;
    
    public static final int mtrl_picker_title_text = 2131363693;
    
    public static final int multiply = 2131363697;
    
    public static final int navigation_header_container = 2131363732;
    
    public static final int none = 2131363747;
    
    public static final int normal = 2131363748;
    
    public static final int notification_background = 2131363751;
    
    public static final int notification_main_column = 2131363752;
    
    public static final int notification_main_column_container = 2131363753;
    
    public static final int off = 2131363758;
    
    public static final int on = 2131363763;
    
    public static final int outline = 2131363774;
    
    public static final int packed = 2131363778;
    
    public static final int parallax = 2131363790;
    
    public static final int parent = 2131363791;
    
    public static final int parentPanel = 2131363792;
    
    public static final int parent_matrix = 2131363794;
    
    public static final int password_toggle = 2131363796;
    
    public static final int percent = 2131363800;
    
    public static final int pin = 2131363808;
    
    /**
     * progress_horizontal is three above progress_circular, so even names sharing a prefix need
     * not get adjacent values.
     */
    public static final int progress_circular = 2131363870;
    
    public static final int progress_horizontal = 2131363873;
    
    public static final int radio = 2131363892;
    
    public static final int relative_parent = 2131363904;
    
    public static final int right = 2131363924;
    
    public static final int right_icon = 2131363928;
    
    public static final int right_img = 2131363929;
    
    public static final int right_side = 2131363931;
    
    public static final int rounded = 2131363956;
    
    public static final int row_index_key = 2131363958;
    
    public static final int save_non_transition_alpha = 2131363963;
    
    public static final int save_overlay_view = 2131363964;
    
    public static final int scale = 2131363966;
    
    public static final int screen = 2131363969;
    
    /**
     * scrollIndicatorDown, scrollIndicatorUp and scrollView take 2131363971 to 2131363973, and
     * scrollable comes after them at 2131363976 because lowercase letters sort after uppercase
     * ones.
     */
    public static final int scrollIndicatorDown = 2131363971;
    
    public static final int scrollIndicatorUp = 2131363972;
    
    public static final int scrollView = 2131363973;
    
    public static final int scrollable = 2131363976;
    
    public static final int search_badge = 2131363980;
    
    public static final int search_bar = 2131363981;
    
    public static final int search_button = 2131363985;
    
    public static final int search_close_btn = 2131363986;
    
    public static final int search_edit_frame = 2131363987;
    
    public static final int search_go_btn = 2131363988;
    
    public static final int search_mag_icon = 2131363989;
    
    public static final int search_plate = 2131363990;
    
    /**
     * search_src_text at 2131363991 ends a gapless run that started at search_close_btn, and
     * search_voice_btn then jumps 14 higher.
     */
    public static final int search_src_text = 2131363991;
    
    public static final int search_voice_btn = 2131364005;
    
    public static final int select_dialog_listview = 2131364011;
    
    public static final int selected = 2131364012;
    
    public static final int shortcut = 2131364024;
    
    public static final int slide = 2131364058;
    
    public static final int snackbar_action = 2131364080;
    
    public static final int snackbar_text = 2131364081;
    
    public static final int spacer = 2131364093;
    
    public static final int split_action_bar = 2131364105;
    
    public static final int spread = 2131364110;
    
    public static final int spread_inside = 2131364111;
    
    public static final int src_atop = 2131364114;
    
    public static final int src_in = 2131364115;
    
    public static final int src_over = 2131364116;
    
    public static final int standard = 2131364117;
    
    public static final int start = 2131364118;
    
    public static final int stretch = 2131364129;
    
    public static final int submenuarrow = 2131364132;
    
    public static final int submit_area = 2131364133;
    
    public static final int tabMode = 2131364143;
    
    /**
     * The four tag_accessibility_ constants run without a gap from 2131364156 to 2131364159, while
     * the later tag_ constants skip one or three values.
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
     * text at 2131364184 and text2 at 2131364185 come before textSpacerNoButtons because the digit
     * 2 sorts before S, which in turn sorts before the underscore in text_input_end_icon.
     */
    public static final int text = 2131364184;
    
    public static final int text2 = 2131364185;
    
    public static final int textSpacerNoButtons = 2131364187;
    
    public static final int textSpacerNoTitle = 2131364188;
    
    public static final int text_input_end_icon = 2131364193;
    
    public static final int text_input_start_icon = 2131364195;
    
    /**
     * The six textinput_ constants run without a gap from 2131364196 to 2131364201, directly after
     * text_input_start_icon at 2131364195.
     */
    public static final int textinput_counter = 2131364196;
    
    public static final int textinput_error = 2131364197;
    
    public static final int textinput_helper_text = 2131364198;
    
    public static final int textinput_placeholder = 2131364199;
    
    public static final int textinput_prefix_text = 2131364200;
    
    public static final int textinput_suffix_text = 2131364201;
    
    public static final int time = 2131364210;
    
    public static final int title = 2131364218;
    
    public static final int titleDividerNoCustom = 2131364220;
    
    public static final int title_template = 2131364224;
    
    public static final int token_btn = 2131364232;
    
    public static final int token_tv = 2131364233;
    
    public static final int top = 2131364241;
    
    public static final int topPanel = 2131364245;
    
    public static final int touch_outside = 2131364249;
    
    /**
     * The five transition_ constants run without a gap from 2131364256 to 2131364260.
     */
    public static final int transition_current_scene = 2131364256;
    
    public static final int transition_layout_save = 2131364257;
    
    public static final int transition_position = 2131364258;
    
    public static final int transition_scene_layoutid_cache = 2131364259;
    
    public static final int transition_transform = 2131364260;
    
    public static final int tv_action = 2131364287;
    
    public static final int tv_cancel = 2131364311;
    
    public static final int tv_confirm = 2131364319;
    
    public static final int tv_content = 2131364320;
    
    /**
     * tv_title is 50 above tv_content at 2131364320, even though the two names are adjacent.
     */
    public static final int tv_title = 2131364370;
    
    public static final int unchecked = 2131364378;
    
    public static final int uniform = 2131364379;
    
    public static final int unlabeled = 2131364381;
    
    public static final int up = 2131364383;
    
    public static final int view_offset_helper = 2131364426;
    
    public static final int visible = 2131364437;
    
    public static final int wide = 2131364448;
    
    public static final int withinBounds = 2131364451;
    
    public static final int wrap = 2131364452;
    
    /**
     * wrap_content holds the largest value, 2131364453, which is 16,119,194 below
     * Integer.MAX_VALUE, so adding that much or more to it overflows to a negative int; because
     * values rise down the list, checking a new entry against its two neighbours is enough to keep
     * every value distinct.
     */
    public static final int wrap_content = 2131364453;
}
