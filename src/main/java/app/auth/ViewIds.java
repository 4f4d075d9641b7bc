/*
 * Holds int ids for individual views, following the same pattern as LayoutIds but with the upper
 * half 0x7F0A. The values are distinct and rise in field declaration order, and that order sorts
 * names by character code. Sixteen fields are blank finals filled in by the static block at the
 * end; the rest are inline constants.
 */
package app.auth;

/**
 * View ids for the app package.
 */
public final class ViewIds {
    /**
     * Every id is a plain int, so the compiler does not stop a LayoutIds value from being passed
     * where a view id is expected. At run time the two sets differ only in their upper halves,
     * 0x7F0A here and 0x7F0D there.
     */
    public static final int action_bar = 0x7F0A0087;

    public static final int action_bar_activity_content = 0x7F0A0088;

    public static final int action_bar_container = 0x7F0A0089;

    public static final int action_bar_root = 0x7F0A008A;

    public static final int action_bar_spinner = 0x7F0A008B;

    public static final int action_bar_subtitle = 0x7F0A008C;

    public static final int action_bar_title = 0x7F0A008D;

    public static final int action_container = 0x7F0A008E;

    public static final int action_context_bar = 0x7F0A008F;

    public static final int action_divider = 0x7F0A0090;

    public static final int action_image = 0x7F0A0091;

    public static final int action_menu_divider = 0x7F0A0092;

    public static final int action_menu_presenter = 0x7F0A0093;

    public static final int action_mode_bar = 0x7F0A0094;

    public static final int action_mode_bar_stub = 0x7F0A0095;

    public static final int action_mode_close_button = 0x7F0A0096;

    /**
     * The step from 0x7F0A0096 to 0x7F0A009A shows that the sequence has gaps. A neighbouring id
     * cannot be found by adding one to a known id.
     */
    public static final int action_text = 0x7F0A009A;

    public static final int actions = 0x7F0A009B;

    public static final int activity_chooser_view_content = 0x7F0A009C;

    public static final int add = 0x7F0A00CD;

    public static final int alertTitle = 0x7F0A0105;

    public static final int async = 0x7F0A0133;

    public static final int blocking = 0x7F0A018D;

    public static final int bottom = 0x7F0A0198;

    public static final int buttonPanel = 0x7F0A01E9;

    public static final int checkbox = 0x7F0A0204;

    public static final int chronometer = 0x7F0A0206;

    public static final int content = 0x7F0A0299;

    public static final int contentPanel = 0x7F0A029B;

    public static final int custom = 0x7F0A02B4;

    public static final int customPanel = 0x7F0A02B5;

    /**
     * This blank final is set in the static block, so it is not a constant expression. Other
     * classes reading it trigger class initialization, and it cannot be a switch case label.
     */
    public static final int debug_log_message;

    public static final int decor_content_parent = 0x7F0A02D8;

    public static final int default_activity_button = 0x7F0A02D9;

    public static final int edit_query = 0x7F0A032C;

    public static final int end = 0x7F0A0339;

    public static final int expand_activities_button = 0x7F0A0382;

    public static final int expanded_menu = 0x7F0A0383;

    public static final int forever = 0x7F0A03D5;

    public static final int group_divider = 0x7F0A03E4;

    public static final int home = 0x7F0A0423;

    /**
     * This value, 0x7F0A0429, starts a contiguous run of hs__ ids that ends at hs__webview_layout
     * with 0x7F0A0437. Only this field and hs__progress are inline; every other hs__ id in the run
     * is assigned in the static block.
     */
    public static final int hs__chat_fragment_layout = 0x7F0A0429;

    public static final int hs__chat_image;

    public static final int hs__container;

    public static final int hs__error_image;

    public static final int hs__error_message;

    /**
     * LayoutIds has a field with the same name but a different value: 0x7F0A042E here versus
     * 0x7F0D01AB there. A reference through a static import must name the intended class.
     */
    public static final int hs__helpcenter_layout;

    public static final int hs__helpcenter_view;

    public static final int hs__loading_view;

    public static final int hs__loading_view_close_btn;

    /**
     * This inline value, 0x7F0A0432, sits between hs__loading_view_close_btn (0x7F0A0431) and
     * hs__retry_button (0x7F0A0433), both set in the static block. A changed value could clash
     * with either neighbour.
     */
    public static final int hs__progress = 0x7F0A0432;

    public static final int hs__retry_button;

    public static final int hs__retry_view;

    public static final int hs__retry_view_close_btn;

    public static final int hs__webchat_webview;

    public static final int hs__webview_layout;

    public static final int icon = 0x7F0A0465;

    public static final int icon_group = 0x7F0A0469;

    public static final int image = 0x7F0A0479;

    public static final int info = 0x7F0A048E;

    public static final int italic = 0x7F0A056D;

    public static final int left = 0x7F0A0601;

    public static final int line1 = 0x7F0A060F;

