/*
 * Builds the "grt_inter_reward50_d30" event, which carries a single int parameter, count, set
 * through a chainable setter.
 */
package app.analytics;

import android.os.Bundle;

public class GrtInterReward50D30Event extends AnalyticsEvent {
    public GrtInterReward50D30Event() {
        super("grt_inter_reward50_d30", new Bundle());
    }

    public GrtInterReward50D30Event setCount(int countValue) {
        this.params.putInt("count", countValue);
        return this;
    }
}
