/*
 * Builds the "grt_ltv200_7d" event with four chainable setters: strings under "af_currency" and
 * "currency", and doubles under "af_revenue" and "value". Each pair is filled separately, and no
 * value is derived from another.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv200Day7Event extends AnalyticsEvent {
    public GrtLtv200Day7Event() {
        super("grt_ltv200_7d", new Bundle());
    }

    
    public GrtLtv200Day7Event setAfCurrency(String afCurrency) {
        params.putString("af_currency", afCurrency);
        return this;
    }
    public GrtLtv200Day7Event setAfRevenue(double afRevenue) {
        params.putDouble("af_revenue", afRevenue);
        return this;
    }
    public GrtLtv200Day7Event setCurrency(String currency) {
        params.putString("currency", currency);
        return this;
    }
    public GrtLtv200Day7Event setValue(double value) {
        params.putDouble("value", value);
        return this;
    }
}
