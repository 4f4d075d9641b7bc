/*
 * Builds the grt_ltv150_3d event; setCurrency stores text and setValue stores a double in the
 * params bundle, each returning this for chaining.
 */
package app.analytics;

import android.os.Bundle;

public class Ltv150Revenue3DayEvent extends AnalyticsEvent {
    public Ltv150Revenue3DayEvent() {
        super("grt_ltv150_3d", new Bundle());
    }

    public Ltv150Revenue3DayEvent setCurrency(String currency) {
        params.putString("currency", currency);
        return this;
    }

    public Ltv150Revenue3DayEvent setValue(double value) {
        params.putDouble("value", value);
        return this;
    }
}
