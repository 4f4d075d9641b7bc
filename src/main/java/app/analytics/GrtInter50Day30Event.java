/*
 * Event with one parameter, count, kept as an int; setCount returns this so calls chain.
 */
package app.analytics;

import android.os.Bundle;

public class GrtInter50Day30Event extends AnalyticsEvent {

    public GrtInter50Day30Event() {
        super("grt_inter50_d30", new Bundle());
    }


    public GrtInter50Day30Event setCount(int count) {
        params.putInt("count", count);
        return this;
    }
}
