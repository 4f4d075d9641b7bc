/*
 * Builds the "grt_time500_d7" event with one parameter, cost_time_sum, stored as a String rather
 * than a number.
 */
package app.analytics;

import android.os.Bundle;

public class GrtTime500Day7Event extends AnalyticsEvent {
    public GrtTime500Day7Event() {
        super("grt_time500_d7", new Bundle());
    }

    public GrtTime500Day7Event setCostTimeSum(String _value) {
        params.putString("cost_time_sum", _value);
        return this;
    }

}
