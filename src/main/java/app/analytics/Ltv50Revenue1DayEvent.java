/*
 * Builds the grt_ltv50_1d event with a currency string and a double value in params, set through
 * chained setters that return this.
 */
package app.analytics;

import android.os.Bundle;

public class Ltv50Revenue1DayEvent extends AnalyticsEvent {
    public Ltv50Revenue1DayEvent() {
        super("grt_ltv50_1d", new Bundle());
    }

    public Ltv50Revenue1DayEvent setCurrency(String currency) {
        params.putString("currency", currency);
        return this;
    }

    public Ltv50Revenue1DayEvent setValue(double value) {
        params.putDouble("value", value);
        return this;
    }
}
