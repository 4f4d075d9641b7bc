/*
 * Named int constants with literal values, grouped by name but not sorted. As compile-time
 * constants, they are copied into each class that reads them.
 */
package journey.resources;

public final class LayoutRes {
    public static final int layout_journey_img_paint_view = 2131558935;
    public static final int merge_journey_color_nav_icon = 2131559038;
    public static final int view_title_bar = 2131559212;

    /**
     * item_journey_color_selection, img_paint, load_more and no_more, followed by
     * item_key_behavior and item_key_behavior_summary, fill 2131558880 to 2131558885 in text
     * order.
     */
    public static final int item_journey_img_paint = 2131558881;
    public static final int view_journey_loading = 2131559196;

    public static final int item_journey_color_selection = 2131558880;
    public static final int item_journey_load_more = 2131558882;
    public static final int item_journey_no_more = 2131558883;

    public static final int dialog_behavior_analyze = 2131558762;
    /**
     * view_journey_empty, error and loading are 2131559194, 2131559195 and 2131559196.
     * activity_behavior_detail and home, further down, are also one apart.
     */
    public static final int view_journey_error = 2131559195;
    public static final int view_journey_empty = 2131559194;

    public static final int dialog_key_behaviors = 2131558778;
    public static final int item_key_behavior = 2131558884;
    public static final int item_key_behavior_summary = 2131558885;

    public static final int activity_behavior_detail = 2131558467;
    public static final int activity_behavior_home = 2131558468;
    public static final int dialog_user_list = 2131558788;
    public static final int item_user = 2131558907;

    public static final int item_behavior_toast = 2131558856;
    public static final int item_num_behavior = 2131558889;
}
