/*
 * Formats times as strings. formatTimestamp builds a new formatter on each call, using the default
 * locale and time zone. utcDateString reuses one day formatter per thread, because
 * SimpleDateFormat is not thread-safe.
 */
package ads.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatter {
    private static final ThreadLocal<DateFormat> dateFormat = new ThreadLocal<DateFormat>() {
        @SuppressLint("SimpleDateFormat")
        @Override
        protected DateFormat initialValue() {
            // Compact day stamp with no separators; SampleBucket compares these strings for
            // equality.
            return new SimpleDateFormat("yyyyMMdd");
        }
    };

    public static String formatTimestamp(long timestamp) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        df.setTimeZone(TimeZone.getDefault());
        Date date = new Date(timestamp);
        return df.format(date);
    }


    public static String utcDateString() {
        Date date = new Date();
        SimpleDateFormat format = (SimpleDateFormat)dateFormat.get();
        // The time zone is set again on each call; since each thread has its own formatter, this
        // change never affects other threads.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
