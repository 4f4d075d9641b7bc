/*
 * Holds a single int count parameter, stored with putInt, so readers must fetch it with getInt.
 */
package app.analytics;

import android.os.Bundle;

public class GrtInter40Day30Event extends AnalyticsEvent {

    public GrtInter40Day30Event() {
        super("grt_inter40_d30", new Bundle());
    }


    public GrtInter40Day30Event setCount(int count) {
        params.putInt("count", count);
        return this;
    }
}
