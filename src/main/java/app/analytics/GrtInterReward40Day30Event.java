/*
 * Builds the "grt_inter_reward40_d30" event, whose only parameter is an int count set through a
 * chainable setter.
 */
package app.analytics;

import android.os.Bundle;

public class GrtInterReward40Day30Event extends AnalyticsEvent {
    public GrtInterReward40Day30Event() {
        super("grt_inter_reward40_d30", new Bundle());
    }

    public GrtInterReward40Day30Event setCount(int _value) {
        params.putInt("count", _value);
        return this;
    }

}
