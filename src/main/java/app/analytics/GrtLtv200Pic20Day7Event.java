/*
 * Event with one int count; setCount stores it with putInt and returns this for chaining.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv200Pic20Day7Event extends AnalyticsEvent {

    public GrtLtv200Pic20Day7Event() {
        super("grt_ltv200_pic20_7d", new Bundle());
    }


    public GrtLtv200Pic20Day7Event setCount(int count) {
        params.putInt("count", count);
        return this;
    }
}
