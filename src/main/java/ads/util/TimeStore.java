/*
 * Holds one process-wide long behind an AtomicLong, starting at 0, so any thread can set and read
 * it.
 */
package ads.util;

import java.util.concurrent.atomic.AtomicLong;

public class TimeStore {
    private static final AtomicLong storedValue = new AtomicLong();

    public static long getStoredValue() {
        return storedValue.get();
    }

    public static void setStoredValue(long value) {
        storedValue.set(value);
    }
}
