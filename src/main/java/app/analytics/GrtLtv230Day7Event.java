/*
 * Carries one currency string and one double value. Each setter writes its key and returns this,
 * so both fit in one chained expression.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv230Day7Event extends AnalyticsEvent {

    public GrtLtv230Day7Event() {
        super("grt_ltv230_7d", new Bundle());
    }

    public GrtLtv230Day7Event setCurrency(String currency) {
        params.putString("currency", currency);
        return this;
    }

    public GrtLtv230Day7Event setValue(double value) {
        params.putDouble("value", value);
        return this;
    }
}
