/*
 * Builds the "grt_ltv15_1d" event. Unlike the three-day variant, it has only "currency" (a string)
 * and "value" (a double), each set by a chainable setter.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv15Day1Event extends AnalyticsEvent {
    public GrtLtv15Day1Event() {
        super("grt_ltv15_1d", new Bundle());
    }

    
    public GrtLtv15Day1Event setCurrency(String currency) {
        params.putString("currency", currency);
        return this;
    }
    public GrtLtv15Day1Event setValue(double value) {
        params.putDouble("value", value);
        return this;
    }
}
