/*
 * Builds the "grt_time700_d7" event. Its one parameter, cost_time_sum, is stored as a string, not
 * a number.
 */
package app.analytics;

import android.os.Bundle;

public class GrtTime700D7Event extends AnalyticsEvent {
    public GrtTime700D7Event() {
        super("grt_time700_d7", new Bundle());
    }

    public GrtTime700D7Event setCostTimeSum(String costTimeSumValue) {
        this.params.putString("cost_time_sum", costTimeSumValue);
        return this;
    }
}
