/*
 * Builds the grt_ltv010_pic30_7d event, whose one field is an int count put into params.
 */
package app.analytics;

import android.os.Bundle;

public class Ltv010Pic30SevenDayEvent extends AnalyticsEvent {
    public Ltv010Pic30SevenDayEvent() {
        super("grt_ltv010_pic30_7d", new Bundle());
    }

    public Ltv010Pic30SevenDayEvent setCount(int count) {
        params.putInt("count", count);
        return this;
    }
}
