/*
 * Builds the "grt_ltv400_7d" event from currency and af_currency strings plus value and af_revenue
 * doubles, added through chainable setters.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv400D7Event extends AnalyticsEvent {
    public GrtLtv400D7Event() {
        super("grt_ltv400_7d", new Bundle());
    }

    public GrtLtv400D7Event setAfCurrency(String af_currencyValue) {
        this.params.putString("af_currency", af_currencyValue);
        return this;
    }

    /**
     * af_revenue is independent of value. Setting only one leaves the other key missing from the
     * Bundle.
     */
    public GrtLtv400D7Event setAfRevenue(double af_revenueValue) {
        this.params.putDouble("af_revenue", af_revenueValue);
        return this;
    }

    public GrtLtv400D7Event setCurrency(String currencyValue) {
        this.params.putString("currency", currencyValue);
        return this;
    }

    public GrtLtv400D7Event setValue(double valueValue) {
        this.params.putDouble("value", valueValue);
        return this;
    }
}
