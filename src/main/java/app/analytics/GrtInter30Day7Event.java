/*
 * Carries one integer count; setCount stores it with putInt and returns this for chaining.
 */
package app.analytics;

import android.os.Bundle;

public class GrtInter30Day7Event extends AnalyticsEvent {

    public GrtInter30Day7Event() {
        super("grt_inter30_d7", new Bundle());
    }


    public GrtInter30Day7Event setCount(int count) {
        params.putInt("count", count);
        return this;
    }
}
