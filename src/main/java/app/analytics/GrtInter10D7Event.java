/*
 * Builds the "grt_inter10_d7" event; its single setter puts an int "count" and returns this.
 */
package app.analytics;

import android.os.Bundle;

public class GrtInter10D7Event extends AnalyticsEvent {
    public GrtInter10D7Event() {
        super("grt_inter10_d7", new Bundle());
    }

    
    public GrtInter10D7Event setCount(int count) {
        params.putInt("count", count);
        return this;
    }
}
