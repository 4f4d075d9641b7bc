/*
 * Builds the "grt_ltv35_1d" event with only a string currency and a double value. Unlike the 3d
 * variant, it has no af_ keys.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv35Day1Event extends AnalyticsEvent {
    public GrtLtv35Day1Event() {
        super("grt_ltv35_1d", new Bundle());
    }

    public GrtLtv35Day1Event setCurrency(String _value) {
        params.putString("currency", _value);
        return this;
    }

    public GrtLtv35Day1Event setValue(double _value) {
        params.putDouble("value", _value);
        return this;
    }

}
