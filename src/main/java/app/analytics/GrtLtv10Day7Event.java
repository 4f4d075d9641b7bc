/*
 * Builds the "grt_ltv10_7d" event with two currency and amount pairs: af_currency with af_revenue,
 * and currency with value. Amounts are doubles and currencies are strings, and each pair is filled
 * only by its own setters.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv10Day7Event extends AnalyticsEvent {
    public GrtLtv10Day7Event() {
        super("grt_ltv10_7d", new Bundle());
    }

    public GrtLtv10Day7Event setAfCurrency(String _value) {
        params.putString("af_currency", _value);
        return this;
    }

    public GrtLtv10Day7Event setAfRevenue(double _value) {
        params.putDouble("af_revenue", _value);
        return this;
    }

    public GrtLtv10Day7Event setCurrency(String _value) {
        params.putString("currency", _value);
        return this;
    }

    public GrtLtv10Day7Event setValue(double _value) {
        params.putDouble("value", _value);
        return this;
    }

}
