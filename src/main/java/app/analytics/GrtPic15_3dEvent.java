/*
 * Builds the "grt_pic_15_3d" event, which has no setters and carries an empty Bundle.
 */
package app.analytics;

import android.os.Bundle;

public class GrtPic15_3dEvent extends AnalyticsEvent {
    public GrtPic15_3dEvent() {
        super("grt_pic_15_3d", new Bundle());
    }
}
