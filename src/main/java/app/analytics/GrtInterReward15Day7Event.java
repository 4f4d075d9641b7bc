/*
 * Carries only an integer count; until setCount is called the Bundle is empty and the key is
 * absent.
 */
package app.analytics;

import android.os.Bundle;

public class GrtInterReward15Day7Event extends AnalyticsEvent {

    public GrtInterReward15Day7Event() {
        super("grt_inter_reward15_d7", new Bundle());
    }


    public GrtInterReward15Day7Event setCount(int count) {
        params.putInt("count", count);
        return this;
    }
}
