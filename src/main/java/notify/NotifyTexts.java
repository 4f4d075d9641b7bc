/*
 * Looks up notification strings in app resources: the app name, one of seven daily messages chosen
 * by a day value, and one of two alternate messages chosen by parity.
 */
package notify;

import android.content.res.Resources;

import happy.paint.coloring.color.number.R;

public class NotifyTexts {

    /**
     * Reads app_name, the same resource appLabel reads.
     */
    public static String appName(Resources resources) {
        return resources.getString(R.string.app_name);
    }

    public static String appLabel(Resources resources) {
        return resources.getString(R.string.app_name);
    }

    public static String dailyContent(Resources resources, int dayOfWeek) {
        // dayOfWeek % 7 maps 7 to slot 0 (content_1) and 1 to slot 1 (content_2). A negative value
        // gives a negative remainder, which throws ArrayIndexOutOfBoundsException.
        final int dayNum = dayOfWeek % 7;
        final int[] table = new int[] {
                R.string.notify_daily_content_1,
                R.string.notify_daily_content_2,
                R.string.notify_daily_content_3,
                R.string.notify_daily_content_4,
                R.string.notify_daily_content_5,
                R.string.notify_daily_content_6,
                R.string.notify_daily_content_7,
        };
        return resources.getString(table[dayNum]);
    }

    public static String incompleteContent(Resources resources, int dayNum) {
        // Even values pick content_1 and odd values content_2; for example, 5 % 2 = 1. A negative
        // odd value gives -1 and throws.
        final int number = dayNum % 2;
        final int[] table = new int[] {
                R.string.notify_incomplete_content_1,
                R.string.notify_incomplete_content_2,
        };
        return resources.getString(table[number]);
    }
}
