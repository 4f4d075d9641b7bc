/*
 * Builds the "grt_time1000_d3" event with one parameter, cost_time_sum, which is stored as a
 * String rather than a number.
 */
package app.analytics;

import android.os.Bundle;

public class GrtTime1000Day3Event extends AnalyticsEvent {
    public GrtTime1000Day3Event() {
        super("grt_time1000_d3", new Bundle());
    }

    public GrtTime1000Day3Event setCostTimeSum(String _value) {
        params.putString("cost_time_sum", _value);
        return this;
    }

}
