/*
 * Builds the "grt_ltv25_3d" event with two currency and amount pairs: af_currency with af_revenue,
 * and currency with value. The setters are independent, so leaving one pair unset omits those keys
 * from the Bundle.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv25Day3Event extends AnalyticsEvent {
    public GrtLtv25Day3Event() {
        super("grt_ltv25_3d", new Bundle());
    }

    public GrtLtv25Day3Event setAfCurrency(String _value) {
        params.putString("af_currency", _value);
        return this;
    }

    public GrtLtv25Day3Event setAfRevenue(double _value) {
        params.putDouble("af_revenue", _value);
        return this;
    }

    public GrtLtv25Day3Event setCurrency(String _value) {
        params.putString("currency", _value);
        return this;
    }

    public GrtLtv25Day3Event setValue(double _value) {
        params.putDouble("value", _value);
        return this;
    }

}
