/*
 * Defines the "grt_pic_100_10d" event, which adds no parameters of its own.
 */
package app.analytics;

import android.os.Bundle;

public class GrtPic100Day10Event extends AnalyticsEvent {
    public GrtPic100Day10Event() {
        super("grt_pic_100_10d", new Bundle());
    }

}
