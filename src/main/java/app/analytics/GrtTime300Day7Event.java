/*
 * Carries a summed cost time as a String, not a number, so callers must format the total first.
 */
package app.analytics;

import android.os.Bundle;

public class GrtTime300Day7Event extends AnalyticsEvent {

    public GrtTime300Day7Event() {
        super("grt_time300_d7", new Bundle());
    }


    public GrtTime300Day7Event setCostTimeSum(String costTimeSum) {
        params.putString("cost_time_sum", costTimeSum);
        return this;
    }
}
