/*
 * Single parameter count, stored as an int rather than a string; setCount returns this to chain.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv050Pic20Day7Event extends AnalyticsEvent {

    public GrtLtv050Pic20Day7Event() {
        super("grt_ltv050_pic20_7d", new Bundle());
    }


    public GrtLtv050Pic20Day7Event setCount(int count) {
        params.putInt("count", count);
        return this;
    }
}
