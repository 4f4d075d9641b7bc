/*
 * Holds fixed int constants, one per layout name, so callers can refer to layouts by field instead
 * of by literal.
 */
package app.resources;

public final class LayoutIds {
    /**
     * Values are literals in name order. The admob entries are consecutive, 2131558484 to
     * 2131558486, while later entries have gaps.
     */
    public static final int admob_empty_layout = 2131558484;
    public static final int admob_native_banner_50 = 2131558485;
    public static final int admob_native_banner_90 = 2131558486;
    public static final int browser_actions_context_menu_page = 2131558677;
    public static final int browser_actions_context_menu_row = 2131558678;
    public static final int custom_dialog = 2131558731;
    public static final int notification_action = 2131559100;
    public static final int notification_action_tombstone = 2131559101;
    public static final int notification_template_custom_big = 2131559116;
    public static final int notification_template_icon_group = 2131559117;
    public static final int notification_template_part_chronometer = 2131559121;
    public static final int notification_template_part_time = 2131559122;
    public static final int offline_ads_dialog = 2131559123;
}
