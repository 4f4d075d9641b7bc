/*
 * Holds named int constants in a final class that has only static fields, read by field name. The
 * fields appear in alphabetical order of name, and their values rise with that order, so no two
 * fields share a value. All fields but one are compile-time constants; default_web_client_id is
 * assigned in a static initializer instead.
 */
package auth;

public final class StringIds {
    /**
     * A static final int set from a literal is a constant variable: the compiler copies its value
     * into every class that uses it. Changing the value here therefore has no effect on users
     * until they are recompiled too.
     */
    public static final int abc_action_bar_home_description = 2131951649;

    public static final int abc_action_bar_up_description = 2131951650;

    public static final int abc_action_menu_overflow_description = 2131951651;

    public static final int abc_action_mode_done = 2131951652;

    public static final int abc_activity_chooser_view_see_all = 2131951653;

    public static final int abc_activitychooserview_choose_application = 2131951654;

    public static final int abc_capital_off = 2131951655;

    public static final int abc_capital_on = 2131951656;

    public static final int abc_menu_alt_shortcut_label = 2131951657;

    public static final int abc_menu_ctrl_shortcut_label = 2131951658;

    public static final int abc_menu_delete_shortcut_label = 2131951659;

    public static final int abc_menu_enter_shortcut_label = 2131951660;

    public static final int abc_menu_function_shortcut_label = 2131951661;

    public static final int abc_menu_meta_shortcut_label = 2131951662;

    public static final int abc_menu_shift_shortcut_label = 2131951663;

    public static final int abc_menu_space_shortcut_label = 2131951664;

    public static final int abc_menu_sym_shortcut_label = 2131951665;

    public static final int abc_prepend_shortcut_label = 2131951666;

    public static final int abc_search_hint = 2131951667;

    public static final int abc_searchview_description_clear = 2131951668;

    public static final int abc_searchview_description_query = 2131951669;

    public static final int abc_searchview_description_search = 2131951670;

    public static final int abc_searchview_description_submit = 2131951671;

    public static final int abc_searchview_description_voice = 2131951672;

    public static final int abc_shareactionprovider_share_with = 2131951673;

    public static final int abc_shareactionprovider_share_with_application = 2131951674;

    public static final int abc_toolbar_collapse_description = 2131951675;

    /**
     * Values jump between name groups, so the numbers are not contiguous across the class; code
     * must not compute one constant from another by adding offsets.
     */
    public static final int app_name = 2131951774;

    public static final int call_notification_answer_action = 2131951865;

    public static final int call_notification_answer_video_action = 2131951866;

    public static final int call_notification_decline_action = 2131951867;

    public static final int call_notification_hang_up_action = 2131951868;

    public static final int call_notification_incoming_text = 2131951869;

    public static final int call_notification_ongoing_text = 2131951870;

    public static final int call_notification_screening_text = 2131951871;

    /**
     * Like the other literal-initialized fields, this one can be used as a case label in a switch,
     * since it is a constant expression.
     */
    public static final int com_facebook_device_auth_instructions = 2131951958;

    public static final int com_facebook_image_download_unknown_error = 2131951959;

    public static final int com_facebook_internet_permission_error_message = 2131951960;

    public static final int com_facebook_internet_permission_error_title = 2131951961;

    public static final int com_facebook_like_button_liked = 2131951962;

    public static final int com_facebook_like_button_not_liked = 2131951963;

    public static final int com_facebook_loading = 2131951964;

    public static final int com_facebook_loginview_cancel_action = 2131951965;

    public static final int com_facebook_loginview_log_in_button = 2131951966;

    public static final int com_facebook_loginview_log_in_button_continue = 2131951967;

    public static final int com_facebook_loginview_log_in_button_long = 2131951968;

    public static final int com_facebook_loginview_log_out_action = 2131951969;

    public static final int com_facebook_loginview_log_out_button = 2131951970;

    public static final int com_facebook_loginview_logged_in_as = 2131951971;

    public static final int com_facebook_loginview_logged_in_using_facebook = 2131951972;

    public static final int com_facebook_send_button_text = 2131951973;

    public static final int com_facebook_share_button_text = 2131951974;

    public static final int com_facebook_smart_device_instructions = 2131951975;

    public static final int com_facebook_smart_device_instructions_or = 2131951976;

    public static final int com_facebook_smart_login_confirmation_cancel = 2131951977;

    public static final int com_facebook_smart_login_confirmation_continue_as = 2131951978;

    public static final int com_facebook_smart_login_confirmation_title = 2131951979;

    public static final int com_facebook_tooltip_default = 2131951980;

    /**
     * Each constant is public and final, so it can be read from any package but cannot be
     * reassigned at run time.
     */
    public static final int common_google_play_services_enable_button = 2131951985;

    public static final int common_google_play_services_enable_text = 2131951986;

    public static final int common_google_play_services_enable_title = 2131951987;

    public static final int common_google_play_services_install_button = 2131951988;

    public static final int common_google_play_services_install_text = 2131951989;

    public static final int common_google_play_services_install_title = 2131951990;

    public static final int common_google_play_services_notification_channel_name = 2131951991;

    public static final int common_google_play_services_notification_ticker = 2131951992;

    public static final int common_google_play_services_unknown_issue = 2131951993;

    public static final int common_google_play_services_unsupported_text = 2131951994;

    public static final int common_google_play_services_update_button = 2131951995;

    public static final int common_google_play_services_update_text = 2131951996;

    public static final int common_google_play_services_update_title = 2131951997;

    public static final int common_google_play_services_updating_text = 2131951998;

    public static final int common_google_play_services_wear_update_text = 2131951999;

    public static final int common_open_on_phone = 2131952001;

    public static final int common_signin_button_text = 2131952002;

    public static final int common_signin_button_text_long = 2131952003;

    public static final int copy_toast_msg = 2131952009;

    /**
     * A blank final: it has no initializer, so it is not a constant variable. Reads go through the
     * field at run time rather than being inlined, and it cannot be used as a switch case label.
     */
    public static final int default_web_client_id;

    public static final int fallback_menu_item_copy_link = 2131952145;

    public static final int fallback_menu_item_open_in_browser = 2131952146;

    public static final int fallback_menu_item_share_link = 2131952147;

    /**
     * Values are fixed ints with no lookup method here; a caller that needs a name for a value
     * must keep its own mapping.
     */
    public static final int search_menu_title = 2131952671;

    public static final int status_bar_notification_info_overflow = 2131952814;

    static {
        // The static initializer runs once, when the class is initialized, before any access to
        // this field completes. Java's definite-assignment rules require exactly one assignment to
        // the blank final, and that happens here.
        default_web_client_id = 2131952027;
    }
}
