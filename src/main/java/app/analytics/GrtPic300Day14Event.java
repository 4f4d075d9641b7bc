/*
 * Builds the "grt_pic_300_14d" event; with no setters, its Bundle stays empty.
 */
package app.analytics;

import android.os.Bundle;

public class GrtPic300Day14Event extends AnalyticsEvent {
    public GrtPic300Day14Event() {
        super("grt_pic_300_14d", new Bundle());
    }

    
}
