/*
 * Builds the "grt_ltv010_pic20_7d" event, whose one parameter, count, is written with putInt.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv010Pic20_7dEvent extends AnalyticsEvent {
    public GrtLtv010Pic20_7dEvent() {
        super("grt_ltv010_pic20_7d", new Bundle());
    }

    public GrtLtv010Pic20_7dEvent setCount(int countValue) {
        this.params.putInt("count", countValue);
        return this;
    }
}
