/*
 * Builds the "grt_pic15d7_each" event with one int count parameter. It differs from
 * GrtPic15d7Event only by its name.
 */
package app.analytics;

import android.os.Bundle;

public class GrtPic15d7EachEvent extends AnalyticsEvent {
    public GrtPic15d7EachEvent() {
        super("grt_pic15d7_each", new Bundle());
    }

    public GrtPic15d7EachEvent setCount(int countValue) {
        this.params.putInt("count", countValue);
        return this;
    }
}
