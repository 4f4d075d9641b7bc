/*
 * Carries af_currency, af_revenue, currency and value as four separate keys. Every setter returns
 * this, and calling one again replaces its earlier value rather than adding a second.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv80Day7Event extends AnalyticsEvent {

    public GrtLtv80Day7Event() {
        super("grt_ltv80_7d", new Bundle());
    }

    public GrtLtv80Day7Event setAfCurrency(String afCurrency) {
        params.putString("af_currency", afCurrency);
        return this;
    }

    public GrtLtv80Day7Event setAfRevenue(double afRevenue) {
        params.putDouble("af_revenue", afRevenue);
        return this;
    }

    public GrtLtv80Day7Event setCurrency(String currency) {
        params.putString("currency", currency);
        return this;
    }

    public GrtLtv80Day7Event setValue(double value) {
        params.putDouble("value", value);
        return this;
    }
}
