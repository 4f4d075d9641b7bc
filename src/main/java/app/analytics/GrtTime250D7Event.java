/*
 * Builds the "grt_time250_d7" event; its one chainable setter stores "cost_time_sum" as a string,
 * not a number.
 */
package app.analytics;

import android.os.Bundle;

public class GrtTime250D7Event extends AnalyticsEvent {
    public GrtTime250D7Event() {
        super("grt_time250_d7", new Bundle());
    }

    
    public GrtTime250D7Event setCostTimeSum(String costTimeSum) {
        params.putString("cost_time_sum", costTimeSum);
        return this;
    }
}
