/*
 * Builds the "grt_ltv100_pic20_7d" event with a single int count parameter, set through a
 * chainable setter.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv100Pic20Day7Event extends AnalyticsEvent {
    public GrtLtv100Pic20Day7Event() {
        super("grt_ltv100_pic20_7d", new Bundle());
    }

    public GrtLtv100Pic20Day7Event setCount(int _value) {
        params.putInt("count", _value);
        return this;
    }

}
