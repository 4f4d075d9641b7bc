/*
 * Builds the "grt_ltv100_pic5_7d" event with a single int count parameter, set through a chainable
 * setter.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv100Pic5Day7Event extends AnalyticsEvent {
    public GrtLtv100Pic5Day7Event() {
        super("grt_ltv100_pic5_7d", new Bundle());
    }

    public GrtLtv100Pic5Day7Event setCount(int _value) {
        params.putInt("count", _value);
        return this;
    }

}
