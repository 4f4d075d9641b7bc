/*
 * Builds the "grt_time900_d3" event. Its one parameter, cost_time_sum, is stored as a string, not
 * a number.
 */
package app.analytics;

import android.os.Bundle;

public class GrtTime900D3Event extends AnalyticsEvent {
    public GrtTime900D3Event() {
        super("grt_time900_d3", new Bundle());
    }

    public GrtTime900D3Event setCostTimeSum(String costTimeSumValue) {
        this.params.putString("cost_time_sum", costTimeSumValue);
        return this;
    }
}
