/*
 * Builds the "grt_pic15d7" event with one int count. Only the event name separates it from
 * GrtPic15d7EachEvent.
 */
package app.analytics;

import android.os.Bundle;

public class GrtPic15d7Event extends AnalyticsEvent {
    public GrtPic15d7Event() {
        super("grt_pic15d7", new Bundle());
    }

    public GrtPic15d7Event setCount(int countValue) {
        this.params.putInt("count", countValue);
        return this;
    }
}
