/*
 * Builds the "grt_ltv010_pic5_7d" event; its one chainable setter stores an int under "count".
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv010Pic5Day7Event extends AnalyticsEvent {
    public GrtLtv010Pic5Day7Event() {
        super("grt_ltv010_pic5_7d", new Bundle());
    }

    
    public GrtLtv010Pic5Day7Event setCount(int count) {
        params.putInt("count", count);
        return this;
    }
}
