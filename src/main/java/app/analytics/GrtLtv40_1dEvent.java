/*
 * Builds the "grt_ltv40_1d" event with just a currency string and a double value, without the af_
 * keys that several other Grt events carry.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv40_1dEvent extends AnalyticsEvent {
    public GrtLtv40_1dEvent() {
        super("grt_ltv40_1d", new Bundle());
    }

    public GrtLtv40_1dEvent setCurrency(String currencyValue) {
        this.params.putString("currency", currencyValue);
        return this;
    }

    public GrtLtv40_1dEvent setValue(double valueValue) {
        this.params.putDouble("value", valueValue);
        return this;
    }
}
