/*
 * Builds the "grt_inter10_d30" event; its one chainable setter stores an int under "count".
 */
package app.analytics;

import android.os.Bundle;

public class GrtInter10D30Event extends AnalyticsEvent {
    public GrtInter10D30Event() {
        super("grt_inter10_d30", new Bundle());
    }

    
    public GrtInter10D30Event setCount(int count) {
        params.putInt("count", count);
        return this;
    }
}
