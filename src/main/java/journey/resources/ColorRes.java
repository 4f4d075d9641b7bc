/*
 * Named int constants written as literals. Being compile-time constants, their values are copied
 * into every class that reads them, so a changed value needs those classes rebuilt.
 */
package journey.resources;

public final class ColorRes {
    /**
     * These six values lie between 2131100742 and 2131100773, above the journey_ group. File order
     * is not value order: selector_text_color sits between purple_700 and teal_200 by value.
     */
    public static final int purple_200 = 2131100742;
    public static final int purple_500 = 2131100743;
    public static final int purple_700 = 2131100744;
    public static final int teal_200 = 2131100772;
    public static final int teal_700 = 2131100773;
    public static final int selector_text_color = 2131100754;

    /**
     * The journey_ values cover 2131099976 to 2131099998 with no gap, rising in the names' text
     * order rather than in file order.
     */
    public static final int journey_transparent = 2131099992;
    public static final int journey_bg_standard = 2131099977;
    public static final int journey_bg_mild = 2131099976;
    public static final int journey_bg_strong = 2131099978;

    public static final int journey_white = 2131099993;
    public static final int journey_white_0_1 = 2131099994;
    public static final int journey_white_0_2 = 2131099995;
    public static final int journey_white_0_4 = 2131099996;
    public static final int journey_white_0_6 = 2131099997;
    public static final int journey_white_0_8 = 2131099998;

    public static final int journey_black = 2131099979;
    public static final int journey_black_0_1 = 2131099980;
    public static final int journey_black_0_2 = 2131099981;
    public static final int journey_black_0_3 = 2131099982;
    public static final int journey_black_0_4 = 2131099983;
    public static final int journey_black_0_6 = 2131099984;
    public static final int journey_black_0_8 = 2131099985;

    public static final int journey_text_01 = 2131099986;
    public static final int journey_text_02 = 2131099987;
    public static final int journey_text_03 = 2131099988;
    public static final int journey_text_04 = 2131099989;
    public static final int journey_text_05 = 2131099990;
    public static final int journey_text_06 = 2131099991;
}
