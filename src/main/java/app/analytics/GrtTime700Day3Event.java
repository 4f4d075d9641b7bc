/*
 * Builds the "grt_time700_d3" event with one parameter, cost_time_sum, stored as a String rather
 * than a number.
 */
package app.analytics;

import android.os.Bundle;

public class GrtTime700Day3Event extends AnalyticsEvent {
    public GrtTime700Day3Event() {
        super("grt_time700_d3", new Bundle());
    }

    public GrtTime700Day3Event setCostTimeSum(String _value) {
        params.putString("cost_time_sum", _value);
        return this;
    }

}
