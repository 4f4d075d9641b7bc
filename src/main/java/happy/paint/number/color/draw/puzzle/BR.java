package happy.paint.number.color.draw.puzzle;

/**
 * Ids of the data-binding variables, as the data-binding compiler writes them for the app
 * (PreviewInfoBinding's title, subtitle and button texts).
 */
public class BR {
    public static final int _all = 0;

    public static final int subtitle = 1;

    public static final int primaryText = 2;

    public static final int secondaryText = 3;

    public static final int title = 4;
}
