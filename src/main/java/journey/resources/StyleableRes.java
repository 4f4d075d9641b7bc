/*
 * Exposes styleable attribute arrays and their index constants under local names. The arrays and
 * the Nav_ indices are read from the application's R.styleable, so they follow it, while the
 * CircularProgress indices are literals.
 */
package journey.resources;

public final class StyleableRes {
    public static final int[] CircularProgress = happy.paint.coloring.color.number.R.styleable.CircularProgress;
    /**
     * Indices 0 to 3 must match each attribute's position inside the CircularProgress array. If
     * that array gains or reorders attributes, these literals must be changed by hand, unlike the
     * Nav_ indices below.
     */
    public static final int CircularProgress_background_color = 0;
    public static final int CircularProgress_border_width = 1;
    public static final int CircularProgress_progress = 2;
    public static final int CircularProgress_progress_color = 3;

    public static final int[] Nav_Icon = happy.paint.coloring.color.number.R.styleable.Nav_Icon;
    public static final int Nav_Icon_bg_color = happy.paint.coloring.color.number.R.styleable.Nav_Icon_bg_color;
    public static final int Nav_Icon_bg_icon = happy.paint.coloring.color.number.R.styleable.Nav_Icon_bg_icon;
    public static final int Nav_Icon_icon = happy.paint.coloring.color.number.R.styleable.Nav_Icon_icon;
    public static final int Nav_Icon_need_update = happy.paint.coloring.color.number.R.styleable.Nav_Icon_need_update;

    public static final int[] Nav_Title = happy.paint.coloring.color.number.R.styleable.Nav_Title;
    public static final int Nav_Title_back_icon = happy.paint.coloring.color.number.R.styleable.Nav_Title_back_icon;
    public static final int Nav_Title_title = happy.paint.coloring.color.number.R.styleable.Nav_Title_title;
    public static final int Nav_Title_title_color = happy.paint.coloring.color.number.R.styleable.Nav_Title_title_color;
}
