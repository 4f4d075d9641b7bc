/*
 * Builds the "grt_inter25_d7" event; its single setter puts an int "count" and returns this.
 */
package app.analytics;

import android.os.Bundle;

public class GrtInter25D7Event extends AnalyticsEvent {
    public GrtInter25D7Event() {
        super("grt_inter25_d7", new Bundle());
    }

    
    public GrtInter25D7Event setCount(int count) {
        params.putInt("count", count);
        return this;
    }
}
