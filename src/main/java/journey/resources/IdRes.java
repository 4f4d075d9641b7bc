/*
 * Named int constants with literal values, which Java copies into each class that reads them. The
 * file groups related names loosely and is not sorted, so look a value up by its name rather than
 * by its place in the list.
 */
package journey.resources;

public final class IdRes {
    /**
     * menu comes first in the file, yet action_name, at 2131361943, holds the smallest value here.
     */
    public static final int menu = 2131363651;
    public static final int action_name = 2131361943;
    public static final int load_progress = 2131363384;
    /**
     * The four nav_ names hold 2131363722 to 2131363725 without a gap, in the order back, bg,
     * icon, title.
     */
    public static final int nav_bg = 2131363723;
    public static final int nav_title = 2131363725;
    public static final int nav_back = 2131363722;
    public static final int nav_icon = 2131363724;

    public static final int time = 2131364210;
    public static final int appbar = 2131362078;
    public static final int seek_bar = 2131364008;
    public static final int search = 2131363977;
    public static final int panel = 2131363785;
    public static final int panel_bg = 2131363786;
    public static final int paint_view = 2131363784;
    /**
     * paint_rv, paint_view, panel and panel_bg run from 2131363783 to 2131363786, though text
     * order would put panel before the paint_ names.
     */
    public static final int paint_rv = 2131363783;
    public static final int selection_view = 2131364014;
    public static final int image = 2131362937;
    public static final int top = 2131364241;
    public static final int status = 2131364125;
    public static final int content = 2131362457;
    public static final int scale = 2131363966;
    public static final int num = 2131363757;
    public static final int loadStatus = 2131363383;
    public static final int ivZoomBack = 2131363225;
    public static final int copy = 2131362469;
    public static final int export = 2131362693;
    public static final int analyze = 2131362064;
    public static final int play_state = 2131363811;
    public static final int cost_time = 2131362472;
    /**
     * search_bg is six above search, 2131363983 against 2131363977, so the pair is not adjacent in
     * value.
     */
    public static final int search_bg = 2131363983;
    public static final int behavior_summary = 2131362124;
    public static final int rootLayout = 2131363950;
    public static final int toast_list = 2131364228;
    public static final int behavior_list = 2131362123;
    public static final int empty_ic = 2131362615;
    public static final int block_count = 2131362188;
    public static final int id_hint = 2131362932;
    public static final int current_time = 2131362483;
    /**
     * device_hint, device_mobile and device_tablet are 2131362535 to 2131362537. platform_android
     * and platform_ios, next, are also a consecutive pair.
     */
    public static final int device_mobile = 2131362536;
    public static final int platform_android = 2131363809;
    public static final int info = 2131362958;
    public static final int device_tablet = 2131362537;
    public static final int device_hint = 2131362535;
    public static final int platform_ios = 2131363810;
    public static final int img_id = 2131362950;
    /**
     * luid, luid_hint and luid_list hold 2131363423 to 2131363425, in that order.
     */
    public static final int luid_list = 2131363425;
    public static final int luid = 2131363423;
    public static final int error_ic = 2131362629;
    public static final int empty_tips = 2131362616;
    /**
     * The line_ values range from 2131363345 to 2131363352; no constant in this class takes
     * 2131363347 or 2131363350.
     */
    public static final int line_end = 2131363346;
    public static final int line_top = 2131363352;
    public static final int luid_hint = 2131363424;
    public static final int line_mid1 = 2131363348;
    public static final int line_mid2 = 2131363349;
    public static final int tv_hint = 2131364335;
    public static final int progress_count = 2131363872;
    public static final int tableLayout = 2131364151;
    public static final int line_start = 2131363351;
    public static final int line_bottom = 2131363345;
    public static final int root_view = 2131363954;
    public static final int total_time = 2131364247;
    public static final int title = 2131364218;
    public static final int progress = 2131363866;
    public static final int error_tips = 2131362630;
    /**
     * scroll_root, the last line, is 2131363974, which falls between scale and search in value.
     */
    public static final int scroll_root = 2131363974;
}
