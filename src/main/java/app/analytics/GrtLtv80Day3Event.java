/*
 * Fills two currency-and-amount pairs through chained setters. Amounts go in with putDouble and
 * currencies with putString, each under its own key, so filling one pair alone leaves the other
 * absent.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv80Day3Event extends AnalyticsEvent {

    public GrtLtv80Day3Event() {
        super("grt_ltv80_3d", new Bundle());
    }

    public GrtLtv80Day3Event setAfCurrency(String afCurrency) {
        params.putString("af_currency", afCurrency);
        return this;
    }

    public GrtLtv80Day3Event setAfRevenue(double afRevenue) {
        params.putDouble("af_revenue", afRevenue);
        return this;
    }

    public GrtLtv80Day3Event setCurrency(String currency) {
        params.putString("currency", currency);
        return this;
    }

    public GrtLtv80Day3Event setValue(double value) {
        params.putDouble("value", value);
        return this;
    }
}
