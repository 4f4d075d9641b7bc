/*
 * Carries a currency string and a double value. Both setters return this, and one left uncalled is
 * simply missing from the Bundle.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv20Day1Event extends AnalyticsEvent {

    public GrtLtv20Day1Event() {
        super("grt_ltv20_1d", new Bundle());
    }

    public GrtLtv20Day1Event setCurrency(String currency) {
        params.putString("currency", currency);
        return this;
    }

    public GrtLtv20Day1Event setValue(double value) {
        params.putDouble("value", value);
        return this;
    }
}
