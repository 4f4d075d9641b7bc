/*
 * Builds the "grt_time300_d3" event; its one chainable setter stores "cost_time_sum" as a string,
 * not a number.
 */
package app.analytics;

import android.os.Bundle;

public class GrtTime300D3Event extends AnalyticsEvent {
    public GrtTime300D3Event() {
        super("grt_time300_d3", new Bundle());
    }

    
    public GrtTime300D3Event setCostTimeSum(String costTimeSum) {
        params.putString("cost_time_sum", costTimeSum);
        return this;
    }
}
