/*
 * Builds the "grt_inter_reward20_d7" event, whose only parameter is an int count set through a
 * chainable setter.
 */
package app.analytics;

import android.os.Bundle;

public class GrtInterReward20Day7Event extends AnalyticsEvent {
    public GrtInterReward20Day7Event() {
        super("grt_inter_reward20_d7", new Bundle());
    }

    public GrtInterReward20Day7Event setCount(int _value) {
        params.putInt("count", _value);
        return this;
    }

}
