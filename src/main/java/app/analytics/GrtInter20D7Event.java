/*
 * Builds the "grt_inter20_d7" event; its single setter puts an int "count" and returns this.
 */
package app.analytics;

import android.os.Bundle;

public class GrtInter20D7Event extends AnalyticsEvent {
    public GrtInter20D7Event() {
        super("grt_inter20_d7", new Bundle());
    }

    
    public GrtInter20D7Event setCount(int count) {
        params.putInt("count", count);
        return this;
    }
}
