/*
 * One parameter, cost_time_sum, stored with putString, so any numeric total must be converted to
 * text before setting.
 */
package app.analytics;

import android.os.Bundle;

public class GrtTime350Day3Event extends AnalyticsEvent {

    public GrtTime350Day3Event() {
        super("grt_time350_d3", new Bundle());
    }


    public GrtTime350Day3Event setCostTimeSum(String costTimeSum) {
        params.putString("cost_time_sum", costTimeSum);
        return this;
    }
}
