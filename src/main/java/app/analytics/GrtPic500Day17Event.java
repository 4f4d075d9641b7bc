/*
 * Builds the "grt_pic_500_17d" event; with no setters, its Bundle stays empty.
 */
package app.analytics;

import android.os.Bundle;

public class GrtPic500Day17Event extends AnalyticsEvent {
    public GrtPic500Day17Event() {
        super("grt_pic_500_17d", new Bundle());
    }

    
}
