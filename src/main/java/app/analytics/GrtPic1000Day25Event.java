/*
 * Defines the "grt_pic_1000_25d" event, which adds no parameters of its own.
 */
package app.analytics;

import android.os.Bundle;

public class GrtPic1000Day25Event extends AnalyticsEvent {
    public GrtPic1000Day25Event() {
        super("grt_pic_1000_25d", new Bundle());
    }

}
