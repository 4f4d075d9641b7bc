/*
 * Named int constants with literal values; none is computed from another, so each must be edited
 * by hand if the value it should hold changes.
 */
package journey.resources;

public final class DrawableRes {
    public static final int img_loading = 2131231730;
    /**
     * The two img_empty_ values are adjacent, 2131231719 and 2131231720, while img_loading above
     * them is larger. Lines are grouped, not sorted.
     */
    public static final int img_empty_finished_pic = 2131231719;
    public static final int img_empty_network = 2131231720;
    public static final int vector_img_loading = 2131232447;

    public static final int bg_progress_normal = 2131231041;
    public static final int shape_edit_background = 2131232244;
    public static final int shape_analyze_background = 2131232227;
    public static final int shape_toast_background = 2131232268;
    public static final int shape_copy_background = 2131232240;

    public static final int vector_ic_play_fill = 2131232440;
    public static final int vector_ic_play_pause = 2131232441;
    public static final int vector_ic_menu = 2131232439;
    public static final int vector_ic_scale_dark = 2131232444;
    public static final int vector_ic_back_black = 2131232435;
    public static final int vector_ic_load_error = 2131232436;
    public static final int vector_ic_top = 2131232446;

    public static final int shape_search = 2131232257;

    public static final int hint_shader64_planb = 2131231513;
}
