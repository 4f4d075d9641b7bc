/*
 * Maps layout names to fixed int ids for other code to look up. Every value shares the upper half
 * 0x7F0D, and the values rise in the same order the fields are declared. Most fields are inline
 * constants, but four are blank finals that get their values in the static block at the end, and
 * callers see those differently.
 */
package app.auth;

/**
 * Layout ids for the app package.
 */
public final class LayoutIds {
    /**
     * This field is a constant with a literal initializer, so its value is copied into each class
     * that reads it when that class is compiled. Changing the value therefore means recompiling
     * those callers as well.
     */
    public static final int abc_action_bar_title_item = 0x7F0D0019;

    public static final int abc_action_bar_up_container = 0x7F0D001A;

    public static final int abc_action_menu_item_layout = 0x7F0D001B;

    public static final int abc_action_menu_layout = 0x7F0D001C;

    public static final int abc_action_mode_bar = 0x7F0D001D;

    public static final int abc_action_mode_close_item_material = 0x7F0D001E;

    public static final int abc_activity_chooser_view = 0x7F0D001F;

    public static final int abc_activity_chooser_view_list_item = 0x7F0D0020;

    public static final int abc_alert_dialog_button_bar_material = 0x7F0D0021;

    public static final int abc_alert_dialog_material = 0x7F0D0022;

    public static final int abc_alert_dialog_title_material = 0x7F0D0023;

    public static final int abc_cascading_menu_item_layout = 0x7F0D0024;

    public static final int abc_dialog_title_material = 0x7F0D0025;

    public static final int abc_expanded_menu_layout = 0x7F0D0026;

    public static final int abc_list_menu_item_checkbox = 0x7F0D0027;

    public static final int abc_list_menu_item_icon = 0x7F0D0028;

    public static final int abc_list_menu_item_layout = 0x7F0D0029;

    public static final int abc_list_menu_item_radio = 0x7F0D002A;

    public static final int abc_popup_menu_header_item_layout = 0x7F0D002B;

    public static final int abc_popup_menu_item_layout = 0x7F0D002C;

    public static final int abc_screen_content_include = 0x7F0D002D;

    public static final int abc_screen_simple = 0x7F0D002E;

    public static final int abc_screen_simple_overlay_action_mode = 0x7F0D002F;

    public static final int abc_screen_toolbar = 0x7F0D0030;

    public static final int abc_search_dropdown_item_icons_2line = 0x7F0D0031;

    public static final int abc_search_view = 0x7F0D0032;

    public static final int abc_select_dialog_material = 0x7F0D0033;

    public static final int abc_tooltip = 0x7F0D0034;

    /**
     * This field has no initializer, so it is not a compile-time constant. Reading it from another
     * class first runs this class's static block. It cannot be used as a switch case label.
     */
    public static final int hs__chat_activity_layout;

    public static final int hs__debug_layout;

    public static final int hs__helpcenter_layout;

    public static final int hs__loading_view_layout = 0x7F0D01AC;

    public static final int hs__retry_view_layout = 0x7F0D01AD;

    public static final int hs__webchat_fragment_layout;

    public static final int notification_action = 0x7F0D02BC;

    public static final int notification_action_tombstone = 0x7F0D02BD;

    public static final int notification_template_custom_big = 0x7F0D02CC;

    public static final int notification_template_icon_group = 0x7F0D02CD;

    public static final int notification_template_part_chronometer = 0x7F0D02D1;

    public static final int notification_template_part_time = 0x7F0D02D2;

    public static final int select_dialog_item_material = 0x7F0D02F4;

    public static final int select_dialog_multichoice_material = 0x7F0D02F5;

    public static final int select_dialog_singlechoice_material = 0x7F0D02F6;

    public static final int support_simple_spinner_dropdown_item = 0x7F0D02FE;

    static {
        // Each of the four blank finals must be assigned exactly once here, or the class does not
        // compile. These values fit the ascending run: 0x7F0D01A9 through 0x7F0D01AB come just
        // before the inline 0x7F0D01AC of hs__loading_view_layout, and 0x7F0D01AE follows
        // 0x7F0D01AD.
        hs__chat_activity_layout = 0x7F0D01A9;
        hs__debug_layout = 0x7F0D01AA;
        hs__helpcenter_layout = 0x7F0D01AB;
        hs__webchat_fragment_layout = 0x7F0D01AE;
    }
}
