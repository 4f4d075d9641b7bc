/*
 * Builds the "grt_pic_200_12d" event, which has no setters and carries an empty Bundle.
 */
package app.analytics;

import android.os.Bundle;

public class GrtPic200_12dEvent extends AnalyticsEvent {
    public GrtPic200_12dEvent() {
        super("grt_pic_200_12d", new Bundle());
    }
}
