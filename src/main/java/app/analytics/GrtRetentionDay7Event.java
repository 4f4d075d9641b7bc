/*
 * Defines the "grt_ret_d7" event, which adds no parameters of its own.
 */
package app.analytics;

import android.os.Bundle;

public class GrtRetentionDay7Event extends AnalyticsEvent {
    public GrtRetentionDay7Event() {
        super("grt_ret_d7", new Bundle());
    }

}
