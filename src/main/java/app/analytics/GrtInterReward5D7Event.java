/*
 * Builds the "grt_inter_reward5_d7" event. Its only parameter is count, stored as an int under
 * "count".
 */
package app.analytics;

import android.os.Bundle;

public class GrtInterReward5D7Event extends AnalyticsEvent {
    public GrtInterReward5D7Event() {
        super("grt_inter_reward5_d7", new Bundle());
    }

    public GrtInterReward5D7Event setCount(int countValue) {
        this.params.putInt("count", countValue);
        return this;
    }
}
