/*
 * Builds the "grt_ltv100_7d" event, which carries a currency and an amount twice: once under
 * af_currency and af_revenue, and once under currency and value. Each pair is set independently,
 * and nothing here copies one pair into the other.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv100Day7Event extends AnalyticsEvent {
    public GrtLtv100Day7Event() {
        super("grt_ltv100_7d", new Bundle());
    }

    public GrtLtv100Day7Event setAfCurrency(String _value) {
        params.putString("af_currency", _value);
        return this;
    }

    public GrtLtv100Day7Event setAfRevenue(double _value) {
        params.putDouble("af_revenue", _value);
        return this;
    }

    public GrtLtv100Day7Event setCurrency(String _value) {
        params.putString("currency", _value);
        return this;
    }

    public GrtLtv100Day7Event setValue(double _value) {
        params.putDouble("value", _value);
        return this;
    }

}
