/*
 * Event carrying an int count; setCount writes it with putInt and returns this for chaining.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv030Pic2Day7Event extends AnalyticsEvent {

    public GrtLtv030Pic2Day7Event() {
        super("grt_ltv030_pic2_7d", new Bundle());
    }


    public GrtLtv030Pic2Day7Event setCount(int count) {
        params.putInt("count", count);
        return this;
    }
}
