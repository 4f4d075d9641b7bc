/*
 * Builds the "grt_ltv150_7d" event with four chainable setters: strings under "af_currency" and
 * "currency", and doubles under "af_revenue" and "value". The pairs are set independently, and
 * nothing copies one into the other.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv150Day7Event extends AnalyticsEvent {
    public GrtLtv150Day7Event() {
        super("grt_ltv150_7d", new Bundle());
    }

    
    public GrtLtv150Day7Event setAfCurrency(String afCurrency) {
        params.putString("af_currency", afCurrency);
        return this;
    }
    public GrtLtv150Day7Event setAfRevenue(double afRevenue) {
        params.putDouble("af_revenue", afRevenue);
        return this;
    }
    public GrtLtv150Day7Event setCurrency(String currency) {
        params.putString("currency", currency);
        return this;
    }
    public GrtLtv150Day7Event setValue(double value) {
        params.putDouble("value", value);
        return this;
    }
}
