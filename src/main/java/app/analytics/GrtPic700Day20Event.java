/*
 * Carries only its event name; the Bundle stays empty and there are no setters.
 */
package app.analytics;

import android.os.Bundle;

public class GrtPic700Day20Event extends AnalyticsEvent {

    public GrtPic700Day20Event() {
        super("grt_pic_700_20d", new Bundle());
    }
}
