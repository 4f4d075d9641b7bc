/*
 * Builds the "grt_ltv010_pic10_7d" event, whose one parameter, count, is written with putInt.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv010Pic10_7dEvent extends AnalyticsEvent {
    public GrtLtv010Pic10_7dEvent() {
        super("grt_ltv010_pic10_7d", new Bundle());
    }

    public GrtLtv010Pic10_7dEvent setCount(int countValue) {
        this.params.putInt("count", countValue);
        return this;
    }
}
