/*
 * Builds the "grt_time250_d3" event; its one chainable setter stores "cost_time_sum" as a string,
 * not a number.
 */
package app.analytics;

import android.os.Bundle;

public class GrtTime250D3Event extends AnalyticsEvent {
    public GrtTime250D3Event() {
        super("grt_time250_d3", new Bundle());
    }

    
    public GrtTime250D3Event setCostTimeSum(String costTimeSum) {
        params.putString("cost_time_sum", costTimeSum);
        return this;
    }
}
