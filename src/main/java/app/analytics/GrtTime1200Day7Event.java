/*
 * Builds the "grt_time1200_d7" event with one parameter, cost_time_sum, which is stored as a
 * String rather than a number.
 */
package app.analytics;

import android.os.Bundle;

public class GrtTime1200Day7Event extends AnalyticsEvent {
    public GrtTime1200Day7Event() {
        super("grt_time1200_d7", new Bundle());
    }

    public GrtTime1200Day7Event setCostTimeSum(String _value) {
        params.putString("cost_time_sum", _value);
        return this;
    }

}
