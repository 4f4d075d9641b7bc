/*
 * Builds the grt_time180_d7 event; its one field, cost_time_sum, is stored as a string, not a
 * number.
 */
package app.analytics;

import android.os.Bundle;

public class Time180CostEvent extends AnalyticsEvent {
    public Time180CostEvent() {
        super("grt_time180_d7", new Bundle());
    }

    public Time180CostEvent setCostTimeSum(String costTimeSum) {
        params.putString("cost_time_sum", costTimeSum);
        return this;
    }
}
