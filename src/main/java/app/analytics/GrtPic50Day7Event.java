/*
 * Builds the "grt_pic_50_7d" event; with no setters, its Bundle stays empty.
 */
package app.analytics;

import android.os.Bundle;

public class GrtPic50Day7Event extends AnalyticsEvent {
    public GrtPic50Day7Event() {
        super("grt_pic_50_7d", new Bundle());
    }

    
}
