/*
 * Three layout ids kept as fixed int literals for code that refers to them by constant.
 */
package resources;

public final class LayoutIds {
    public static final int activity_abtest_debug = 2131558465;
    public static final int dialog_custom_start = 2131558768;
    public static final int dialog_show_info = 2131558785;
}