    public static final int line3 = 0x7F0A0610;

    /**
     * listMode (0x7F0A061D) comes before list_item (0x7F0A061F) because 'M' has a lower character
     * code than '_'. Declaration order and value order agree here.
     */
    public static final int listMode = 0x7F0A061D;

    public static final int list_item = 0x7F0A061F;

    public static final int message = 0x7F0A0744;

    public static final int multiply = 0x7F0A0771;

    public static final int none = 0x7F0A07A3;

    public static final int normal = 0x7F0A07A4;

    public static final int notification_background = 0x7F0A07A7;

    public static final int notification_main_column = 0x7F0A07A8;

    public static final int notification_main_column_container = 0x7F0A07A9;

    public static final int parentPanel = 0x7F0A07D0;

    /**
     * parent_view receives 0x7F0A07D3 in the static block. That differs from parentPanel
     * (0x7F0A07D0) just above, so the two names cannot stand in for each other.
     */
    public static final int parent_view;

    public static final int progress_circular = 0x7F0A081E;

    public static final int progress_horizontal = 0x7F0A0821;

    public static final int radio = 0x7F0A0834;

    public static final int right = 0x7F0A0854;

    public static final int right_icon = 0x7F0A0858;

    public static final int right_side = 0x7F0A085B;

    public static final int screen = 0x7F0A0881;

    public static final int scrollIndicatorDown = 0x7F0A0883;

    public static final int scrollIndicatorUp = 0x7F0A0884;

    public static final int scrollView = 0x7F0A0885;

    public static final int search_badge = 0x7F0A088C;

    public static final int search_bar = 0x7F0A088D;

    public static final int search_button = 0x7F0A0891;

    public static final int search_close_btn = 0x7F0A0892;

    public static final int search_edit_frame = 0x7F0A0893;

    public static final int search_go_btn = 0x7F0A0894;

    public static final int search_mag_icon = 0x7F0A0895;

    public static final int search_plate = 0x7F0A0896;

    public static final int search_src_text = 0x7F0A0897;

    public static final int search_voice_btn = 0x7F0A08A5;

    public static final int select_dialog_listview = 0x7F0A08AB;

    public static final int shortcut = 0x7F0A08B8;

    public static final int spacer = 0x7F0A08FD;

    public static final int split_action_bar = 0x7F0A0909;

    public static final int src_atop = 0x7F0A0912;

    public static final int src_in = 0x7F0A0913;

    public static final int src_over = 0x7F0A0914;

    public static final int start = 0x7F0A0916;

    public static final int submenuarrow = 0x7F0A0924;

    public static final int submit_area = 0x7F0A0925;

    public static final int tabMode = 0x7F0A092F;

    public static final int tag_transition_group = 0x7F0A0945;

    public static final int tag_unhandled_key_event_manager = 0x7F0A0947;

    public static final int tag_unhandled_key_listeners = 0x7F0A0948;

    public static final int text = 0x7F0A0958;

    public static final int text2 = 0x7F0A0959;

    public static final int textSpacerNoButtons = 0x7F0A095B;

    public static final int textSpacerNoTitle = 0x7F0A095C;

    public static final int time = 0x7F0A0972;

    public static final int title = 0x7F0A097A;

    public static final int titleDividerNoCustom = 0x7F0A097C;

    public static final int title_template = 0x7F0A0980;

    public static final int top = 0x7F0A0991;

    public static final int topPanel = 0x7F0A0995;

    public static final int uniform = 0x7F0A0A1B;

    public static final int up = 0x7F0A0A1F;

    /**
     * view_top_bar receives 0x7F0A0A4F in the static block. That value lies between up
     * (0x7F0A0A1F) and wrap_content (0x7F0A0A65), which keeps the ascending order.
     */
    public static final int view_top_bar;

    public static final int wrap_content = 0x7F0A0A65;

    static {
        // Each of the sixteen blank finals above is assigned exactly once here; leaving one out,
        // or assigning one twice, is a compile error. Other classes only read these fields after
        // this block has finished, so from outside they already hold these values.
        debug_log_message = 0x7F0A02D2;
        hs__chat_image = 0x7F0A042A;
        hs__container = 0x7F0A042B;
        hs__error_image = 0x7F0A042C;
        hs__error_message = 0x7F0A042D;
        hs__helpcenter_layout = 0x7F0A042E;
        hs__helpcenter_view = 0x7F0A042F;
        hs__loading_view = 0x7F0A0430;
        hs__loading_view_close_btn = 0x7F0A0431;
        hs__retry_button = 0x7F0A0433;
        hs__retry_view = 0x7F0A0434;
        hs__retry_view_close_btn = 0x7F0A0435;
        hs__webchat_webview = 0x7F0A0436;
        hs__webview_layout = 0x7F0A0437;
        parent_view = 0x7F0A07D3;
        view_top_bar = 0x7F0A0A4F;
    }
}
