/*
 * Counts whole days since a start time, preferring the start stored by UserTagManager and falling
 * back to the caller's timestamp, never returning less than zero.
 */
package app.util2;

import com.drarania.usertag.debug.UserTagManager;

public class DayCounter {
    private static long dayMillis = 86400000;
    private static int daysSince(long time) {
        long cur = System.currentTimeMillis();
        // Compares UTC epoch-day numbers rather than elapsed time: 23:00 to 01:00 on the next UTC
        // day counts as 1. A future time gives a negative value, which the caller clamps.
        return (int) (cur/dayMillis - time/dayMillis);
    }
    /**
     *
     * @param detect 未设置开始时间时使用的时间戳
     * @return 距开始日期的天数 >=0
     */
    public static int daysSinceStart(long detect) {
        long start = UserTagManager.getInstance().getStartTime();
        if (start > 0) {
            return Math.max(0, daysSince(start));
        }
        return Math.max(0, daysSince(detect));
    }
}
