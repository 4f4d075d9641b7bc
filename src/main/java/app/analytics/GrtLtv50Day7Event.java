/*
 * Builds the "grt_ltv50_7d" event. Separate setters write "af_currency" and "currency" as strings
 * and "af_revenue" and "value" as doubles, so each key stays unset until its own setter runs.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv50Day7Event extends AnalyticsEvent {
    public GrtLtv50Day7Event() {
        super("grt_ltv50_7d", new Bundle());
    }

    
    public GrtLtv50Day7Event setAfCurrency(String afCurrency) {
        params.putString("af_currency", afCurrency);
        return this;
    }
    public GrtLtv50Day7Event setAfRevenue(double afRevenue) {
        params.putDouble("af_revenue", afRevenue);
        return this;
    }
    public GrtLtv50Day7Event setCurrency(String currency) {
        params.putString("currency", currency);
        return this;
    }
    public GrtLtv50Day7Event setValue(double value) {
        params.putDouble("value", value);
        return this;
    }
}
