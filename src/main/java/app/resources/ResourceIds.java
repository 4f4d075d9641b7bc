/*
 * Holds fixed int identifiers, one public constant per name, for code that looks them up by field.
 * Entries are sorted by name and their values rise in that same order but with gaps, so no
 * identifier can be computed from another by adding an offset; each must be read from its own
 * field. Every value here is below every value in LayoutIds (2131364448 against 2131558484 at the
 * extremes), so the two sets never overlap.
 */
package app.resources;

public final class ResourceIds {
    /**
     * This entry sits just below the numbered custom actions: 2131361819 is followed directly by
     * custom action 0 at 2131361820.
     */
    public static final int accessibility_action_clickable_span = 2131361819;
    public static final int accessibility_custom_action_0 = 2131361820;
    public static final int accessibility_custom_action_1 = 2131361821;
    /**
     * The numbered actions are ordered as text, so _10 through _19 come right after _1 and take
     * the next values. Index 2 is therefore 2131361832, not 2131361822.
     */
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
     * From _2 onward each single digit is followed by its two-digit group. For example, _3 at
     * 2131361843 sits between _29 and _30.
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
    /**
     * _4 through _9 close the run at 2131361846 to 2131361851, giving 32 custom actions, _0 to
     * _31, with consecutive values.
     */
    public static final int accessibility_custom_action_4 = 2131361846;
    public static final int accessibility_custom_action_5 = 2131361847;
    public static final int accessibility_custom_action_6 = 2131361848;
    public static final int accessibility_custom_action_7 = 2131361849;
    public static final int accessibility_custom_action_8 = 2131361850;
    public static final int accessibility_custom_action_9 = 2131361851;
    /**
     * The action entries skip values: 2131361935 lies between action_container and action_divider
     * and has no field here.
     */
    public static final int action_container = 2131361934;
    public static final int action_divider = 2131361936;
    public static final int action_image = 2131361937;
    public static final int action_text = 2131361946;
    public static final int actions = 2131361947;
    /**
     * The ad entries run from 2131361949 to 2131361962, with 2131361954 and 2131361959 absent, so
     * they are not a dense block.
     */
    public static final int adBanner = 2131361949;
    public static final int adBtn = 2131361950;
    public static final int adChoices = 2131361951;
    public static final int adChoicesContainer = 2131361952;
    public static final int adChoicesTv = 2131361953;
    public static final int adDescTv = 2131361955;
    public static final int adIcon = 2131361956;
    public static final int adIconImg = 2131361957;
    public static final int adMediaView = 2131361958;
    public static final int adParent = 2131361960;
    public static final int adSplash = 2131361961;
    public static final int adTitleTv = 2131361962;
    public static final int adjust_height = 2131362000;
    public static final int adjust_width = 2131362001;
    public static final int amazon_adBanner = 2131362061;
    public static final int async = 2131362099;
    public static final int auto = 2131362100;
    public static final int blocking = 2131362189;
    public static final int bottom = 2131362200;
    public static final int browser_actions_header_text = 2131362212;
    public static final int browser_actions_menu_item_icon = 2131362213;
    public static final int browser_actions_menu_item_text = 2131362214;
    public static final int browser_actions_menu_items = 2131362215;
    public static final int browser_actions_menu_view = 2131362216;
    public static final int chronometer = 2131362310;
    public static final int dark = 2131362502;
    public static final int dialog_button = 2131362539;
    public static final int end = 2131362617;
    public static final int forever = 2131362773;
    public static final int icon = 2131362917;
    public static final int icon_group = 2131362921;
    public static final int icon_only = 2131362925;
    public static final int info = 2131362958;
    public static final int italic = 2131363181;
    public static final int layout = 2131363314;
    public static final int left = 2131363329;
    public static final int light = 2131363341;
    /**
     * line1 and line3 are consecutive values, and there is no line2 field.
     */
    public static final int line1 = 2131363343;
    public static final int line3 = 2131363344;
    /**
     * none and normal are adjacent values, 2131363747 and 2131363748.
     */
    public static final int none = 2131363747;
    public static final int normal = 2131363748;
    public static final int notification_background = 2131363751;
    public static final int notification_main_column = 2131363752;
    public static final int notification_main_column_container = 2131363753;
    /**
     * The offline_dialog_ entries are consecutive, 2131363759 to 2131363761.
     */
    public static final int offline_dialog_advertiser_name = 2131363759;
    public static final int offline_dialog_image = 2131363760;
    public static final int offline_dialog_text = 2131363761;
    /**
     * right, right_icon and right_side are 2131363924, 2131363928 and 2131363931, so the gaps
     * between neighbours vary.
     */
    public static final int right = 2131363924;
    public static final int right_icon = 2131363928;
    public static final int right_side = 2131363931;
    public static final int standard = 2131364117;
    public static final int start = 2131364118;
    /**
     * The tag_ entries form one block from 2131364156 to 2131364169, except that 2131364166,
     * between tag_transition_group and tag_unhandled_key_event_manager, has no field.
     */
    public static final int tag_accessibility_actions = 2131364156;
    public static final int tag_accessibility_clickable_spans = 2131364157;
    public static final int tag_accessibility_heading = 2131364158;
    public static final int tag_accessibility_pane_title = 2131364159;
    public static final int tag_on_apply_window_listener = 2131364160;
    public static final int tag_on_receive_content_listener = 2131364161;
    public static final int tag_on_receive_content_mime_types = 2131364162;
    public static final int tag_screen_reader_focusable = 2131364163;
    public static final int tag_state_description = 2131364164;
    public static final int tag_transition_group = 2131364165;
    public static final int tag_unhandled_key_event_manager = 2131364167;
    public static final int tag_unhandled_key_listeners = 2131364168;
    public static final int tag_window_insets_animation_callback = 2131364169;
    public static final int text = 2131364184;
    public static final int text2 = 2131364185;
    public static final int time = 2131364210;
    public static final int title = 2131364218;
    public static final int top = 2131364241;
    public static final int view_tree_lifecycle_owner = 2131364433;
    /**
     * wide holds the largest value, 2131364448, matching its place last in name order.
     */
    public static final int wide = 2131364448;
}
