/*
 * Builds the "grt_ltv15_3d" event. Separate setters write "af_currency" and "currency" as strings
 * and "af_revenue" and "value" as doubles, so each key stays unset until its own setter runs.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv15Day3Event extends AnalyticsEvent {
    public GrtLtv15Day3Event() {
        super("grt_ltv15_3d", new Bundle());
    }

    
    public GrtLtv15Day3Event setAfCurrency(String afCurrency) {
        params.putString("af_currency", afCurrency);
        return this;
    }
    public GrtLtv15Day3Event setAfRevenue(double afRevenue) {
        params.putDouble("af_revenue", afRevenue);
        return this;
    }
    public GrtLtv15Day3Event setCurrency(String currency) {
        params.putString("currency", currency);
        return this;
    }
    public GrtLtv15Day3Event setValue(double value) {
        params.putDouble("value", value);
        return this;
    }
}
