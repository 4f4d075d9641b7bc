/*
 * Single int parameter count under its own key; setCount returns the same instance, so
 * construction and setting chain.
 */
package app.analytics;

import android.os.Bundle;

public class GrtInterReward10Day7Event extends AnalyticsEvent {

    public GrtInterReward10Day7Event() {
        super("grt_inter_reward10_d7", new Bundle());
    }


    public GrtInterReward10Day7Event setCount(int count) {
        params.putInt("count", count);
        return this;
    }
}
