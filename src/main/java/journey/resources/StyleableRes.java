package journey.resources;

/**
 * Each *_name index is a position in the array of the same prefix. Reordering an array without
 * renumbering its indexes makes every lookup read the wrong element.
 */
public final class StyleableRes {
    public static final int[] CircularProgress = {
            2130968717, 2130968775, 2130969767, 2130969770
    };
    public static final int CircularProgress_background_color = 0;
    public static final int CircularProgress_border_width = 1;
    /**
     * For example, CircularProgress_progress = 2 selects the third value of CircularProgress.
     */
    public static final int CircularProgress_progress = 2;
    public static final int CircularProgress_progress_color = 3;

    public static final int[] Nav_Icon = {
            2130968751, 2130968752, 2130969326, 2130969688
    };
    public static final int Nav_Icon_bg_color = 0;
    public static final int Nav_Icon_bg_icon = 1;
    public static final int Nav_Icon_icon = 2;
    public static final int Nav_Icon_need_update = 3;

    /**
     * Nav_Title has three entries, so only indexes 0 to 2 are valid for it.
     */
    public static final int[] Nav_Title = {2130968705, 2130970144, 2130970160};
    public static final int Nav_Title_back_icon = 0;
    public static final int Nav_Title_title = 1;
    public static final int Nav_Title_title_color = 2;
}
