/*
 * Builds the "grt_ltv020_pic30_7d" event; its one chainable setter stores an int under "count".
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv020Pic30Day7Event extends AnalyticsEvent {
    public GrtLtv020Pic30Day7Event() {
        super("grt_ltv020_pic30_7d", new Bundle());
    }

    
    public GrtLtv020Pic30Day7Event setCount(int count) {
        params.putInt("count", count);
        return this;
    }
}
