/*
 * Builds the "grt_ltv30_1d" event with only a string currency and a double value. Unlike the 3d
 * and 7d variants, it has no af_ keys.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv30Day1Event extends AnalyticsEvent {
    public GrtLtv30Day1Event() {
        super("grt_ltv30_1d", new Bundle());
    }

    public GrtLtv30Day1Event setCurrency(String _value) {
        params.putString("currency", _value);
        return this;
    }

    public GrtLtv30Day1Event setValue(double _value) {
        params.putDouble("value", _value);
        return this;
    }

}
