/*
 * Builds the "grt_ltv1_1d" event with just a currency string and a double value, without the af_
 * keys that several other Grt events carry.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv1OneDayEvent extends AnalyticsEvent {
    public GrtLtv1OneDayEvent() {
        super("grt_ltv1_1d", new Bundle());
    }

    public GrtLtv1OneDayEvent setCurrency(String currencyValue) {
        this.params.putString("currency", currencyValue);
        return this;
    }

    public GrtLtv1OneDayEvent setValue(double valueValue) {
        this.params.putDouble("value", valueValue);
        return this;
    }
}
