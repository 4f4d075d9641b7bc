/*
 * Sends one int count; because it is stored with putInt, reading it with getString returns null.
 */
package app.analytics;

import android.os.Bundle;

public class GrtInterReward10Day30Event extends AnalyticsEvent {

    public GrtInterReward10Day30Event() {
        super("grt_inter_reward10_d30", new Bundle());
    }


    public GrtInterReward10Day30Event setCount(int count) {
        params.putInt("count", count);
        return this;
    }
}
