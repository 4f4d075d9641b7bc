/*
 * Has no parameters: it is built with a fresh, empty Bundle and nothing adds to it.
 */
package app.analytics;

import android.os.Bundle;

public class GrtPic75Day7Event extends AnalyticsEvent {

    public GrtPic75Day7Event() {
        super("grt_pic_75_7d", new Bundle());
    }
}
