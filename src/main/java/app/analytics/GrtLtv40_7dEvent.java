/*
 * Builds the "grt_ltv40_7d" event from currency and af_currency strings plus value and af_revenue
 * doubles, added through chainable setters.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv40_7dEvent extends AnalyticsEvent {
    public GrtLtv40_7dEvent() {
        super("grt_ltv40_7d", new Bundle());
    }

    public GrtLtv40_7dEvent setAfCurrency(String af_currencyValue) {
        this.params.putString("af_currency", af_currencyValue);
        return this;
    }

    public GrtLtv40_7dEvent setAfRevenue(double af_revenueValue) {
        this.params.putDouble("af_revenue", af_revenueValue);
        return this;
    }

    public GrtLtv40_7dEvent setCurrency(String currencyValue) {
        this.params.putString("currency", currencyValue);
        return this;
    }

    /**
     * Stored with putDouble. A second call replaces the first amount rather than adding to it.
     */
    public GrtLtv40_7dEvent setValue(double valueValue) {
        this.params.putDouble("value", valueValue);
        return this;
    }
}
