/*
 * Builds the "grt_time100_d3" event with one parameter, cost_time_sum, stored as a String rather
 * than a number.
 */
package app.analytics;

import android.os.Bundle;

public class GrtTime100Day3Event extends AnalyticsEvent {
    public GrtTime100Day3Event() {
        super("grt_time100_d3", new Bundle());
    }

    public GrtTime100Day3Event setCostTimeSum(String _value) {
        params.putString("cost_time_sum", _value);
        return this;
    }

}
