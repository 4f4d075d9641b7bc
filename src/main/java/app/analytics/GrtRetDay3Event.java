/*
 * Parameterless event: its constructor passes just the name and an empty Bundle.
 */
package app.analytics;

import android.os.Bundle;

public class GrtRetDay3Event extends AnalyticsEvent {

    public GrtRetDay3Event() {
        super("grt_ret_d3", new Bundle());
    }
}
