/*
 * Stores the cost time sum as a String under one key; the setter returns this for chaining.
 */
package app.analytics;

import android.os.Bundle;

public class GrtTime500Day3Event extends AnalyticsEvent {

    public GrtTime500Day3Event() {
        super("grt_time500_d3", new Bundle());
    }


    public GrtTime500Day3Event setCostTimeSum(String costTimeSum) {
        params.putString("cost_time_sum", costTimeSum);
        return this;
    }
}
