/*
 * Has no parameters; it carries only the event name and an empty Bundle.
 */
package app.analytics;

import android.os.Bundle;

public class GrtRetDay14Event extends AnalyticsEvent {

    public GrtRetDay14Event() {
        super("grt_ret_d14", new Bundle());
    }
}
