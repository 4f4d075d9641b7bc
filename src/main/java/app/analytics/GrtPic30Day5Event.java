/*
 * Builds the "grt_pic_30_5d" event; with no setters, its Bundle stays empty.
 */
package app.analytics;

import android.os.Bundle;

public class GrtPic30Day5Event extends AnalyticsEvent {
    public GrtPic30Day5Event() {
        super("grt_pic_30_5d", new Bundle());
    }

    
}
