/*
 * Wraps a RetryCallable so callers schedule a named task by delay alone; for example 2 SECONDS
 * becomes startTimeMs 2000, with retries from 1 ms up to 10000 ms and 50 attempts.
 */
package retry;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public class RetryHelper {
    @NonNull
    private final RetryCallable scheduler;

    public RetryHelper(@NonNull RetryCallable scheduler) {
        this.scheduler = scheduler;
    }

    public void scheduleWithDelay(@NonNull String name, long delay, @NonNull TimeUnit unit) {
        scheduler.schedule(name, unit.toMillis(delay), 1, 10000, TimeUnit.MILLISECONDS, 50);
    }
}
