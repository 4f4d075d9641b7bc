/*
 * Holds a currency string and a double value, each set by a chained setter that writes one key.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv90Day1Event extends AnalyticsEvent {

    public GrtLtv90Day1Event() {
        super("grt_ltv90_1d", new Bundle());
    }

    public GrtLtv90Day1Event setCurrency(String currency) {
        params.putString("currency", currency);
        return this;
    }

    public GrtLtv90Day1Event setValue(double value) {
        params.putDouble("value", value);
        return this;
    }
}
