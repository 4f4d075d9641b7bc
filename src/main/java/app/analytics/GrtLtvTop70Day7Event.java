/*
 * Builds the "grt_ltvtop70_7d" event with two currency and amount pairs: af_currency with
 * af_revenue, and currency with value. Amounts are stored with putDouble, and nothing here keeps
 * the two pairs equal.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtvTop70Day7Event extends AnalyticsEvent {
    public GrtLtvTop70Day7Event() {
        super("grt_ltvtop70_7d", new Bundle());
    }

    public GrtLtvTop70Day7Event setAfCurrency(String _value) {
        params.putString("af_currency", _value);
        return this;
    }

    public GrtLtvTop70Day7Event setAfRevenue(double _value) {
        params.putDouble("af_revenue", _value);
        return this;
    }

    public GrtLtvTop70Day7Event setCurrency(String _value) {
        params.putString("currency", _value);
        return this;
    }

    public GrtLtvTop70Day7Event setValue(double _value) {
        params.putDouble("value", _value);
        return this;
    }

}
