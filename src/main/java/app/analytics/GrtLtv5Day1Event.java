/*
 * Builds the "grt_ltv5_1d" event with only "currency" (a string) and "value" (a double), each set
 * by a chainable setter.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv5Day1Event extends AnalyticsEvent {
    public GrtLtv5Day1Event() {
        super("grt_ltv5_1d", new Bundle());
    }

    
    public GrtLtv5Day1Event setCurrency(String currency) {
        params.putString("currency", currency);
        return this;
    }
    public GrtLtv5Day1Event setValue(double value) {
        params.putDouble("value", value);
        return this;
    }
}
