/*
 * The only parameter is the cost time sum, kept as a String; the setter writes it and returns
 * this.
 */
package app.analytics;

import android.os.Bundle;

public class GrtTime400Day3Event extends AnalyticsEvent {

    public GrtTime400Day3Event() {
        super("grt_time400_d3", new Bundle());
    }


    public GrtTime400Day3Event setCostTimeSum(String costTimeSum) {
        params.putString("cost_time_sum", costTimeSum);
        return this;
    }
}
