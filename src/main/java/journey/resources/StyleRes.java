/*
 * Named int constants with literal values, listed in no numeric order. Each is a compile-time
 * constant, so every reader holds its own copy of the number.
 */
package journey.resources;

public final class StyleRes {
    public static final int RoundBottomRightTagStyle = 2132017625;

    /**
     * The Round names take two unbroken runs, 2132017621 to 2132017625 and 2132017650 to
     * 2132017657, rising in text order within each run.
     */
    public static final int Round12Style = 2132017621;
    public static final int RoundTopLeftRight24Style = 2132017655;
    public static final int RoundTopLeftRight22Style = 2132017654;
    public static final int Round16Style = 2132017622;
    public static final int RoundTop24Style = 2132017653;
    public static final int RoundTopRightTagStyle = 2132017657;
    public static final int RoundTop16Style = 2132017652;
    public static final int RoundTopLeftTagStyle = 2132017656;
    public static final int RoundPaintStyle = 2132017650;
    public static final int Round22Style = 2132017623;
    public static final int RoundStyle = 2132017651;
    public static final int Round24Style = 2132017624;
    public static final int Theme_JourneyMap = 2132017890;
    public static final int JourneyMapDialog = 2132017531;
    public static final int loading_progressbar = 2132018524;
    public static final int JourneyMapSeekBar = 2132017532;
}
