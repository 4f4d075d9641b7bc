/*
 * Builds the "grt_time130_d3" event. Its one parameter, cost_time_sum, is stored as a string, not
 * a number.
 */
package app.analytics;

import android.os.Bundle;

public class GrtTime130D3Event extends AnalyticsEvent {
    public GrtTime130D3Event() {
        super("grt_time130_d3", new Bundle());
    }

    public GrtTime130D3Event setCostTimeSum(String costTimeSumValue) {
        this.params.putString("cost_time_sum", costTimeSumValue);
        return this;
    }
}
