package app.polling;

/**
 * Implements exponential backoff timer
 */
public class BackoffTimer {
    private int baseDelay;
    private int maxDelay;
    private int currentDelay;

    public BackoffTimer(int delay, int maxDelay) {
        this.baseDelay = delay;
        this.maxDelay = maxDelay;
        this.currentDelay = delay;
    }

    /**
     * If status is 200..399 or 500 and above, double the delay value, capped at maxDelay.
     * Any other non-zero status is an error and gives -1.
     *
     * @return the delay needed for next call. if negative, mean error and cannot continue
     */
    int nextDelay(int httpStatus) {
        // Status 0 keeps the current delay as it is, and unlike other statuses never yields -1.
        if (httpStatus == 0) {
            // no status (e.g. network error): keep the current delay, so if continue fail, use the same delay time
            return currentDelay;
        }

        // With base 1000 and max 5000, successive calls give 2000, 4000, 5000, 5000. A 4xx sets
        // -1.
        if ((httpStatus >= 200 && httpStatus < 400) || httpStatus >= 500) {
            // double the delay time, up to maxDelay.
            currentDelay = currentDelay * 2 <= maxDelay ? currentDelay * 2 : maxDelay;
        } else {
            // error
            currentDelay = -1;
        }
        return currentDelay;
    }

    /**
     * @param newDelay reset delay period to new value
     */
    void configure(int newDelay, int maxDelay) {
        // Unchanged settings keep the current backoff progress instead of restarting from the new
        // base.
        if (baseDelay == newDelay && this.maxDelay == maxDelay) {
            return;
        }

        this.baseDelay = newDelay;
        this.maxDelay = maxDelay;
        this.currentDelay = newDelay;
    }

    /**
     * Reset current period back to base period
     */
    void reset() {
        this.currentDelay = baseDelay;
    }
}
